/*
 * Asks the first page of the main pager to select the given index, but only when that page is a
 * LuckyListFragment; any other page is left untouched.
 */
package com.lorsalin.shop;

import com.ui.fragment.BaseTabPage;
import com.ui.fragment.LuckyListFragment;

class SelectListItemRunnable implements Runnable {
    private final MainActivity activity;
    private final int index;

    SelectListItemRunnable(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        BaseTabPage fragment = activity.fragmentHolder.getFragment(0);
        if (fragment instanceof LuckyListFragment) {
            LuckyListFragment luckyListFragment = (LuckyListFragment) fragment;
            luckyListFragment.selectByType(index);
        }
    }
}
