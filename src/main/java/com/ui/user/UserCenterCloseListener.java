/*
 * Click handler that finishes the user center screen, whichever view it is attached to.
 */
package com.ui.user;

import android.view.View;

class UserCenterCloseListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterCloseListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
