/*
 * Handles the pay button. It disables the button, submits the payment, re-enables the button one
 * second later through ButtonReenableRunnable, and then records a click event in analytics.
 */
package com.ui.activity;

import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CartPayBuyClickListener implements View.OnClickListener {
    final CartPayActivity payActivity;

    CartPayBuyClickListener(CartPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A disabled view receives no clicks, so taps during that second cannot call submitPay
        // again.
        v.setEnabled(false);
        payActivity.submitPay();

        final Handler handler = new Handler();
        final Runnable runnable = new ButtonReenableRunnable(this, v);
        handler.postDelayed(runnable, 1000);

        MobclickAgent.onEvent(payActivity, "BuyActivity_Click_Buy");
    }
}
