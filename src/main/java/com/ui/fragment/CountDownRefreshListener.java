/*
 * Handles pull-to-refresh on the countdown list. Pulling down reloads page 1. Pulling up asks for
 * the page after countDownFragment.page; for example, page 2 once CountDownCountListener has
 * recorded page 1.
 */
package com.ui.fragment;

import android.widget.ListView;

class CountDownRefreshListener implements com.pulltorefresh.OnRefreshListener2<ListView> {
    final CountDownListFragment countDownFragment;

    CountDownRefreshListener(CountDownListFragment countDownFragment) {
        this.countDownFragment = countDownFragment;
    }

    @Override
    public void onPullDownToRefresh(com.pulltorefresh.PullToRefreshBase<ListView> refreshView) {
        countDownFragment.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(com.pulltorefresh.PullToRefreshBase<ListView> refreshView) {
        countDownFragment.loadPage(countDownFragment.page + 1);
    }
}
