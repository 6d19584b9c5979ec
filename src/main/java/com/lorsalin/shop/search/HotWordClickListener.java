/*
 * Sends hot-word taps through the search button's own click path, so a tapped chip and a typed
 * keyword are searched the same way.
 */
package com.lorsalin.shop.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A tapped hot-word chip is searched like a typed keyword: its text goes into the search box and
 * the search button is clicked.
 */
class HotWordClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    HotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes every view this listener is set on is a TextView.
        String hot = ((TextView) v).getText().toString();
        if (!TextUtils.isEmpty(hot)) {
            activity.searchEdit.setText(hot);
            // Puts the cursor at the end of the inserted word.
            activity.searchEdit.setSelection(hot.length());
            activity.searchButton.performClick();
        }
    }
}
