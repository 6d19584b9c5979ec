/*
 * Shows the past winning results of one PK group. The trend list passed in by the detail screen is
 * sorted and drawn in a list header, while paged results are fetched into a pull-to-refresh list.
 * onCreate binds the views before parsing the intent because parseIntent hands the sorted trend to
 * the header view. loadHistory keeps one load task at a time and routes its pages to loadListener.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.PageListener;
import com.data.model.Revealed;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.ui.view.PkTrendView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PkWinHistoryActivity extends TrackedActivity {
    /**
     * Read from an int extra with default -1; zero or below ends the screen in parseIntent.
     */
    long groupId;
    PullToRefreshListView listView;
    ExceptionView emptyView;
    EmptyHintView footerView;
    RevealedAdapter adapter;
    int unit;
    List<Revealed> trendList = new ArrayList<Revealed>();
    List<Revealed> sortedTrend = new ArrayList<Revealed>();
    int pkType = 2;
    int pageIndex = 1;
    int selectedIndex = 0;
    private RevealedLoadTask2 loadTask;
    private PageListener loadListener = new PkWinHistoryPageListener(this);
    private PkTrendView headerView;

    /**
     * The parameter shadows the pageIndex field and does not update it.
     */
    final void loadHistory(int pageIndex) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new RevealedLoadTask2(this);
        loadTask.setListener(loadListener);
        loadTask.setPage(pageIndex);
        loadTask.execute();
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.title)).setText(R.string.pk_win_history_title);

        ((FrameLayout) this.findViewById(R.id.back))
                .setOnClickListener(new PkWinHistoryCloseListener(this));

        this.listView = (PullToRefreshListView) findViewById(R.id.list_view);

        this.headerView = new PkTrendView(this);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        this.footerView = new EmptyHintView(this);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        footerView.hide();

        this.adapter = new RevealedAdapter(this);
        this.listView.setAdapter(adapter);

        this.listView
                .setOnRefreshListener(new PkWinHistoryRefreshListener(this));

        initEmptyView();
        this.listView.setEmptyView(emptyView);
    }

    private void initEmptyView() {
        this.emptyView = (ExceptionView) findViewById(R.id.emptyView);
        this.emptyView
                .setExceptionListener(new PkWinHistoryEmptyCallback(this));
    }

    private void parseIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
        }

        // pk_type defaults to 2 and unit to 0 when the extras are absent, the same defaults
        // PkGoodsDetailActivity starts from.
        this.groupId = intent.getIntExtra("group_id", -1);
        List<Revealed> trendList = (List<Revealed>) intent.getSerializableExtra("trend_list");
        this.trendList = trendList;
        this.pkType = intent.getIntExtra("pk_type", 2);
        this.unit = intent.getIntExtra("unit", 0);
        // Sorts in place, so the header receives the list in comparator order.
        Collections.sort(trendList, new RevealedTermComparator(this));

        headerView.setRecords(pkType, trendList);

        if (this.groupId <= 0) {
            finish();
        }

        loadHistory(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_win_history);
        // Order matters: headerView is created in initViews and used by parseIntent.
        initViews();
        parseIntent();
    }

}
