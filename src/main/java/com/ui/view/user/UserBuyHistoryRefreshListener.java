/*
 * Maps pull gestures on UserBuyHistoryView's list to loads. Pulling down reloads page 1, and
 * pulling up requests owner.page + 1, for example page 4 after page 3.
 */
package com.ui.view.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

 class UserBuyHistoryRefreshListener implements OnRefreshListener2<ListView>{

    final UserBuyHistoryView owner;
    UserBuyHistoryRefreshListener(UserBuyHistoryView owner){
        this.owner = owner;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        owner.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        owner.loadPage(owner.page + 1);
    }
}
