/*
 * Runs on the cart worker after clearCart. It erases the locally saved cart, then posts
 * RefreshAfterClearTask through BadgeHelper to end the clearing phase.
 */
package com.lorsalin.shop.cart;

import android.content.Context;

import com.data.model.LocalDataManager;
import com.util.BadgeHelper;

class ClearCartTask implements Runnable {

    final CartDataManager owner;

    final Context context;


    ClearCartTask(CartDataManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        LocalDataManager.saveLocalCartDatas(context, null);
        BadgeHelper.post(new RefreshAfterClearTask(this));
    }
}
