/*
 * Click handler that closes the show list screen by finishing its activity.
 */
package com.ui.user;

import android.view.View;

class MyShowListCloseListener implements View.OnClickListener {
    final MyShowListActivity activity;

    MyShowListCloseListener(MyShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
