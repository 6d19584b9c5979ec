/*
 * Shows the outcome of a purchase from a BuyData parcel passed under "KEY_BUY_DATA", and closes at
 * once when the intent or the parcel is missing. Setup runs in a fixed order: the title bar, then
 * the pull-to-refresh list backed by an adapter over the initially empty cartPayObjs list, then a
 * header built from the requested and total counts. The header step needs listView to exist
 * already. After setup it notifies the shared SignalObservable and starts BuyRecordLoadTask. Each
 * resume reports analytics and asks CartDataManager to refresh the cart.
 */
package com.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.intent.BuyData;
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

public class BuyResultActivity extends TrackedActivity {

	private static final String logTag = BuyResultActivity.class
			.getSimpleName();

	BuyData buyData;
	CartPayRecordAdapter adapter;
	List<CartPayObj> cartPayObjs = new ArrayList<CartPayObj>();
	private PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		// A null intent and a missing parcel both end the activity before any view is built, so
		// the setup methods below can read buyData without checks.
		buyData = intent.getParcelableExtra("KEY_BUY_DATA");
		if (buyData == null) {
			finish();
			return;
		}

		setContentView(R.layout.user_number_list_activity);
		setupTitleBar();
		setupListView();
		showTotalHeader();

		SignalObservable signal = ObservableRegistry.getInstance().get(
				SignalObservable.class);
		signal.notifyChanged();

		new BuyRecordLoadTask(this).execute();

	}

	private void showTotalHeader() {
		PayResultHeaderView headerView = new PayResultHeaderView(this,
				new BuyResultDialogListener(this));
		headerView.showResult((int) buyData.requestedCount, buyData.totalCount);
		// Only a positive total gets a title line, and zero or less clears it with null. Example:
		// totalCount 3 fills the buy_result_total_count format with 3, which is then rendered as
		// HTML.
		if (buyData.totalCount > 0l) {
			headerView.setListTitle(Html.fromHtml(String.format(
					getString(R.string.buy_result_total_count), buyData.totalCount)));
		} else {
			headerView.setListTitle(null);
		}
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);

		// Any nonzero successFlag shows the success toast, and zero shows nothing.
		if (0 != buyData.successFlag) {
			Toast.makeText(this, getString(R.string.buy_successfully_toast),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void setupTitleBar() {
		((TextView) this.findViewById(R.id.title))
				.setText(R.string.pay_result_title);
		FrameLayout leftBack = (FrameLayout) this.findViewById(R.id.back);
		leftBack.setOnClickListener(new BuyResultGoodsListener(this));
	}

	private void setupListView() {

		listView = (PullToRefreshListView) this.findViewById(R.id.list_view);

		adapter = new CartPayRecordAdapter(this);
		// The adapter gets the same list instance the activity holds in cartPayObjs, which starts
		// empty.
		adapter.setData(cartPayObjs, "", 0);

		listView.setAdapter(adapter);
		listView.setOnPullEventListener(new BuyResultStateListener(this));
		listView.setOnScrollListener(new BuyResultScrollListener(this));
	}

	/**
	 * Fills the same buy_result_total_count format as the header, but writes it into a separate
	 * TextView in the layout and makes that view visible.
	 */
	final void refreshTotalCount() {

		TextView textView = (TextView) findViewById(R.id.buy_result_total_count);

		Resources resource = getResources();
		String pre = resource.getString(R.string.buy_result_total_count);
		String tips = String.format(pre, buyData.totalCount);

		textView.setVisibility(View.VISIBLE);
		textView.setText(Html.fromHtml(tips));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
		AnalyticsTracker.trackBuyResultOpen(this);
		AnalyticsTracker.trackBuyResultWishCount(this, buyData.requestedCount);
		AnalyticsTracker.trackBuyResultResultCount(this, buyData.totalCount);
		CartDataManager.getInstance().scheduleRefresh(this, 0, true);
	}

}
