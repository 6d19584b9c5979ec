/*
 * Forwards each confirm tap to the payment fragment's pay method, adding no checks of its own.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PaymentFragment fragment;

    ConfirmClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pay();
    }
}
