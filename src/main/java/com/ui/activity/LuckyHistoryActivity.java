/*
 * Shows a pull-to-refresh list of past revealed results for one goods id taken from the intent,
 * loading them a page at a time through RevealedLoadTask. onCreate builds the title bar and the
 * list views first, because readIntent checks the id and immediately starts loading page 1.
 * Results come back through the page listener held in dataCallback.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.data.api.PageListener;
import com.data.model.Revealed;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LuckyHistoryActivity extends TrackedActivity {

    private static final String pageName = LuckyHistoryActivity.class.getSimpleName();

    // 中奖历史列表
    PullToRefreshListView listView;
    int price;
    long goodsId;
    List<Revealed> revealedList = new ArrayList<Revealed>();
    RevealedListAdapter adapter;
    ExceptionView emptyView;
    EmptyHintView footer;
    /**
     * Starts at 1, matching the first page that readIntent requests.
     */
    int page = 1;
    int pageOffset = 0;
    private RevealedLoadTask loadTask;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // goods_id is read as an int with -1 as default, so a missing extra fails the check below;
        // price defaults to 1.
        goodsId = intent.getIntExtra("goods_id", -1);
        price = intent.getIntExtra("price", 1);
        if (goodsId <= 0) {
            finish();
        }

        loadPage(1);

    }

    /**
     * A field initializer, so it exists before onCreate runs and is attached to every task that
     * loadPage creates.
     */
    private PageListener dataCallback = new LuckyHistoryPageListener(this);

    /**
     * Cancels and drops any running task first so only one page request is live, then starts a new
     * task for the given page.
     */
    final void loadPage(int page) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new RevealedLoadTask(this);
        loadTask.setPageListener(dataCallback);
        loadTask.setPage(page);
        loadTask.execute();
    }

    private void initTitleBar() {
        findViewById(R.id.back).setOnClickListener(new LuckyHistoryCloseListener(this));
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.last_text));
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // The footer is added below the list rows and starts hidden.
        footer = new EmptyHintView(this);
        listView.getRefreshableView().addFooterView(footer);
        footer.hide();
        adapter = new RevealedListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new HistoryPullListener(this));
        initEmptyView();
        // The exception view from the layout stands in for the list while it has no rows, and its
        // listener is set in initEmptyView.
        listView.setEmptyView(emptyView);
    }

    private void initEmptyView() {
        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new LuckyHistoryEmptyListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history);
        initTitleBar();
        initList();
        readIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
