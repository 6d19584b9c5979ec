/*
 * Points history screen with two tabs, backed by PointsFilter.GET and PointsFilter.EXCHANGE, that
 * share one pull-to-refresh list. records holds one PointsHistory per tab in tab order, and
 * currentType chooses which one reloads use. setupViews builds the toolbar, empty view, list and
 * tabs, then creates both histories and starts a LoadPointsTask for each index. Separate listener
 * classes handle refresh, tab and empty-view events and call back into the package-visible fields
 * and reloadPage.
 */
package com.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.PointsFilter;
import com.data.api.PointsHistory;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.ExceptionView;
import com.ui.view.TabSelectListener;
import com.ui.view.TabSelectView;

public class IntegrationDetailActivity extends TrackedActivity {
    int currentType;
    protected PointsAdapter adapter;
    protected ExceptionView emptyView;
    protected PullToRefreshListView listView;
    PointsHistory[] records = new PointsHistory[2];
    protected TabSelectView tabView;
    private TabSelectListener tabListener = new PointsPickerListener(this);

    private void setupViews() {
        setupToolbar();
        this.tabView = (TabSelectView) findViewById(R.id.tab);
        this.tabView.setOnItemSelectListener(this.tabListener);
        this.tabView.setTabs(new int[]{R.string.points_come_from, R.string.points_used_to}, R.color.text_red_color, R.color.text_gray_color);
        // The empty view must exist before setupList, which attaches it to the list as its empty
        // view.
        setupEmptyView();
        setupList();
        this.tabView.select(0);
        // Both histories are created before loadAll, so each LoadPointsTask finds its slot filled.
        // The two tabs then load at the same time.
        this.records[0] = new PointsHistory();
        this.records[0].filter = PointsFilter.GET;
        this.records[1] = new PointsHistory();
        this.records[1].filter = PointsFilter.EXCHANGE;
        loadAll();
    }

    private void loadAll() {
        LoadPointsTask task = new LoadPointsTask(this, 0);
        task.execute(new Void[0]);
        LoadPointsTask task2 = new LoadPointsTask(this, 1);
        task2.execute(new Void[0]);
    }

    private void setupToolbar() {
        ((TextView) findViewById(R.id.title)).setText(R.string.points_detail);
        ((FrameLayout) findViewById(R.id.back)).setOnClickListener(new FinishClickListener(this));
        ((FrameLayout) findViewById(R.id.share)).setVisibility(View.GONE);
    }

    private void setupList() {
        this.listView = (PullToRefreshListView) findViewById(R.id.content_list);
        ((ListView) this.listView.getRefreshableView()).setEmptyView(this.emptyView);
        this.adapter = new PointsAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnRefreshListener(new PointsRefreshListener(this));
    }

    private void setupEmptyView() {
        this.emptyView = (ExceptionView) findViewById(R.id.emptyView);
        this.emptyView.setExceptionListener(new ActivityExceptionListener(this));
    }

    public void reloadPage(boolean reset) {
        // Keeps currentType within the two-slot array. Example: with currentType 1 and reset true,
        // records[1] is emptied, its total is set to zero, and a new task loads it.
        if (this.currentType < this.records.length) {
            if (reset) {
                this.records[this.currentType].records.clear();
                this.records[this.currentType].total = 0;
            }
            LoadPointsTask task = new LoadPointsTask(this, this.currentType);
            task.execute(new Void[0]);
        }
    }

    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_integration_detail);
        // setContentView must run first, since setupViews looks up every view by id.
        setupViews();
    }
}
