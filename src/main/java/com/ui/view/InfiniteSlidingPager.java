/*
 * Hosts a ViewPager that pages through an InfinitePagerAdapter wrapped around the caller's
 * adapter, so going forward from the last real page lands on a copy of page 0. The wrapper and the
 * InfinitePageChangeListener are both given this view, so they can reach its package-private
 * fields: the listener list, loopImageView and loopBitmap. setPagerAdapter has to run before
 * paging, or the wrapper has no pages.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager whose last page is followed by a copy of the first (InfinitePagerAdapter), so
 * moving on from the last page slides forward to page 0 instead of rewinding.
 */
public class InfiniteSlidingPager extends FrameLayout {

    ViewPager viewPager;
    InfinitePagerAdapter infiniteAdapter;
    /**
     * add does not check for duplicates, so a listener added twice is told twice.
     */
    List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    /**
     * The copy page; it shows page 0's drawable or a snapshot of it in loopBitmap.
     */
    ImageView loopImageView;
    Bitmap loopBitmap;

    public InfiniteSlidingPager(Context context) {
        this(context, null);
    }

    public InfiniteSlidingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Created empty here; setPagerAdapter gives it the real adapter.
        infiniteAdapter = new InfinitePagerAdapter(this);
        loopImageView = new ImageView(context);
        viewPager.addOnPageChangeListener(new InfinitePageChangeListener(this));
    }

    /**
     * Wraps the adapter and sets it again, which rebuilds the pages.
     */
    public void setPagerAdapter(PagerAdapter adapter) {
        infiniteAdapter.setAdapter(adapter);
        viewPager.setAdapter(infiniteAdapter);
    }

    /**
     * Adds a listener; it is told page 0 when the copy page is reached.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /**
     * A smooth move from the last page to page 0 goes forward onto the copy page, where
     * InfinitePageChangeListener switches to the real page 0.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = infiniteAdapter.getCount();
        // Example: 5 real pages plus the copy make count 6. From item 4, the last real page, a
        // smooth move to 0 becomes item 5, the copy. A move that is not smooth jumps straight to
        // 0.
        if (smoothScroll && item == 0 && count > 1 && viewPager.getCurrentItem() == count - 2) {
            item = count - 1;
        }
        viewPager.setCurrentItem(item, smoothScroll);
    }
}
