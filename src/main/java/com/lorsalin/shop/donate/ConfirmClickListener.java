/*
 * Handler for the confirm dialog's right button. It closes the dialog, starts a DonateTask with
 * the amount that DonateActivity already checked, and logs the confirmation.
 */
package com.lorsalin.shop.donate;

import android.app.Dialog;
import android.view.View;

import com.util.AnalyticsTracker;

class ConfirmClickListener implements View.OnClickListener {

    final DonateActivity activity;
    final Dialog dialog;
    final int amount;

    ConfirmClickListener(DonateActivity activity, Dialog dialog, int amount) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DonateTask donateTask = new DonateTask(activity, amount);
        donateTask.execute();

        AnalyticsTracker.trackDonateConfirmClick(activity);
    }

}
