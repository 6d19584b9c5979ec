/*
 * Forwards a click on its view to the detail activity's joinGoods, which does all of the work.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailClickListener implements View.OnClickListener {
    final LuckyItemDetailActivity activity;

    ItemDetailClickListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinGoods();
    }
}
