/*
 * Finishes the PK goods detail activity on any click of its view.
 */
package com.ui.activity;

import android.view.View;

class PkBackClickListener implements View.OnClickListener {
    final PkGoodsDetailActivity activity;

    PkBackClickListener(PkGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
