/*
 * On click, asks the item detail screen to run its join-goods flow again.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailRefreshListener implements View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailRefreshListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinGoods();
    }

}
