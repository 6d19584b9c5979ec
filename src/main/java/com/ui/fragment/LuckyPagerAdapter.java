/*
 * Pager adapter that shows the cached views from the FragmentPager held by LuckyViewPager, one
 * page per position. Each page's view object also serves as its key.
 */
package com.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class LuckyPagerAdapter extends PagerAdapter {
    final LuckyViewPager pager;

    LuckyPagerAdapter(LuckyViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public int getCount() {
        return pager.viewHolders == null ? 0 : pager.viewHolders.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pager.viewHolders != null) {
            View view = pager.viewHolders.getFragment(position).getView();
            // Detaching the view first lets the same cached view be added again without an
            // already-has-parent error when it is still in this container.
            container.removeView(view);
            container.addView(view);
            return view;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pager.viewHolders.getFragment(position).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
