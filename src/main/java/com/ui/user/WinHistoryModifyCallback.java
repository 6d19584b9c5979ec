/*
 * Handles the reply to a change on one won order: on success the screen marks that order with
 * status 7 and, when refresh was requested, shows the win dialog for it; on failure the
 * modify-failed error is shown.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class WinHistoryModifyCallback implements UserInfoHelper.Callback {

	final UserWinHistoryActivity activity;
	final String orderId;
	final boolean refresh;
	
	WinHistoryModifyCallback(UserWinHistoryActivity activity, String orderId, boolean refresh) {
		this.activity = activity;
		this.orderId = orderId;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		activity.updateOrderStatus(orderId, 7);
		if (refresh) {
			// Show win dialog.
			activity.showWinDialog(orderId);
		}
	}

	@Override
	public void onFail(ApiResponse response) {
		int status = response != null ? response.status : 1;
		UserInfoHelper.showError(activity, status, R.string.modify_fail);
	}
}
