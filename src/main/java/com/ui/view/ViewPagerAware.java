package com.ui.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.dl;

/**
 * Adds a setter so that the implementer can be given the ViewPager it works with.
 */
public interface ViewPagerAware extends dl {

    public void setViewPager(ViewPager p);
}
