/*
 * Hosts the cart by creating a CartFragment and placing its view into main_content_frame by hand,
 * with a visible back button and edit mode off. A global-layout listener on the root view is
 * registered first. Both the launch intent and any later intent delivered to onNewIntent can ask
 * CartDataManager for a refresh.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.ui.fragment.CartFragment;
import com.util.AnalyticsTracker;

public class CartActivity extends TrackedActivity {

	CartFragment cartFragment;
	boolean expandCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		
		setupLayoutListener();
		setupCartFragment();

		AnalyticsTracker.trackCartActivityShow(this);

		Intent intent = getIntent();
		handleRefreshIntent(intent);
	}

	private void setupLayoutListener() {
		final View activityRootView = findViewById(R.id.cart_activity);
		// The listener sits on the root view's tree observer, so it is called back after layout
		// changes of that view, not once.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, activityRootView));
	}

	private void handleRefreshIntent(Intent intent) {
		if (intent == null)
			return;

		// A refresh happens only when "extra_refresh" is true, and a missing extra defaults to
		// false.
		boolean refresh = intent.getBooleanExtra("extra_refresh", false);
		if (refresh) {
			CartDataManager.getInstance().scheduleRefresh(this, 0, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleRefreshIntent(intent);
	}

	private void setupCartFragment() {

		cartFragment = new CartFragment(this);

		// The view is taken straight from the fragment and added as a child, with no fragment
		// transaction.
		View cartMainView = cartFragment.getView();

		ViewGroup viewGroup = (ViewGroup) this
				.findViewById(R.id.main_content_frame);
		viewGroup.addView(cartMainView);

		// The page's keyboard hooks: onDestroyView when shown, onPause when hidden.
		if (expandCart) {
			cartFragment.onKeyboardShow();
		} else {
			cartFragment.onKeyboardHide();
		}

		this.findViewById(R.id.back).setVisibility(View.VISIBLE);
		this.findViewById(R.id.back).setOnClickListener(
				new CartCloseClickListener(this));

		cartFragment.setEditMode(false);
	}

}
