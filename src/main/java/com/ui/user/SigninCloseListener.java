/*
 * Click handler that finishes the sign-in screen without setting a result.
 */
package com.ui.user;

import android.view.View;

class SigninCloseListener implements View.OnClickListener {
    final SigninActivity activity;

    SigninCloseListener(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
