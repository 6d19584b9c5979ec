/*
 * Listener for cart requests: onStart, then onLoaded with the ApiResponse, both posted by
 * CartDataManager.
 */
package com.lorsalin.shop.cart;

import com.data.api.ApiResponse;

public interface CartUpdateListener {

    void onStart();

    void onLoaded(ApiResponse response);
}
