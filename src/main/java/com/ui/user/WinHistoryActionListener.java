/*
 * Routes taps on a win-history item to the screen: a detail tap always opens receiver info, while
 * a status tap picks the action from the order status code.
 */
package com.ui.user;

import com.idyyg.tokohemat.R;
import com.ui.view.OrderStatusClickListener;

class WinHistoryActionListener implements OrderStatusClickListener {

	final UserWinHistoryActivity activity;
	
	WinHistoryActionListener(UserWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShowDetailClick(String activityId, String orderId, String imageUrl, int status, boolean canShow) {
		activity.openReceiverInfo(activityId, orderId, imageUrl, status, canShow);
	}

	@Override
	public void onStatusClick(String activityId, String orderId, String imageUrl, int status, boolean canShow) {
		// For example, status 5 or 11 opens receiver info, 7 or 13 opens the prize, 6 and 12 show
		// a confirm dialog, and codes not listed do nothing.
		if (status == 4) {
			activity.loadDetail(orderId);
		} else if (status == 5 
				|| status == 11) {
			activity.openReceiverInfo(activityId, orderId, imageUrl, status, canShow);
		} else if (status == 6) {
			// Ask the user to confirm receipt.
			activity.showDialog(
					R.string.confirm_receipt_message, orderId, canShow);
		} else if (status == 7 
				|| status == 13) {
			activity.openPrize(orderId);
		} else if (status == 12) {
			// Show resell success dialog.
			activity.showDialog(R.string.confirm_resell_success_message, orderId, canShow);
		}
	}
}
