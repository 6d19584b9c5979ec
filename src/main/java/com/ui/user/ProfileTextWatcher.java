/*
 * Takes a snapshot of the signature text when the watcher is built and enables submit whenever the
 * text differs from it. The watcher must therefore be created after the field has its starting
 * text.
 */
package com.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Submit is enabled only while the signature differs from the one the screen opened with.
 */
class ProfileTextWatcher implements TextWatcher {
    final EditorProfileActivity activity;
    final String original;

    ProfileTextWatcher(EditorProfileActivity activity) {
        this.activity = activity;
        this.original = activity.signatureEdit.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing back to the starting text disables submit again; the comparison is exact, so
        // whitespace counts.
        activity.submitButton.setEnabled(!original.equals(s.toString()));
    }
}
