/*
 * Click handler that closes ContactUsActivity by calling finish on it when the view is tapped.
 */
package com.ui.activity;

import android.view.View;

class ContactUsCloseListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactUsCloseListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
