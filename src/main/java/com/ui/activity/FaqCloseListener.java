/*
 * Click handler that finishes FAQActivity when tapped, closing the FAQ screen.
 */
package com.ui.activity;

import android.view.View;

class FaqCloseListener implements View.OnClickListener {

    final FAQActivity activity;

    FaqCloseListener(FAQActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
