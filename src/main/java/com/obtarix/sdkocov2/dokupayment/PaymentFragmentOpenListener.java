/*
 * When its view is clicked, swaps the main_dokuWallet container of the fragment's activity to a
 * new CardDetailsFragment.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obtarix.sdkocov2.ViewIds;

class PaymentFragmentOpenListener implements View.OnClickListener {

    final PaymentFragment fragment;

    PaymentFragmentOpenListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIds.main_dokuWallet, new CardDetailsFragment());
        // Putting the transaction on the back stack with no name lets Back undo the swap and bring
        // back the replaced fragment.
        ft.addToBackStack((String) null);
        ft.commit();
    }
}
