/*
 * Click handler that asks the pay activity to show its quit dialog and does nothing else.
 */
package com.ui.activity;

import android.view.View;

class CartPayConfirmClickListener implements View.OnClickListener {
    final CartPayActivity payActivity;

    CartPayConfirmClickListener(CartPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onClick(View v) {
        payActivity.showQuitDialog();
    }
}
