/*
 * ViewPager that installs its own LuckyPagerAdapter and shows pages from a FragmentPager supplied
 * later.
 */
package com.ui.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LuckyViewPager extends ViewPager {
    FragmentPager viewHolders;

    public LuckyViewPager(Context context) {
        this(context, null);
    }

    public LuckyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new LuckyPagerAdapter(this));
    }

    public void setViewHolders(FragmentPager items) {
        viewHolders = items;
        // Tells the adapter that the page count may have changed after the source was swapped.
        getAdapter().notifyDataSetChanged();
    }
}
