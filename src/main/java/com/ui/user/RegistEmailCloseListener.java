/*
 * Click handler that closes the email registration screen by finishing its activity.
 */
package com.ui.user;

import android.view.View;

class RegistEmailCloseListener implements View.OnClickListener {
    final RegistEmailActivity activity;

    RegistEmailCloseListener(RegistEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
