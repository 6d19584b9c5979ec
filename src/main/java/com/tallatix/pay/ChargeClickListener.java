/*
 * Charge button handler: it submits the charge only when a locally stored account exists and
 * otherwise ignores the click.
 */
package com.tallatix.pay;

import android.view.View;

import com.data.model.Account;
import com.data.model.LocalDataManager;

class ChargeClickListener implements View.OnClickListener {
    final ChargeActivity activity;

    ChargeClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            activity.submitCharge(account);
        }
    }
}
