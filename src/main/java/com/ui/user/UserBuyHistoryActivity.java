/*
 * Purchase-history screen with three tabs (ongoing, finished, all) over one pull-to-refresh list
 * and one shared adapter. Each tab's data is a HistoryTab stored in historyLists at the index of
 * its tab: 0 ongoing, 1 finished, 2 all. currentTab chooses which one refresh and updateEmptyState
 * act on. onCreate builds the views, starts a HistoryLoadTask for every tab, and then applies the
 * tab index from the intent. Leaving through the back button or the back key returns to
 * MainActivity's first tab when the intent carried the success token.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.ui.view.SuggestType;
import com.ui.view.TabSelectListener;
import com.ui.view.TabSelectView;

public class UserBuyHistoryActivity extends TrackedActivity implements View.OnClickListener {
    private static final String TAG = UserBuyHistoryActivity.class.getSimpleName();

    private TextView title;
    private View backButton;

    private TabSelectView tabSelectView;
    /**
     * Index into historyLists, so it must stay within 0 to 2.
     */
    int currentTab; //tab 0. on means 进行中. finished 已揭晓 . 2 all 所有
    PullToRefreshListView contentList;
    private EmptyHintView footerView;

    private HistoryTab allHistory;
    private HistoryTab ongoingHistory;
    private HistoryTab finishedHistory;

    ExceptionView emptyView;

    // 由intent传入的token
    private String token;

    /**
     * Filled in initViews; it must be populated before any tab selection reads it.
     */
    HistoryTab[] historyLists = new HistoryTab[3];
    BuyHistoryAdapter listAdapter = new BuyHistoryAdapter(this);

    private TabSelectListener tabSelectListener = new BuyHistoryTabListener(this);

    //设置隐藏 和显示
    final void updateEmptyState() {
        // The footer shows only when every item is loaded and there is at least one. For example,
        // totalCount 12 with 12 goods shows it, 12 with 10 hides it, and 0 with 0 hides it.
        final HistoryTab tab = this.historyLists[this.currentTab];
        if (tab.totalCount == tab.goods.size() && tab.totalCount > 0) {
            this.footerView.show();
        } else {
            this.footerView.hide();
        }
    }

    /**
     * Must run after initViews because it selects on tabSelectView; a missing index defaults to 2
     * (all), and a null intent leaves the tab chosen in initViews.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            token = intent.getStringExtra("UserBuyHistoryActivity.key_token");
            int index = intent.getIntExtra("extra_index", 2);  // 默认全部
            this.tabSelectView.select(index);                //当前的选中的
        }
    }


    private void initViews() {
        this.tabSelectView = (TabSelectView) this.findViewById(R.id.tab);
        tabSelectView.setOnItemSelectListener(this.tabSelectListener);  //tab 点击的时候的事件（进行中的，已揭晓的，全部）
        // The tab order here matches the historyLists indices 0, 1 and 2.
        tabSelectView.setTabs(new int[]{R.string.ongoing, R.string.finished, R.string.all}, R.color.text_red_color, R.color.text_gray_color);

        this.title = (TextView) this.findViewById(R.id.title);
        this.title.setText(this.getString(R.string.buy_history));

        //关闭按钮
        this.backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(this);

        //列表显示内容
        this.contentList = (PullToRefreshListView) this.findViewById(R.id.content_list);
        this.contentList.setOnItemClickListener(new HistoryItemClickListener(this));  //对这个list进行添加事件
        this.contentList.setOnRefreshListener(new HistoryPullRefreshListener(this));  //下拉刷新
        // emptyView must be set up before it is handed to setEmptyView.
        this.initEmptyView();
        this.contentList.setEmptyView(this.emptyView);

        //footer
        this.footerView = new EmptyHintView(this);
        ((ListView) this.contentList.getRefreshableView()).addFooterView(this.footerView);
        // The footer is added before setAdapter; older ListView versions only accept footers added
        // before the adapter is set.
        this.contentList.setAdapter(listAdapter);

        //全部参与的记录
        this.allHistory = new HistoryTab(15);

        //正在进行中的
        this.ongoingHistory = new HistoryTab(3);
        // needsReload is cleared here for the ongoing and finished tabs only.
        this.ongoingHistory.needsReload = false;

        //最新揭晓的
        this.finishedHistory = new HistoryTab(4);

        // These slots must match the tab order given to setTabs.
        this.historyLists[2] = this.allHistory;   //全部参与的
        this.historyLists[0] = this.ongoingHistory;   //进行中的
        this.historyLists[1] = this.finishedHistory;  //最新揭晓的

        this.finishedHistory.needsReload = false;

        // Starts on the all tab; readIntentExtras may select another one later.
        this.tabSelectView.select(2);

    }

    /**
     * 没有显示内容
     */
    private void initEmptyView() {
        this.emptyView = (ExceptionView) this.findViewById(R.id.emptyView);
        this.emptyView.showSuggest(SuggestType.FOR_BUY_RECORED);  //这个是没有显示你购买过商品出来
        this.emptyView.setExceptionListener(new HistoryEmptyCallback(this));
    }

    /**
     * Each tab gets its own task at the same time, so switching tabs can show data that is already
     * loaded.
     */
    private void loadAllHistory() {
        //pre-load.
        new HistoryLoadTask(this, this.allHistory).execute();
        new HistoryLoadTask(this, this.ongoingHistory).execute();
        new HistoryLoadTask(this, this.finishedHistory).execute();
    }

    /**
     * Skips the call while the current tab is still loading, which avoids overlapping loads of the
     * same tab. A non-appending load resets pageIndex to 0, and appending keeps it. appending is
     * unboxed by the negation, so it must not be null.
     */
    final void refresh(Boolean appending, boolean needsReload) {
        HistoryTab tab = this.historyLists[this.currentTab];
        if (tab.loading) {  //如果是正在加载的话，就不能执行啦
            return;
        }
        tab.needsReload = needsReload;
        tab.appending = appending;
        if (!appending) {
            tab.pageIndex = 0;
        }
        new HistoryLoadTask(this, tab).execute();

    }


    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            // With the success token, MainActivity is opened on index 0 before this screen
            // finishes; otherwise the screen just finishes.
            if (TextUtils.equals(token, "UserBuyHistoryActivity.token_success")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_index", 0);
                this.startActivity(intent);
            }
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_buy_history);
        this.initViews();
        this.loadAllHistory();
        // Runs last because it needs tabSelectView from initViews.
        this.readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and follows the same token rule as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(token, "UserBuyHistoryActivity.token_success")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("extra_index", 0);
                this.startActivity(intent);
            }
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page timing started in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
