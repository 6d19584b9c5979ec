/*
 * Click handler that only dismisses a BuyActivity message dialog; the activity stays open and the
 * stored activity reference is not used.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class BuyDismissClickListener implements View.OnClickListener {

    final BuyActivity activity;

    final MessageDialog dialog;

    BuyDismissClickListener(BuyActivity activity, MessageDialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
