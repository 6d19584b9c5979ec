/*
 * Sits between the looping pager's ViewPager and its registered listeners and translates positions
 * before passing them on. With more than one page, the adapter adds a trailing copy of page 0.
 * Reaching that copy snaps the pager back to index 0 without animation, and selecting it is
 * reported as page 0.
 */
package com.ui.view;

import android.support.v4.view.ViewPager;

class InfinitePageChangeListener implements ViewPager.OnPageChangeListener {

	final InfiniteSlidingPager pager;

	InfinitePageChangeListener(InfiniteSlidingPager infiniteSlidingPager) {
		this.pager = infiniteSlidingPager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		for (ViewPager.OnPageChangeListener listener : pager.pageChangeListeners) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// A single page has no trailing copy, so each scroll event is passed on unchanged.
		if (pager.infiniteAdapter.getCount() == 1) {
			for (ViewPager.OnPageChangeListener listener : pager.pageChangeListeners) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		} else {
			// jump back to the first page once the trailing copy is reached
			if (position == pager.infiniteAdapter.getCount() - 2
					&& positionOffset > 0.99f) {
				// An offset above 0.99 means the copy is almost fully on screen. For example, 3
				// real pages give a count of 4, so position 2 scrolling past 0.99 jumps to 0.
				pager.viewPager.setCurrentItem(0, false);
			} else if (position == pager.infiniteAdapter.getCount() - 1) {
				pager.viewPager.setCurrentItem(0, false);
			} else {
				for (ViewPager.OnPageChangeListener listener : pager.pageChangeListeners) {
					listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		int newPos = position;
		if (pager.infiniteAdapter.getCount() != 1) {
			if (position == pager.infiniteAdapter.getCount() - 1) {
				newPos = 0;
			}
		}
		
		for (ViewPager.OnPageChangeListener listener : pager.pageChangeListeners) {
			listener.onPageSelected(newPos);
		}

	}
}
