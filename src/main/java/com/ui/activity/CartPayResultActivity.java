/*
 * Shows the outcome of a cart checkout. The purchased records arrive through the launching Intent,
 * are summed into a total count, and are shown in a pull-to-refresh list under a result header.
 * onCreate must run readIntentExtras before the list and header setup, because both read
 * payObjects, buyAmount and totalNumber. setupListView must also come before setupHeader, since
 * setupHeader attaches the adapter that setupListView builds. Resume and pause report page timing
 * and purchase counts to analytics, and each resume also asks the cart data manager to refresh.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.CartPayObj;
import com.idyyg.tokohemat.R;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.observable.SignalObservable;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.CartPayRecordAdapter;
import com.ui.view.PayResultHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class CartPayResultActivity extends TrackedActivity {
    private static final String pageName = CartPayResultActivity.class
            .getSimpleName();

    /**
     * readIntentExtras replaces this with the Intent's list, using an empty list when the extra is
     * absent. It is never null afterwards, so size() in setupHeader needs no check.
     */
    private List<CartPayObj> payObjects = new ArrayList<CartPayObj>();
    private PullToRefreshListView resultListView;
    private CartPayRecordAdapter resultAdapter;
    /**
     * buyAmount comes straight from the Intent; totalNumber is derived from the records by
     * sumNumberCount.
     */
    private int buyAmount;
    private int totalNumber;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing "list" extra gives an empty list, which leads to totalNumber 0 and a header
        // with no list title.
        payObjects = (List<CartPayObj>) intent.getSerializableExtra("list");
        if (payObjects == null) {
            payObjects = new ArrayList<CartPayObj>();
        }
        buyAmount = getIntent().getIntExtra(
                "CartPayResultActivity.KEY_BUY_AMOUNT", 0);
        totalNumber = sumNumberCount();

        // Any nonzero award credit, positive or negative, shows the success toast; the credit
        // value itself is not displayed.
        int increase = getIntent().getIntExtra("KEY_AWARD_CREDIT", 0);
        if (increase != 0) {
            Toast.makeText(this, R.string.buy_successfully_toast,
                Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds numberCount across all records. For example, two records holding 3 and 5 numbers give
     * 8, and an empty list gives 0.
     */
    private int sumNumberCount() {
        int count = 0;
        if (payObjects != null) {
            for (CartPayObj obj : payObjects) {
                count += obj.numberCount;
            }
        }

        return count;
    }

    private void setupHeader() {
        PayResultHeaderView header = new PayResultHeaderView(this,
                new CartPayResultDialogListener(this));
        header.showResult(buyAmount, totalNumber);
        // The title template receives the record count first and the total second; 2 records
        // holding 8 numbers fill it with 2 and 8. A total of 0 clears the title instead.
        if (totalNumber > 0) {
            header.setListTitle(Html.fromHtml(String.format(getResources()
                    .getString(R.string.buy_successfully_info),
                    payObjects.size(), totalNumber)));
        } else {
            header.setListTitle(null);
        }
        ((ListView) resultListView.getRefreshableView()).addHeaderView(header);
        // The adapter is set after the header, as ListView before API 19 refuses headers added later.
        resultListView.setAdapter(resultAdapter);
    }

    private void setupTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.pay_result_title);
        FrameLayout backButton = (FrameLayout) findViewById(R.id.back);
        backButton.setOnClickListener(new CartPayResultCloseListener(this));
    }

    private void setupListView() {
        resultListView = (PullToRefreshListView) findViewById(R.id.list_view);
        resultAdapter = new CartPayRecordAdapter(this);
        resultAdapter.setData(payObjects, "", 0);
        resultListView
                .setOnPullEventListener(new CartPayResultRefreshListener(this));
        resultListView
                .setOnScrollListener(new CartPayResultScrollListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_number_list_activity);
        readIntentExtras();
        setupTitleBar();
        setupListView();
        setupHeader();

        // Fires a change notification on the shared SignalObservable once the screen has been
        // built.
        ObservableRegistry.getInstance().get(SignalObservable.class).notifyChanged();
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

        AnalyticsTracker.trackBuyResultOpen(this);
        AnalyticsTracker.trackBuyResultWishCount(this, buyAmount);
        AnalyticsTracker.trackBuyResultResultCount(this, totalNumber);

        // Requests a cart data refresh each time this screen returns to the foreground.
        CartDataManager.getInstance().scheduleRefresh(this, 0L, true);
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
