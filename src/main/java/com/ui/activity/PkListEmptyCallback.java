/*
 * Handles the PK list's empty-state actions: confirm and dismiss reload the current tab without
 * appending, and cancel resets the empty view's text, button and icon.
 */
package com.ui.activity;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class PkListEmptyCallback implements DialogActionListener {
	@Override
	public void onConfirm() {
		// Only the recommend page is reset here; the latest tab's page counter keeps its value.
		activity.recommendPage = 0;
		activity.loadGoods(PkListActivity.tabType, false);
	}

	@Override
	public void onCancel() {
		activity.emptyView.setEmptyText(R.string.goods_empty);
		activity.emptyView
				.setButtonText(R.string.reload_quickly);
		activity.emptyView
				.setEmptyIcon(R.drawable.transaction_empty_icon);
	}

	@Override
	public void onDismiss() {
		activity.loadGoods(PkListActivity.tabType, false);
	}
	
	PkListEmptyCallback(PkListActivity activity) {
		this.activity = activity;
	}
	
	final PkListActivity activity;
}
