/*
 * Retry handler that rechecks the balance, refreshes the method selection, and then reselects the
 * pay method at the index captured when the listener was built, passing false.
 */
package com.ui.activity;

import android.view.View;

class CartPayRetryClickListener implements View.OnClickListener {
    final CartPayActivity payActivity;
    final int index;

    CartPayRetryClickListener(CartPayActivity activity, int index) {
        this.payActivity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        payActivity.checkBalanceSufficient();
        payActivity.updateMethodSelection();
        payActivity.selectPayMethod(index, false);
    }
}
