/*
 * Retries by calling the item detail screen's join-goods flow each time the attached view is
 * clicked.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailRetryListener implements View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailRetryListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinGoods();
    }

}
