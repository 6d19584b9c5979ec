/*
 * Closes the item detail screen by finishing the activity when the attached view is clicked.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailCloseListener implements android.view.View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailCloseListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
