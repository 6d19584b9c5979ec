/*
 * Click handler that finishes GoodsExistingResultActivity when tapped, closing that result screen
 * with nothing else done.
 */
package com.ui.activity;

import android.view.View;

class GoodsExistingCloseListener implements View.OnClickListener {
    final GoodsExistingResultActivity activity;

    GoodsExistingCloseListener(GoodsExistingResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
