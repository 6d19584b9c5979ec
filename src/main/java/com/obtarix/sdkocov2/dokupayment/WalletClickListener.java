/*
 * Opens card details on tap by replacing the content of the wallet container view with a new
 * CardDetailsFragment in one transaction.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obtarix.sdkocov2.ViewIds;

class WalletClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    WalletClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.main_dokuWallet, new CardDetailsFragment());
        // The back-stack entry lets the back key return to the previous fragment.
        transaction.addToBackStack((String) null);
        transaction.commit();
    }
}
