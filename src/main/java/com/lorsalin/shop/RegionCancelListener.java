/*
 * Cancel-button handler for the region switch dialog; it dismisses the dialog without saving the
 * selected region.
 */
package com.lorsalin.shop;

import android.app.Dialog;
import android.view.View;

class RegionCancelListener implements View.OnClickListener {
    private final SelectRegionActivity activity;
    private final Dialog dialog;

    RegionCancelListener(SelectRegionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
