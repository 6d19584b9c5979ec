/*
 * Closes the level screen when the clicked view is tapped, by calling finish on the activity
 * handed to the constructor.
 */
package com.lorsalin.shop.level;

import android.view.View;

class LevelBackClickListener implements View.OnClickListener {

    final MyLevelActivity activity;

    LevelBackClickListener(
            MyLevelActivity activity1) {

        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }

}
