/*
 * Passes a click on its view to the owning PaymentFragment's retry method and keeps no state of
 * its own.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.view.View;

class PaymentFragmentRetryListener implements View.OnClickListener {

    final PaymentFragment fragment;

    PaymentFragmentRetryListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retry();
    }
}
