/*
 * Reads and writes SearchActivity's mode field and calls its refreshViews. Empty text sets mode 0,
 * and mode 2 suppresses the refresh.
 */
package com.lorsalin.shop.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Clearing the keyword leaves the results and shows history and hot words again. Outside the
 * results every edit refreshes, which shows or hides the clear icon.
 */
class SearchTextWatcher implements TextWatcher {
    private final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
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
        if (TextUtils.isEmpty(s)) {
            // Because mode is reset before the check, the empty case also refreshes, since 0 is
            // not 2.
            activity.mode = 0;
        }
        if (activity.mode != 2) {
            activity.refreshViews();
        }
    }
}
