/*
 * Responds to the actions of the win-history empty view: cancel fills it with the empty message,
 * button text and icon, confirm reloads from page 1, and dismiss opens the main screen with
 * extra_index 0 and extra_order 5 and logs that click.
 */
package com.ui.user;

import android.content.Intent;
import android.text.Html;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;
import com.util.AnalyticsTracker;

class WinHistoryEmptyListener implements DialogActionListener {

	final UserWinHistoryActivity activity;
	
	WinHistoryEmptyListener(UserWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		// The message string is parsed as HTML so its markup renders.
		activity.emptyView.setMessage(
				Html.fromHtml(activity.getString(R.string.win_hisory_empty)));
		activity.emptyView.setButtonText(
				R.string.i_want_win);
		activity.emptyView.setImageRes(
				R.drawable.my_win_history_empty_icon);
	}

	@Override
	public void onConfirm() {
		activity.loadPage(1);
	}

	@Override
	public void onDismiss() {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("extra_index", 0);
		intent.putExtra("extra_order", 5);
		activity.startActivity(intent);
		AnalyticsTracker.trackWinEmptyToWinClick(activity);
	}
}
