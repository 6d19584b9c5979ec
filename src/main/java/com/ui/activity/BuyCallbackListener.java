/*
 * Keeps a reference to the buy screen it was created for and adds no members beyond it.
 */
package com.ui.activity;

import com.data.api.ApiMarker;

class BuyCallbackListener implements ApiMarker {

    final BuyActivity activity;

    BuyCallbackListener(BuyActivity activity) {
        this.activity = activity;
    }
}
