/*
 * Shows the current user's donation records in a pull-to-refresh list, with an exception view
 * shown when the list is empty. onCreate loads page 1. RecordRefreshListener reloads page 1 on
 * pull-down and requests the next page on pull-up, both through loadRecords.
 */
package com.lorsalin.shop.donate;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏记录Activity
 */
public class DonateHistoryActivity extends TrackedActivity {

    private DonateHistoryLoadTask loadTask;
    PullToRefreshListView listView;
    DonateHistoryAdapter adapter;

    List<DonateRecord> records = new ArrayList<>();

    /**
     * Last page requested, starting at 1; RecordRefreshListener resets it or moves it forward.
     */
    int page = 1;

    ExceptionView emptyView;

    private void initViews() {

        ((TextView) findViewById(R.id.title)).setText(R.string.donate_record_title);
        ((FrameLayout) findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.list_view);

        adapter = new DonateHistoryAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new RecordRefreshListener(this));

        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new DonateHistoryEmptyCallback(this));
        listView.setEmptyView(emptyView);
    }

    final void loadRecords(int page, boolean more) {
        // Cancelling the previous task keeps an older, slower response from being delivered after
        // a newer request.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new DonateHistoryLoadTask(this, page, more);
        loadTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_history);
        initViews();
        loadRecords(page, false);
    }

}
