/*
 * Re-enables the pay button view once the click listener's delayed post runs, ending the period in
 * which further taps are ignored.
 */
package com.ui.activity;

import android.view.View;

class ButtonReenableRunnable implements Runnable {
    final CartPayBuyClickListener clickListener;
    final View view;

    ButtonReenableRunnable(CartPayBuyClickListener listener, View view) {
        this.clickListener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
