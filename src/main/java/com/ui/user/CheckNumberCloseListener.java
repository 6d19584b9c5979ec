/*
 * Click handler that closes the number-check screen by finishing its activity.
 */
package com.ui.user;

import android.view.View;

class CheckNumberCloseListener implements View.OnClickListener {
    final CheckNumberActivity activity;

    CheckNumberCloseListener(CheckNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
