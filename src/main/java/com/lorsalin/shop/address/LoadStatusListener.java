/*
 * Dialog listener for ConfirmActivity in which dismissing and confirming both start the submit
 * task.
 */
package com.lorsalin.shop.address;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class LoadStatusListener extends Object implements DialogActionListener {
	
	final ConfirmActivity activity;

	/* member functions */
	LoadStatusListener(ConfirmActivity confirmActivity) {
		super();
		this.activity = confirmActivity;
	}// constructor

	@Override
	public void onDismiss() {
		activity.startSubmitTask();
	}

	@Override
	public void onConfirm() {
		activity.startSubmitTask();
	}

	@Override
	public void onCancel() {
		// Cancelling only resets the error view's message, button text and image to a reload
		// state; it starts no request.
		activity.exceptionView.setMessageResId(R.string.load_order_status_fail);
		activity.exceptionView.setButtonText(R.string.reload);
		activity.exceptionView.setImageRes(R.drawable.goods_default_icon);
	}

}
