/*
 * Routes taps in the user's show list. A plain tap opens the show. The action button either opens
 * it or, for shows awaiting or past verification, goes to the main screen.
 */
package com.ui.user;

import android.content.Intent;

import com.data.model.show.UserShowObj;
import com.lorsalin.shop.MainActivity;

class MyShowListItemListener implements com.ui.view.user.MyShowItemListener {
    final MyShowListActivity activity;

    MyShowListItemListener(MyShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowClick(UserShowObj show) {
        activity.openShow(show);
    }

    @Override
    public void onShowAction(UserShowObj show) {
        // Only these two statuses redirect; any other status opens the show, just like a plain
        // tap.
        if (show.status == UserShowObj.STATUS_TO_VERIFY ||
                show.status == UserShowObj.STATUS_VERIFY_PASS) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("extra_index", 0);
            activity.startActivity(intent);
        } else {
            activity.openShow(show);
        }
    }

}
