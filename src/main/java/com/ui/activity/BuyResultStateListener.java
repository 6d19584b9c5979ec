/*
 * Logs every pull-to-refresh event of the buy result list, with its state and direction, under the
 * BuyResultActivity tag through Logger.debug; it changes no state.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.Mode;
import com.pulltorefresh.OnPullEventListener;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.State;
import com.util.Logger;

class BuyResultStateListener implements OnPullEventListener<ListView> {

	final BuyResultActivity activity;

	BuyResultStateListener(BuyResultActivity buyResultActivity) {
		activity = buyResultActivity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
		Logger.debug("BuyResultActivity", "state: " + state + " direction: " + direction);
	}

}
