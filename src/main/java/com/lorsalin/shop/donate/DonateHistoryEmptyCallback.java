/*
 * Handles actions on the donation history empty view. Dismiss and confirm both reload from page 1
 * with append off, which replaces the current records. Cancel switches the view to the empty-list
 * tip and hides its button.
 */
package com.lorsalin.shop.donate;

import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class DonateHistoryEmptyCallback implements DialogActionListener {

    final DonateHistoryActivity activity;

    DonateHistoryEmptyCallback(DonateHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.page = 1;
        activity.loadRecords(activity.page, false);
    }

    @Override
    public void onConfirm() {
        activity.page = 1;
        activity.loadRecords(activity.page, false);
    }

    @Override
    public void onCancel() {
        activity.emptyView.setMessageResId(R.string.donate_record_empty_tip).setButtonVisible(
                View.GONE);
    }

}
