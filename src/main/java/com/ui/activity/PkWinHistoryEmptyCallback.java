/*
 * Handles the win history screen's empty-state actions: confirm reloads page 1, cancel restores
 * the empty view's text, button and icon, and dismiss opens MainActivity.
 */
package com.ui.activity;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;

class PkWinHistoryEmptyCallback implements DialogActionListener {
	@Override
	public void onConfirm() {
		activity.loadHistory(1);
	}

	@Override
	public void onCancel() {
		activity.emptyView.setEmptyText(R.string.no_last_goods_data);
		activity.emptyView
				.setButtonText(R.string.buy_quickly);
		activity.emptyView
				.setEmptyIcon(R.drawable.my_activitys_empty_icon);
	}

	@Override
	public void onDismiss() {
		Intent data = new Intent(activity, MainActivity.class);
		// MainActivity receives 0 as extra_index; the history activity is not finished, so it
		// stays beneath it.
		data.putExtra("extra_index", 0);
		activity.startActivity(data);
	}
	
	PkWinHistoryEmptyCallback(PkWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	final PkWinHistoryActivity activity;
}
