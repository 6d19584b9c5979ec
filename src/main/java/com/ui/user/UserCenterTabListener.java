/*
 * Stores the newly selected tab index on the user center activity and then shows that tab; a click
 * on a tab needs no action.
 */
package com.ui.user;

import com.ui.view.TabSelectListener;

class UserCenterTabListener implements TabSelectListener {
    final UserCenterActivity activity;

    UserCenterTabListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int index) {

    }

    @Override
    public void onTabChanged(int index) {
        activity.tabIndex = index;
        activity.showTab(activity.tabIndex);
    }
}
