/*
 * Holds a reference to the pay activity and adds nothing beyond being an ApiMarker.
 */
package com.ui.activity;

import com.data.api.ApiMarker;

class CartPayCallback implements ApiMarker {
    final CartPayActivity payActivity;

    CartPayCallback(CartPayActivity activity) {
        this.payActivity = activity;
    }

}
