/*
 * Listens for broadcasts with action update_order_status and forwards the order id and new status
 * to the win-history screen.
 */
package com.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderStatusReceiver extends BroadcastReceiver {

	final UserWinHistoryActivity activity;
	
	OrderStatusReceiver(UserWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("update_order_status")) {
			String orderId = intent.getStringExtra("extra_order_id");
			// A broadcast without this extra gives status 0.
			int status = intent.getIntExtra("extra_order_status", 0);
			// Update order status.
			activity.updateOrderStatus(orderId, status);
		}
	}
}
