/*
 * Lists PK goods under two tabs, recommended (type 2) and latest (type 3), in one pull-to-refresh
 * list with a single adapter. onTabChanged points the adapter at the cached list for the chosen
 * tab, or calls loadGoods when that list is still empty. loadGoods keeps one task at a time and
 * sends it the page counter of the current tab. The tab choice is held in a static field, so every
 * instance of the activity shares it.
 */
package com.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.PkGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.ui.view.TabSelectListener;
import com.ui.view.TabSelectView;

import java.util.ArrayList;
import java.util.List;

public class PkListActivity extends TrackedActivity implements TabSelectListener {
    /**
     * 2 means the recommend tab and 3 the latest tab. Because it is static it outlives an
     * instance, and it decides which page counter loadGoods sends.
     */
    static int tabType = 2;
    List<PkGoods> recommendList = new ArrayList<PkGoods>();
    List<PkGoods> latestList = new ArrayList<PkGoods>();
    int recommendPage;
    int latestPage;
    boolean hasMore;
    private TabSelectView tabView;
    PullToRefreshListView listView;
    ExceptionView emptyView;
    EmptyHintView footerView;
    PkGoodsAdapter adapter;
    private ImageView introduceView;
    private PkGoodsLoadTask2 loadTask;

    final void loadGoods(int type, boolean showProgress) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // The page comes from the static tabType, not from the type argument, so the two must
        // agree; onTabChanged sets tabType before it calls here.
        loadTask = new PkGoodsLoadTask2(this, type, tabType == 2 ? recommendPage : latestPage, showProgress);
        loadTask.execute();
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.title)).setText(R.string.pk_list_title);

        ((FrameLayout) this.findViewById(R.id.back))
                .setOnClickListener(new PkListCloseListener(this));

        this.introduceView = (ImageView) this.findViewById(R.id.iv_pk_introduce);

        this.tabView = (TabSelectView) this.findViewById(R.id.tab);

        this.listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
        this.footerView = new EmptyHintView(this);
        ((ListView) this.listView.getRefreshableView()).addFooterView(footerView);

        // Reuses an existing adapter so its data survives a repeated initViews.
        if (adapter == null) {
            adapter = new PkGoodsAdapter(this);
        }
        this.listView.setAdapter(adapter);

        this.listView
                .setOnRefreshListener(new PkListRefreshListener(this));

        this.emptyView = (ExceptionView) findViewById(R.id.emptyView);
        this.emptyView
                .setExceptionListener(new PkListEmptyCallback(this));
        this.listView.setEmptyView(emptyView);

        this.introduceView.setOnClickListener(new PkListRetryListener(this));

        // onTabChanged maps tab 0 to type 2 and tab 1 to type 3, so this order must match it.
        tabView.setTabs(new int[] {
                R.string.pk_tab_2, R.string.pk_tab_3
        }, R.color.text_red_color, R.color.text_black_color);
        tabView.setOnItemSelectListener(this);
        tabView.select(0);

        tabView.setTabHtmlTitle(0, this.getResources().getString(R.string.pk_tab_2));
        tabView.setTabHtmlTitle(1, this.getResources().getString(R.string.pk_tab_3));
    }

    final void showIntroDialog() {
        // A new dialog is built on each call, and its close button gets a listener that holds this
        // dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_play_introduce, null);
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(view);
        view.findViewById(R.id.pk_btn_close).setOnClickListener(
                new DialogDismissListener2(this, dialog));
        dialog.show();
    }

    @Override
    public void onTabChanged(int index) {
        if (index == 0) {
            tabType = 2;
            // A cached non-empty list is shown without a request; only an empty one starts a load,
            // with no progress indicator.
            if (recommendList == null || recommendList.isEmpty()) {
                loadGoods(tabType, false);
            } else {
                adapter.setGoods(recommendList);
                adapter.notifyDataSetChanged();
            }
        } else if (index == 1) {
            tabType = 3;
            if (latestList == null || latestList.isEmpty()) {
                loadGoods(tabType, false);
            } else {
                adapter.setGoods(latestList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabClicked(int index) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_list);
        initViews();
        // Loads whichever tab the static tabType holds, which may be the latest tab left by an
        // earlier instance.
        loadGoods(tabType, false);
    }

}
