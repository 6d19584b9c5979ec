/*
 * Page-change listener that can also be given a ViewPager through setViewPager.
 */
package com.ui.view;

import android.support.v4.view.ViewPager;

public interface ViewPagerAware extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager p);
}
