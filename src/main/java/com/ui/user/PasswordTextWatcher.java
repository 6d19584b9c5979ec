/*
 * Decides in onTextChanged whether the change should wipe the field and acts on that decision in
 * afterTextChanged, where the Editable may be changed. The clear field carries the decision
 * between the two callbacks.
 */
package com.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A password filled in from the store (rememberLogin) is not edited piecemeal: the first change
 * the user makes to it empties the field, so the whole password is typed again. The autofill's own
 * change replaces the whole text and is let through.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    private boolean clear;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lets through only a change that starts at 0 and covers the whole new text; example:
        // typing one char after "abc" gives start 3, count 1, length 4, so clear is set; emptying
        // the field gives start 0, count 0, length 0, so it is let through.
        clear = activity.rememberLogin && !(start == 0 && count == s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clear) {
            // Both flags drop before s.clear(), because clearing fires this watcher again and that
            // pass must not clear a second time.
            clear = false;
            activity.rememberLogin = false;
            s.clear();
        }
    }
}
