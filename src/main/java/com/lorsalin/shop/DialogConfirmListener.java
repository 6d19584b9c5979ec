/*
 * Confirm-button handler for a message dialog: it opens the app's market page through AppVersion,
 * then dismisses the dialog.
 */
package com.lorsalin.shop;

import android.view.View;

import com.ui.view.MessageDialog;
import com.util.AppVersion;

class DialogConfirmListener implements View.OnClickListener {

    private final MainActivity activity;
    private final MessageDialog dialog;

    DialogConfirmListener(MainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppVersion.openMarketPage(activity);
        dialog.dismiss();
    }

}
