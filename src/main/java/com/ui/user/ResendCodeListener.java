/*
 * Click handler that starts a new CheckNumberLoadTask for the activity's current activity id and
 * order id on every tap.
 */
package com.ui.user;

import android.view.View;

class ResendCodeListener implements View.OnClickListener {
    final CheckNumberActivity activity;

    ResendCodeListener(CheckNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckNumberLoadTask task
                = new CheckNumberLoadTask(activity, activity.activityId, activity.orderId);
        task.execute();
    }
}
