/*
 * Handler for the confirm dialog's left button. It only dismisses the dialog, so no donation is
 * sent and the entered amount stays in the field.
 */
package com.lorsalin.shop.donate;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DonateActivity activity;
    final Dialog dialog;

    CancelClickListener(DonateActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
