/*
 * Keeps the owner's bannerIndex in step with the page the user lands on, and pauses automatic
 * banner paging while the pager is being dragged.
 */
package com.ui.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final LuckyTopView owner;

    BannerPageChangeListener(LuckyTopView luckytopview) {
        owner = luckytopview;
    }

    @Override
    public void onPageSelected(int position) {
        owner.bannerIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float percent, int offset) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The parameter carries the ViewPager scroll state: 1 is dragging and 0 is idle. The
        // settling state 2 leaves the timer as it is.
        if (position == 1) {
            // dragging
            owner.cancelBannerTick();
        } else if (position == 0) {
            // dragged end
            owner.scheduleBannerTick();
        }
    }
}
