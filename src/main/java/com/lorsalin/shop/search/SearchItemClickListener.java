/*
 * Turns a tap on a history row into a search. In modes 0 and 1 it puts the word into the edit
 * field, moves the cursor to its end and clicks the search button, which reads the field and
 * switches to results. Taps in results mode do nothing here.
 */
package com.lorsalin.shop.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mode == 0 || activity.mode == 1) {
            String hot = activity.historyWords.get(position);
            if (!TextUtils.isEmpty(hot)) {
                activity.searchEdit.setText(hot);
                activity.searchEdit.setSelection(hot.length());
                activity.searchButton.performClick();
            }
        }
    }
}
