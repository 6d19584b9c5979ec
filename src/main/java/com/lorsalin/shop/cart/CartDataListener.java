/*
 * Cart update callback adding a refresh signal and delivery of a loaded cart response.
 */
package com.lorsalin.shop.cart;

import com.data.api.ApiResponse;

public interface CartDataListener extends CartUpdateListener {
    void onCartRefresh();

    void onCartLoaded(ApiResponse response);
}
