package com.lorsalin.shop;

import com.idyyg.tokohemat.R;
import com.ui.view.TabClickListener2;

/**
 * Maps the clicked tab to a page index and switches only if it differs from currentIndex. The
 * status bar colour is picked from currentIndex before selectTab runs.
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
                if (activity.currentIndex == 4) {
                    activity.statusBarHelper.setStatusBarColor(R.color.status_color_gray);
                } else {
                    activity.statusBarHelper.setStatusBarColor(R.color.status_color_red);
                }
            }
            activity.selectTab(index);
        }
    }
}
