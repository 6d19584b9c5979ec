/*
 * Makes the search box behave like a button: on finger-up it opens SearchActivity with clear-top.
 * Returning true consumes every touch, so the box never handles touches itself.
 */
package com.lorsalin.shop.category;

import android.view.MotionEvent;
import android.view.View;

import com.lorsalin.shop.search.SearchActivity;
import com.util.IntentUtil;

class SearchTouchListener implements View.OnTouchListener {

    final CategoryActivity activity;

    SearchTouchListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            IntentUtil.startActivityClearTop(activity.getBaseContext(), SearchActivity.class);
        }
        return true;
    }
}
