/*
 * Saves the remember-password checkbox state through PasswordStore each time the box is clicked,
 * reading its checked state at click time.
 */
package com.ui.user;

import android.view.View;

import com.data.model.PasswordStore;

class RememberPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    RememberPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordStore.setRememberPassword(activity, activity.rememberPassword.isChecked());
    }
}
