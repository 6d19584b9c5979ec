package com.lorsalin.shop;

import com.idyyg.tokohemat.R;
import com.ui.view.TabClickListener2;

/**
 * Maps the clicked tab to a page index and switches only if it differs from currentIndex. The
 * status bar colour is picked from the clicked tab id before selectTab runs.
 */
class TabSelectListener implements TabClickListener2 {
    private final MainActivity activity;

    TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int i) {
        int index = MainActivity.indexOfTab(i);
        if (index != activity.currentIndex) {

            if (activity.statusBarHelper != null) {
                if (i == 4) {
                    activity.statusBarHelper.setStatusBarResource(R.color.status_color_gray);
                } else {
                    activity.statusBarHelper.setStatusBarResource(R.color.status_color_red);
                }
            }
            activity.selectTab(index);
        }
    }
}
