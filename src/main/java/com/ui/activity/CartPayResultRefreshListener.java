package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.l;
import com.pulltorefresh.p;
import com.pulltorefresh.r;
import com.pulltorefresh.x;
import com.util.Logger;

/**
 * Only logs state changes of the pull view, and nothing is reloaded here.
 */
class CartPayResultRefreshListener implements r<ListView> {

    final CartPayResultActivity activity;

    CartPayResultRefreshListener(CartPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(l<ListView> refreshView, x state, p direction) {
        Logger.debug("CartPayResultActivity", "state: " + state + " direction: " + direction);
    }
}
