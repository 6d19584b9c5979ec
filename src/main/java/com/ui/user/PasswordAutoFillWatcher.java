/*
 * Fills the login password field while the phone number is typed. After each change, once the
 * saved passwords are loaded, it looks up the password stored for the whole current text. If one
 * is found it fills it in and sets rememberLogin; if not, it clears both the field and the flag.
 */
package com.ui.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.data.model.PasswordStore;

class PasswordAutoFillWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordAutoFillWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until LoadPasswordTask has finished, edits to the phone field leave the password field
        // and rememberLogin untouched.
        if (activity.passwordsLoaded) {
            String phone = s.toString();
            String password = PasswordStore.getPassword(activity, phone);
            if (!TextUtils.isEmpty(password)) {
                activity.rememberLogin = true;
                activity.passwordEdit.setText(password);
            } else {
                activity.rememberLogin = false;
                activity.passwordEdit.setText("");
            }
        }
    }
}
