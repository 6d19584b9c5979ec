/*
 * Hides the progress guide container on the item detail screen when clicked; nothing else on the
 * screen changes.
 */
package com.ui.activity;

import android.view.View;

class ItemDetailHideBannerListener implements View.OnClickListener {

    final LuckyItemDetailActivity activity;

    ItemDetailHideBannerListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideProgressContainer.setVisibility(View.GONE);
    }

}
