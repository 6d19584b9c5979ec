/*
 * Lists a user's buy records for one goods term in a pull-to-refresh list. A header shows the
 * goods name, the term and the number count. These values, together with uid and activityId, are
 * taken from a UserGoodsHistory passed as the "Extra" intent extra. loadRecords starts one
 * UserNumberListLoadTask per page, and every task reports to the same PageListener. onResume and
 * onPause open and close the page in MobclickAgent.
 */
package com.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.PageListener;
import com.data.model.UserBuyRecord;
import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.UserBuyRecordAdapter;
import com.ui.view.UserNumberListHeaderView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserNumberListActivity extends TrackedActivity{

    PullToRefreshListView listView;
    String goodsName;
    int term;
    /**
     * activityId and uid are filled by initHeader from the intent record and stay null when the
     * record or its activity info is missing.
     */
    String activityId = null;
    String uid = null;
    /**
     * This field is separate from the page argument of loadRecords, which hides it; loadRecords
     * never updates it.
     */
    int page = 1;
    UserBuyRecordAdapter recordAdapter;
    List<UserBuyRecord> buyRecords;

    private final static String pageName = UserNumberListActivity.class.getSimpleName();

    /**标题栏目初始化*/
    private void initTitleBar(){
        ((TextView)findViewById(R.id.title)).setText(R.string.my_numbers_title);

        FrameLayout backBtn = (FrameLayout) findViewById(R.id.back);
        backBtn.setOnClickListener (new UserNumberListCloseListener(this));
    }

    /**
     * One listener instance is created and shared by every load task.
     */
    private PageListener loadCallback = new UserNumberListPageListener(this);
    private UserNumberListLoadTask loadTask = null;

    /**加载列表*/
    final void loadRecords(int page) {
        // Any running load is cancelled first, so only one request is kept at a time.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new UserNumberListLoadTask(this);
        loadTask.setPage(page);
        loadTask.setListener(loadCallback);
        loadTask.execute();
    }

    /**列表相关*/
    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);

        recordAdapter = new UserBuyRecordAdapter(this);
        listView.setAdapter(recordAdapter);
        // Pull events and refresh events each have their own listener, and each listener receives
        // this activity.
        listView.setOnPullEventListener (new UserNumberListStateListener(this));
        listView.setOnRefreshListener (new UserNumberListRefreshListener(this));
        ((ListView)listView.getRefreshableView()).setHeaderDividersEnabled(false);
    }

    //头部数据
    private void initHeader() {
        UserGoodsHistory record = (UserGoodsHistory) getIntent().getSerializableExtra("Extra");
        // Stays 0 when the record or its ownInfo is missing.
        int count = 0;

        UserNumberListHeaderView lv = new UserNumberListHeaderView(this);
        if (null != record) {
            uid = record.uid;
            if (null != record.activityInfo) {
                // Each level is checked for null separately; a missing part leaves goodsName null
                // and term 0.
                if (null != record.activityInfo.goods) {
                    goodsName = record.activityInfo.goods.name;
                }
                term = record.activityInfo.term;
                activityId = record.activityInfo.id;
            }

            if (record.ownInfo != null) {
                count = record.ownInfo.numCount;
            }
        }
        // The header is bound and added even when no record was passed.
        lv.bind(goodsName, term, count);
        ((ListView) listView.getRefreshableView()).addHeaderView(lv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_number_list_activity);
        // Sets the window background to the global background color.
        getWindow().setBackgroundDrawableResource (R.color.global_background_color);
        initTitleBar();
        initListView();

        // initHeader needs the listView from initListView, and the first page is requested only
        // after the header is in place.
        initHeader();
        loadRecords(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view record that onResume started.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-view record under the class's simple name.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
