/*
 * Click handler for a BuyActivity message dialog that closes the dialog and opens ChargeActivity
 * for a result.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.tallatix.pay.ChargeActivity;
import com.ui.view.MessageDialog;

class BuyChargeClickListener implements View.OnClickListener{

    final BuyActivity activity;

    final MessageDialog dialog;

    BuyChargeClickListener(BuyActivity activity, MessageDialog dialog){
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Intent intent = new Intent(activity, ChargeActivity.class);
        // The charge screen's result returns to BuyActivity under request code 3843.
        activity.startActivityForResult(intent, 3843);
    }
}
