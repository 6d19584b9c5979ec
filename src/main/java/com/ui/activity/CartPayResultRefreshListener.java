/*
 * Pull listener for the result screen's list that only writes each pull event's state and
 * direction to the debug log under the CartPayResultActivity tag; it starts no refresh.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.Mode;
import com.pulltorefresh.OnPullEventListener;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.State;
import com.util.Logger;

class CartPayResultRefreshListener implements OnPullEventListener<ListView> {

    final CartPayResultActivity activity;

    CartPayResultRefreshListener(CartPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
        Logger.debug("CartPayResultActivity", "state: " + state + " direction: " + direction);
    }
}
