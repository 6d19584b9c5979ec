/*
 * Runs the item detail screen's join-goods flow when the action callback fires, the same call the
 * click-based retry makes.
 */
package com.ui.activity;

import com.ui.view.OnActionListener;

class ItemDetailRetryCallback implements OnActionListener {

    final LuckyItemDetailActivity activity;

    ItemDetailRetryCallback(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.joinGoods();
    }
}
