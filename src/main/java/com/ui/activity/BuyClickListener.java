/*
 * Handles the buy button by disabling the tapped view and asking the activity to submit payment.
 * It then schedules BuyEnableViewRunnable to re-enable the view after 1000 ms and logs a Umeng
 * analytics event.
 */
package com.ui.activity;

import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BuyClickListener implements View.OnClickListener {

	final BuyActivity activity;
	
	BuyClickListener(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);

		activity.submitPayment();

		Handler handler = new Handler();
		handler.postDelayed(new BuyEnableViewRunnable(this, v), 1000);
		MobclickAgent.onEvent(activity, "BuyActivity_Click_Buy");
	}

}
