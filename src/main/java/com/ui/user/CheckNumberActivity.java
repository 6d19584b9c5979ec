/*
 * Screen that lists the numbers belonging to one order, with the goods title, the number count and
 * a contact link. onCreate reads the order details from intent extras before building views,
 * because initViews uses the title, term, count and number list. If the intent carries fewer
 * numbers than the order count, CheckNumberLoadTask starts and uses the activity and order ids.
 * Those ids sit in package-visible fields, as do the adapter, progress dialog and error view, for
 * helpers in this package. Umeng page tracking is paired across onResume and onPause.
 */
package com.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CheckNumberActivity extends TrackedActivity {
    private static final String pageName = CheckNumberActivity.class.getSimpleName();
    private TextView countView;
    TextView errorMessageView;
    private View backButton;
    private TextView goodsTitleView;
    String activityId;
    TextView contactUsView;
    ProgressDialog progressDialog;
    CheckNumberAdapter numberAdapter;
    private GridView numberGrid;
    long orderId;
    List<String> numbers = new ArrayList<>();
    private int orderNumberCount;
    private String title;
    private long term;
    private TextView titleView;

    /**
     * Formats the count into an HTML string resource and renders it with Html.fromHtml, so markup
     * in the resource shows as styling.
     */
    final void showCost(int cost) {
        String text = String.format(getResources().getString(R.string.winner_view_user_cost_des_text1), new Object[]{Integer.valueOf(cost)});
        this.countView.setText(Html.fromHtml(text));
    }

    private void readIntent() {
        Intent intent = getIntent();
        numbers = intent.getStringArrayListExtra("KEY_LIST");
        title = intent.getStringExtra("KEY_TITLE");
        term = intent.getLongExtra("KEY_TERM", 0L);
        orderNumberCount = intent.getIntExtra("KEY_ORDER_NUMBER_COUNT", 0);
        orderId = intent.getLongExtra("KEY_ORDER_ID", 0L);
        activityId = intent.getStringExtra("KEY_ACTIVITY_ID");
        // Example: 3 numbers in the extra with an order count of 10 starts the load. A null list
        // skips it.
        if (numbers != null && numbers.size() < orderNumberCount) {
            CheckNumberLoadTask task = new CheckNumberLoadTask(this, activityId, orderId);
            task.execute(new Void[0]);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.check_number_title));
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new CheckNumberCloseListener(this));
        FrameLayout shareFrame = (FrameLayout) findViewById(R.id.share);
        ImageView resendImage = (ImageView) findViewById(R.id.share_image);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.check_num_refresh);
        resendImage.setVisibility(View.GONE);
        shareFrame.setVisibility(View.VISIBLE);
        shareFrame.setOnClickListener(new ResendCodeListener(this));
        goodsTitleView = (TextView) findViewById(R.id.goods_title);
        countView = (TextView) findViewById(R.id.count);
        // A term of 0, the default when the extra is absent, means no term prefix. Any other term
        // is formatted and placed before the title.
        if (term != 0) {
            String format = String.format(getResources().getString(R.string.format_term), new Object[]{Long.valueOf(term)});
            format += title;
            goodsTitleView.setText(format);
        } else {
            goodsTitleView.setText(title);
        }
        showCost(orderNumberCount);
        numberGrid = (GridView) findViewById(R.id.number_list);
        // The adapter wraps the same list object held in numbers.
        numberAdapter = new CheckNumberAdapter(this, numbers);
        numberGrid.setAdapter(numberAdapter);
        numberAdapter.notifyDataSetChanged();
        errorMessageView = (TextView) findViewById(R.id.error_message);
        contactUsView = (TextView) findViewById(R.id.contact_us);
        contactUsView.setText(Html.fromHtml(getString(R.string.check_num_contact_us)));
        // Tapping the contact text is handled by CheckNumberClickListener, which receives this
        // activity.
        contactUsView.setOnClickListener(new CheckNumberClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_number);
        readIntent();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is logged before the session pause, the reverse of the order in onResume.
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
