/*
 * Click handler that closes the cart screen by finishing the cart activity.
 */
package com.ui.activity;

import android.view.View;

class CartCloseClickListener implements View.OnClickListener {
    final CartActivity cartActivity;

    CartCloseClickListener(CartActivity activity) {
        this.cartActivity = activity;
    }

    public void onClick(View v) {
        cartActivity.finish();
    }
}
