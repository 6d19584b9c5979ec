/*
 * Runs when the dialog is cancelled by back or by an outside touch, which ShareDialog enables. It
 * dismisses the dialog and finishes the activity, just as the Cancel button does.
 */
package com.lorsalin.shop.share;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	final ShareDialog dialog;

    DialogCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialog.activity.shareDialog.dismiss();
        this.dialog.activity.finish();
    }

}
