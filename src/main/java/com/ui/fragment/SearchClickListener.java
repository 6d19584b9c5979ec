/*
 * Click handler that opens SearchActivity from the list fragment's context through
 * IntentUtil.startActivityClearTop.
 */
package com.ui.fragment;

import android.view.View;

import com.lorsalin.shop.search.SearchActivity;
import com.util.IntentUtil;

class SearchClickListener implements View.OnClickListener {
    final LuckyListFragment fragment;

    SearchClickListener(LuckyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivityClearTop(fragment.getContext(), SearchActivity.class);
    }
}
