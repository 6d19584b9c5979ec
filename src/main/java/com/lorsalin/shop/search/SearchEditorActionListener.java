/*
 * Runs a search when the keyboard's search action fires, the same way the search button does:
 * non-empty text starts a search, sets mode 2 and refreshes. The search action is reported as
 * handled even with empty text, and other actions return false.
 */
package com.lorsalin.shop.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                activity.search(keyword);
                activity.mode = 2;
                activity.refreshViews();
            }
            consumed = true;
        }
        return consumed;
    }
}
