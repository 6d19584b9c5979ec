/*
 * Shows the user's level screen: a header with level details, a list of per-level reward rows and
 * a footer with support links. onCreate builds the views and starts the level load. Tapping a
 * reward whose coupon is 1 sends a receive request for that level, and on success the task marks
 * it received and shows a dialog leading to the packets screen. onStop cancels the load and every
 * tracked receive task.
 */
package com.lorsalin.shop.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.ExceptionView;
import com.ui.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class MyLevelActivity extends TrackedActivity implements LevelRewardClickCallback {

    private ListView listView;

    MyLevelHeaderView header;

    private View footer;

    ExceptionView emptyView;

    MyLevelAdapter adapter;

    private LoadMyLevelTask loadTask;

    /**
     * Starts as an empty object whose levelItems is null, so the adapter reports no rows until a
     * load succeeds.
     */
    LevelInfo levelInfo = new LevelInfo();

    /**
     * Receive tasks keyed by level; entries are replaced but never removed, so onStop also cancels
     * finished tasks, which has no effect on them.
     */
    private Map<Integer, ReceiveRewardTask> pendingReceives = new HashMap<>();

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.my_level_title);
        findViewById(R.id.back).setOnClickListener(new LevelBackClickListener(this));

        listView = (ListView) findViewById(R.id.list);
        header = new MyLevelHeaderView(this);

        footer = View.inflate(this, R.layout.my_level_footer, null);
        footer.findViewById(R.id.tips_kf_tel).setOnClickListener(new CallServiceClickListener(this));
        footer.findViewById(R.id.tips_kf_qq).setOnClickListener(new QqServiceClickListener(this));

        listView.addHeaderView(header);
        listView.addFooterView(footer);
        listView.setDividerHeight(0);
        listView.setSelector(getResources().getDrawable(R.color.translucent_color));

        emptyView = (ExceptionView) findViewById(R.id.empty_view);
        emptyView.setExceptionListener(new MyLevelEmptyCallback(this));
        // The empty view appears in place of the list only while the adapter reports zero rows.
        listView.setEmptyView(emptyView);

        adapter = new MyLevelAdapter(this);
        listView.setAdapter(adapter);

        loadMyLevel();
    }

    /**
     * cancel(true) keeps an earlier request for this level from reaching onPostExecute; the map
     * then holds only the newest task.
     */
    private void receiveReward(int level) {
        // only one pending request per level
        ReceiveRewardTask task = pendingReceives.get(level);
        if (task != null) {
            task.cancel(true);
        }
        task = new ReceiveRewardTask(this, level);
        task.execute();
        pendingReceives.put(level, task);
    }

    /**
     * Restarts the level load; a running load is cancelled so that its result is dropped.
     */
    final void loadMyLevel() {
        cancelLoadTask();
        loadTask = new LoadMyLevelTask(this);
        loadTask.execute();
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private void cancelReceiveTasks() {
        for (ReceiveRewardTask task : pendingReceives.values()) {
            task.cancel(true);
        }
    }

    /**
     * The dialog's only button, the cancel button, dismisses it and opens the packets screen.
     */
    final void showCouponDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageRes(R.string.level_coupon_receive_success);
        dialog.setCancelTextRes(R.string.level_coupon_receive_button);
        dialog.setCancelBackground(R.drawable.selector_btn_with_red_color);
        dialog.setCancelListener(new OpenPacketsClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onRewardClick(LevelInfo2 item) {
        // Only coupon value 1 sends a request; after success ReceiveRewardTask sets it to 2, so
        // further taps do nothing.
        if (item.coupon == 1) {
            receiveReward(item.level);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelLoadTask();
        cancelReceiveTasks();
    }

}
