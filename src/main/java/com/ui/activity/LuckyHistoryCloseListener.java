/*
 * Closes the lucky history screen by finishing the activity when the attached view is clicked.
 */
package com.ui.activity;

import android.view.View;

class LuckyHistoryCloseListener implements View.OnClickListener {

    final LuckyHistoryActivity activity;

    LuckyHistoryCloseListener(LuckyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
