/*
 * Shows the calculation detail for one activity: it takes an activity id and a positive price from
 * the launching intent, shows the price as the B value, and holds an expandable list of number
 * records under the A value. onCreate must set the layout before the title bar and views look up
 * their children. readIntent must run before initViews, because initViews formats activityPrice
 * into the B value. A CalcRecordLoadTask is started at the end of onCreate, and setupRecordList
 * can be called again to push a newer calcRecord into the list.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.CalcRecord;
import com.data.model.NumberObject;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.user.UserCenterActivity;
import com.umeng.analytics.MobclickAgent;

public class GoodsExistingResultActivity extends TrackedActivity implements View.OnClickListener {

    private static final String pageName = GoodsExistingResultActivity.class.getSimpleName();

    String activityId = null;
    /**
     * Price from the activity_price extra; a missing extra gives the default 0, which readIntent
     * treats as invalid.
     */
    private int activityPrice = 0;

    TextView valueA = null;
    private TextView valueB = null;
    TextView resultValue = null;
    TextView expandButton = null;
    private LinearLayout expandLayout = null;
    WrapHeightListView recordList;
    private NumberListAdapter recordAdapter;
    private LinearLayout recordContainer;
    /**
     * Source of the list rows through its recordList; while it is null, setupRecordList leaves the
     * adapter's items as they are.
     */
    CalcRecord calcRecord;

    LinearLayout mainTitle = null;

    private void readIntent() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activity_id");
        activityPrice = intent.getIntExtra("activity_price", 0);
        // A missing or empty id, or a price of 0 or below, closes the page; finish only asks for
        // closing, so onCreate still goes on to initViews and the load task.
        if (TextUtils.isEmpty(activityId) || activityPrice <= 0) {
            finish();
        }
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.calculate_detail_title);
        FrameLayout closeView = (FrameLayout) findViewById(R.id.back);
        closeView.setOnClickListener(new GoodsExistingCloseListener(this));
    }

    private void initViews() {
        mainTitle = (LinearLayout) findViewById(R.id.main_title);

        valueA = (TextView) findViewById(R.id.a_value);
        expandButton = (TextView) findViewById(R.id.btn_ex_a);
        expandLayout = (LinearLayout) findViewById(R.id.btn_ex_a_layout);

        Drawable arrow = getResources().getDrawable(R.drawable.arrow_red_down);
        expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        expandButton.setCompoundDrawablePadding(10);
        expandLayout.setOnClickListener(new ResultToggleListener(this));

        valueB = (TextView) findViewById(R.id.b_value);
        resultValue = (TextView) findViewById(R.id.result_value);
        // Renders a gray equals sign followed by the price in orange, so a price of 5 reads "=5".
        valueB.setText(Html.fromHtml(String
                .format("<font color=\"#919191\">=</font><font color=\"#ff5722\">%s</font>",
                        activityPrice)));
        recordContainer = (LinearLayout) findViewById(R.id.a_frame);

        setupRecordList();
    }

    /**
     * Can be called repeatedly: the list and adapter are created only on the first call, and later
     * calls just reload calcRecord's items and refresh.
     */
    final void setupRecordList() {
        if (recordList == null) {
            recordList = new WrapHeightListView(this, this);
            // The list starts as GONE, so it takes no space in the container until it is made
            // visible.
            recordList.setVisibility(View.GONE);
            recordContainer.addView(recordList);
            // After addView the list carries layout parameters generated by its LinearLayout
            // container, so the cast holds, and the bottom margin is set on that same parameter
            // object.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recordList
                    .getLayoutParams();
            int bottom = (int) this.getResources().getDimension(R.dimen.list_botoom_margin);
            params.setMargins(0, 0, 0, bottom);
        }

        if (recordAdapter == null) {
            recordAdapter = new NumberListAdapter(this, this);
            recordList.setAdapter(recordAdapter);
        }
        if (calcRecord != null) {
            recordAdapter.setItems(calcRecord.recordList);
        }
        // Runs even when calcRecord is null, so a reused adapter redraws with whatever items it
        // already holds.
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a NumberObject react; they open the user center with that entry's
        // name and uid, and other clicks routed here are ignored.
        Object tag = v.getTag();
        if (tag instanceof NumberObject) {
            NumberObject number = (NumberObject) tag;
            Intent intent = new Intent(this, UserCenterActivity.class);
            intent.putExtra("UserCenterActivity.KEY_USER_NAME", number.name);
            intent.putExtra("UserCenterActivity.KEY_USER_ID", number.uid);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_existing_layout);
        initTitleBar();
        readIntent();
        initViews();

        CalcRecordLoadTask task = new CalcRecordLoadTask(this);
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
