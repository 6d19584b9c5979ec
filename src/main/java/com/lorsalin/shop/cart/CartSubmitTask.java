/*
 * Sends one quantity list to the server on the cart worker thread and routes the response back
 * through CartDataManager. With a saved account, the request carries its user id and token, and a
 * success clears the locally stored cart. Without an account, the list is stored locally and sent
 * with null credentials only when it is non-empty. Every path past the clearing check reports to
 * the callback.
 */
package com.lorsalin.shop.cart;

import android.content.Context;

import com.data.api.ActivityQuantity;
import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class CartSubmitTask implements Runnable {

    final CartDataManager owner;

    List<ActivityQuantity> items;

    Context context;

    CartDataListener callback;

    public CartSubmitTask(CartDataManager owner, Context context, List<ActivityQuantity> items, CartDataListener callback) {
        this.owner = owner;
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.clearing) {
            return;
        }

        owner.notifyStartCallback(callback);
        Account account = LocalDataManager.getAccount(context);
        if (account != null) {
            ApiResponse response = ShopApi.editCart(account.getUserId(), account.getToken(), items);
            if (response != null && response.isSuccess()) {
                LocalDataManager.saveLocalCartDatas(context, null);
            }
            // With forced false, the sync that follows submits again only if changes remain; a
            // null callback is passed, so that sync reports to no one.
            owner.dispatchResult(context, null, response, false);
            owner.notifyResultCallback(callback, response);
        } else {
            LocalDataManager.saveLocalCartDatas(context, items);
            if (items != null && items.size() > 0) {
                ApiResponse response = ShopApi.editCart(null, null, items);
                owner.dispatchResult(context, null, response, false);
                owner.notifyResultCallback(callback, response);
            } else {
                owner.notifyResultCallback(callback, null);
            }
        }

    }

}
