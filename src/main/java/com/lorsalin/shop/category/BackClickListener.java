/*
 * Click handler that closes the category screen it was given, by calling finish on that activity
 * when the bound view is tapped.
 */
package com.lorsalin.shop.category;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CategoryActivity activity;

    BackClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
