/*
 * Click listener that dismisses the given message dialog and does nothing else.
 */
package com.lorsalin.shop;

import android.view.View;

import com.ui.view.MessageDialog;

class DismissClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final MessageDialog dialog;

    DismissClickListener(MainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
