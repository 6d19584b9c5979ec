/*
 * Click handler that closes the owning PriMessageActivity by calling finish on it.
 */
package com.lorsalin.shop.message;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PriMessageActivity activity;

    BackClickListener(PriMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
