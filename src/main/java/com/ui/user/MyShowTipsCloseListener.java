/*
 * Click handler that closes the show tips screen by finishing its activity.
 */
package com.ui.user;

import android.view.View;

class MyShowTipsCloseListener implements View.OnClickListener {
    final MyShowTipsActivity activity;

    MyShowTipsCloseListener(MyShowTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
