package com.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.util.Logger;

/**
 * Turns list scroll callbacks into an approximate pixel offset for LuckyListFragment. It treats
 * the first two rows as header and assumes every later row is as tall as the third visible child.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final LuckyListFragment fragment;

    ListScrollListener(LuckyListFragment luckyListFragment) {
        fragment = luckyListFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lazily caches the top tab bar height. A value of zero means it is not measured yet, so
        // the measurement is retried on each scroll.
        if (fragment.scrollSnapshot == 0) {
            fragment.scrollSnapshot = fragment.topTabBar.getHeight();
        }
        if (fragment.lastLoadedIndex == 0 && totalItemCount > 2) {
            View item = view.getChildAt(2);
            if (item != null) {
                fragment.lastLoadedIndex = item.getHeight();
            }
        }
        // Both sizes must be measured before an offset can be computed.
        if (fragment.scrollSnapshot == 0 || fragment.lastLoadedIndex == 0) {
            return;
        }
        View item = view.getChildAt(0);
        if (item == null) {
            return;
        }
        // Example: scrollSnapshot 100, lastLoadedIndex 50, firstVisibleItem 4 and child top -20
        // give 100 + 2*50 + 20 = 220.
        int off = - item.getTop();
        if (firstVisibleItem > 1) {
            off = fragment.scrollSnapshot + (firstVisibleItem - 2) * fragment.lastLoadedIndex - item.getTop();
        }
        fragment.onScroll(off, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.debug("LuckyListFragment", "onScrollStateChanged: " + scrollState);
    }
}
