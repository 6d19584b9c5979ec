/*
 * Finishes the message group activity on any click of the view it is attached to.
 */
package com.ui.activity;

import android.view.View;

class GroupBackClickListener implements View.OnClickListener {
    final MessageGroupActivity activity;

    GroupBackClickListener(MessageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
