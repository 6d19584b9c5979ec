/*
 * Creates every bottom-tab page up front and relays the host activity's lifecycle to them. Each
 * dispatch method walks BottomTabBar.tabIds in order, so all pages receive onCreate, onResume,
 * onPause, onStop and onDestroy together, whether or not they are on screen. getFragment resolves
 * a pager position to a tab id, while getFragmentByType takes the id directly.
 */
package com.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import com.lorsalin.shop.TrackedActivity;
import com.ui.view.BottomTabBar;

/**
 * One page per BottomTabBar tab id, keyed by id rather than position. Each dispatch call hands the
 * activity's lifecycle step on to the page method of the same name.
 */
public class FragmentPager {
    private SparseArray<BaseTabPage> fragments;

    public FragmentPager(TrackedActivity activity) {
        fragments = new SparseArray<BaseTabPage>();
        for (int tab : BottomTabBar.tabIds) {
            fragments.put(tab, createFragment(tab, activity));
        }
    }

    /**
     * Tab ids 1 to 4 map to the countdown, discover, cart and profile pages. Any other id,
     * including 0, keeps the LuckyListFragment built first.
     */
    private BaseTabPage createFragment(int tabId, TrackedActivity activity) {
        BaseTabPage f = new LuckyListFragment(activity);

        switch (tabId) {
            case 1:
                f = new CountDownListFragment(activity);
                break;
            case 2:
                f = new DiscoverFragment(activity);
                break;
            case 3:
                f = new CartFragment(activity);
                break;
            case 4:
                f = new ProfileFragment(activity);
                break;
            default:
                break;
        }

        return f;
    }


    /**
     * This counts distinct ids, since a repeated id in tabIds would overwrite the earlier page in
     * the SparseArray.
     */
    public int getCount() {
        return fragments.size();
    }

    /**
     * The position wraps around the tab count; for example, with 5 tabs, position 7 returns the
     * page for tabIds[2].
     */
    public BaseTabPage getFragment(int position) {
        int count = BottomTabBar.tabIds.length;
        return fragments.get(BottomTabBar.tabIds[position % count]);
    }

    public void dispatchCreate(Bundle bundle) {
        for (int i : BottomTabBar.tabIds) {
            fragments.get(i).onCreate(bundle);
        }
    }

    public void dispatchStop() {
        for (int i : BottomTabBar.tabIds) {
            fragments.get(i).onStop();
        }
    }

    public void dispatchPause() {
        for (int i : BottomTabBar.tabIds) {
            fragments.get(i).onPause();
        }
    }

    public void dispatchResume() {
        for (int i : BottomTabBar.tabIds) {
            fragments.get(i).onResume();
        }
    }

    public void dispatchDestroy() {
        for (int i : BottomTabBar.tabIds) {
            fragments.get(i).onDestroy();
        }
    }

    /**
     * Looks the page up by tab id, not by position; an unknown id gives null.
     */
    public BaseTabPage getFragmentByType(int type) {
        return fragments.get(type);
    }
}
