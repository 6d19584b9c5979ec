/*
 * Click handler that closes CartPayResultActivity by finishing it, with no result set and no other
 * cleanup.
 */
package com.ui.activity;

import android.view.View;

class CartPayResultCloseListener implements View.OnClickListener {

    final CartPayResultActivity activity;

    CartPayResultCloseListener(CartPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
