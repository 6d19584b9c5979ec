/*
 * Shows the user's coupons in two tabs, usable and used, over a single pull-to-refresh list.
 * initData builds one CouponPage per tab (status 1 and 6) and one MyPacketsAdapter for each,
 * starts a load for both tabs, then selects tab 0. The adapters, pageStates and loaders arrays are
 * indexed by tab, 0 or 1, and are shared with helper classes that receive this activity. Pull down
 * reloads the current tab from scratch, and pull up loads more for it. PayPacketsActivity reuses
 * this screen and overrides initData, close and isSelectMode.
 */
package com.ui.view.user;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.CouponPage;
import com.idyyg.tokohemat.R;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.ExceptionView;
import com.ui.view.TabSelectListener;
import com.ui.view.TabSelectView;
import com.util.BadgeHelper;
import com.util.BrowserHelper;

/**
 * 
 * Job         : 我的红包
 * Class       : MyPacketsActivity
 *
 */
public class MyPacketsActivity extends Activity implements View.OnClickListener,
                                                           com.pulltorefresh.OnRefreshListener2<ListView> {
    protected TextView                     titleView;
    protected View                         backButton;
    protected TabSelectView                tabs;
    protected PullToRefreshListView        contentList;
    protected ExceptionView                emptyView;
    protected ImageView                    shareImage;
    protected View                         shareButton;

    /**
     * Read by the pull handlers to choose which tab to reload; nothing in this class writes it.
     */
    int                                    currentTab;
    /**
     * One adapter per tab, created in initData.
     */
    MyPacketsAdapter[]                     adapters         = new MyPacketsAdapter[2];

    /**
     * Paging state per tab; refresh dereferences it, so initData must fill both slots before the
     * first refresh.
     */
    CouponPage[]                           pageStates       = new CouponPage[2];

    /**
     * The running load for each tab, kept so that a newer refresh for the same tab can cancel it.
     */
    private MyPacketsLoadTask[]            loaders          = new MyPacketsLoadTask[2];

    private TabSelectListener              tabListener      = new MyPacketsTabListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the buy-history layout, which supplies the tab, title, share, back, content_list
        // and emptyView views used below.
        setContentView(R.layout.user_buy_history);
        initViews();
    }

    private void initViews() {
        tabs = (TabSelectView) findViewById(R.id.tab);
        tabs.setOnItemSelectListener(tabListener);
        tabs.setTabs(new int[] { R.string.usefull_red_packets,
                R.string.useless_red_packets }, R.color.text_red_color,
                R.color.text_gray_color);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.my_red_packets));
        shareImage = (ImageView) findViewById(R.id.share_image);
        Drawable drawable = getResources().getDrawable(
                R.drawable.share_comment_icon);
        // SRC_IN keeps only the icon's shape, painted white.
        drawable.setColorFilter(getResources().getColor(R.color.white),
                PorterDuff.Mode.SRC_IN);
        shareImage.setImageDrawable(drawable);
        shareButton = findViewById(R.id.share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        contentList = (PullToRefreshListView) findViewById(R.id.content_list);
        contentList.setOnItemClickListener(new MyPacketsItemClickListener(this));
        contentList.setOnRefreshListener(this);

        initEmptyView();

        contentList.setEmptyView(emptyView);

        ((ListView)contentList.getRefreshableView())
                .setSelector(R.color.translucent_color);
        BadgeHelper.applyDrawable(contentList.getRefreshableView(), getResources()
                .getDrawable(R.color.background_gray_light));

        // Runs last, after the tabs, list and empty view are bound, because initData and its
        // override use them.
        initData();
    }

    private void initEmptyView() {
        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView
                .setExceptionListener(new MyPacketsExceptionListener(this));
    }

    /**
     * tabIndex must be 0 or 1, and pageStates[tabIndex] must already exist, or page.totalCount
     * throws. Only this tab's previous loader is cancelled, so the other tab keeps loading. A
     * fresh load resets totalCount and starts again from the first page.
     */
    final void refresh(int tabIndex, boolean loadMore) {
        MyPacketsLoadTask loader = loaders[tabIndex];
        if (loader != null) {
            loader.cancel(true);
        }

        CouponPage page = pageStates[tabIndex];
        if (!loadMore) {
            page.totalCount = 0;
            page.currentPage = 0;
        }
        // The task receives this activity and the tab index.
        MyPacketsLoadTask newloader = new MyPacketsLoadTask(this, tabIndex);
        newloader.execute();
        // 记录新的加载任务
        loaders[tabIndex] = newloader;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            close();
        } else if (v == shareButton) {
            BrowserHelper.openInBrowser(this, "http://id.shop.example/coupon_qa");
        }
    }

    /**
     * Tab 0 gets status 1 and tab 1 gets status 6.
     */
    protected void initData() {
        // 默认显示第一页,我的可使用红包
        CouponPage buyPage = new CouponPage();
        buyPage.status = 1;
        pageStates[0] = buyPage;

        // 初始化我的已使用红包列表界面
        CouponPage awardPage = new CouponPage();
        awardPage.status = 6;
        pageStates[1] = awardPage;

        //初始化适配器
        adapters[0] = new MyPacketsAdapter(this);
        adapters[1] = new MyPacketsAdapter(this);

        // Each tab loads through its own loader slot, so starting the second load does not cancel
        // the first.
        refresh(0, false);
        refresh(1, false);

        tabs.select(0);
    }

    protected void close() {
        finish();
    }

    protected boolean isSelectMode() {
        // PayPacketsActivity returns true instead.
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads the current tab from the first page.
        refresh(currentTab, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the page counters so the next page is requested.
        refresh(currentTab, true);
    }
}
