/*
 * Hides the compute guide container on the item detail screen when clicked, the same container the
 * calculate option hides.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailHideShareListener implements View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailHideShareListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideComputeContainer.setVisibility(View.GONE);
    }

}
