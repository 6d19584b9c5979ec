/*
 * Lists past weekly rankings in a pull-to-refresh list, with a header and footer around the week
 * rows kept in weeks. handleIntent starts the load task, cancelling any earlier one, and onStop
 * cancels it. Tapping a week opens that week's ranking.
 */
package com.lorsalin.shop.level;

import android.content.Intent;
import android.view.View;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.util.BadgeHelper;

import java.util.ArrayList;
import java.util.List;

public class WeeklyHistoryActivity extends BaseContentActivity {

    private PullToRefreshListView listView;

    WeeklyHistoryAdapter adapter;

    List<WeeklyRecord> weeks = new ArrayList<>();

    private WeeklyHistoryLoadTask loadTask;

    /**
     * Only restarts the load task; the views themselves are built in setupContent.
     */
    private void initViews() {
        cancelLoadTask();
        loadTask = new WeeklyHistoryLoadTask(this);
        loadTask.execute(new Void[0]);
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        initViews();
    }

    @Override
    protected void setupContent() {
        View header = View.inflate(this, R.layout.weekly_history_ranking_header, null);
        View footer = View.inflate(this, R.layout.level_ranking_list_footer, null);
        listView = new PullToRefreshListView(this);
        // Header and footer go on the inner ListView before setAdapter below, so data rows sit
        // after the header rows.
        listView.getRefreshableView().addHeaderView(header);
        listView.getRefreshableView().addFooterView(footer);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(getResources().getDrawable(R.color.translucent_color));

        BadgeHelper.setBackground(listView, getResources().getDrawable(R.color.level_list_tab_normal_bg));
        // The click listener indexes weeks by row id rather than position, so the header rows do
        // not shift it.
        listView.setOnItemClickListener(new WeeklyItemClickListener(this));

        addContent(listView);
        adapter = new WeeklyHistoryAdapter(this);
        listView.setAdapter(adapter);
        setTitleText(getString(R.string.level_weekly_history_title));
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelLoadTask();
    }

}
