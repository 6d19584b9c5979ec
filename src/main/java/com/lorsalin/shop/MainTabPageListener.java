/*
 * Keeps the bottom tab bar, the selected fragment, currentIndex and the status bar colour in step
 * when the main pager changes page.
 */
package com.lorsalin.shop;

import android.support.v4.view.ViewPager;

import com.idyyg.tokohemat.R;
import com.ui.view.BottomTabBar;

class MainTabPageListener implements ViewPager.OnPageChangeListener {
    private final MainActivity activity;

    MainTabPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.bottomTabBar.setSelect(i);
        // The page index goes straight to the tab bar, the fragment holder and
        // BottomTabBar.tabIds, so page and tab positions must line up.
        activity.fragmentHolder.getFragment(i).onSelected();
        // Set before the status bar check, which reads it. Tab id 4 gets gray; every other tab
        // gets red.
        activity.currentIndex = i;

        if (activity.statusBarHelper != null) {
            if (BottomTabBar.tabIds[activity.currentIndex] == 4) {
                activity.statusBarHelper.setStatusBarResource(R.color.status_color_gray);
            } else {
                activity.statusBarHelper.setStatusBarResource(R.color.status_color_red);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
