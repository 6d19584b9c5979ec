/*
 * Dismisses the given popup window when the prize tips signal a close through onClose.
 */
package com.ui.activity;

import android.widget.PopupWindow;

import com.ui.view.user.PrizeTipsCloseCallback;

class UserShowDetailPopupListener implements PrizeTipsCloseCallback {

	final UserShowDetailActivity activity;
	final PopupWindow popup;

	UserShowDetailPopupListener(UserShowDetailActivity userShowDetailActivity, PopupWindow popupWindow) {
		activity = userShowDetailActivity;
		popup = popupWindow;
	}

	@Override
	public void onClose() {
		popup.dismiss();
	}

}
