/*
 * Maps pull gestures on MyShowHistoryView's list to loads. Pulling down reloads page 1, and
 * pulling up requests the page after owner.page, for example page 3 when page is 2.
 */
package com.ui.view.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class MyShowRefreshListener implements OnRefreshListener2<ListView>{
    final MyShowHistoryView owner;
    MyShowRefreshListener(MyShowHistoryView owner){
        this.owner = owner;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	owner.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    	owner.loadPage(owner.page + 1);
    }
}
