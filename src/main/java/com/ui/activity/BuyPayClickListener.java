/*
 * Click handler that only asks the buy activity to show its quit dialog.
 */
package com.ui.activity;

import android.view.View;

class BuyPayClickListener implements View.OnClickListener {
    final BuyActivity buyActivity;

    BuyPayClickListener(BuyActivity activity) {
        this.buyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        buyActivity.showQuitDialog();
    }
}
