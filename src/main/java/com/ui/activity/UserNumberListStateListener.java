/*
 * Logs each pull-to-refresh event of the number list, with its state and direction, under the
 * UserNumberListActivity tag through Logger.debug, without changing any state.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.Mode;
import com.pulltorefresh.OnPullEventListener;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.State;
import com.util.Logger;

class UserNumberListStateListener implements OnPullEventListener<ListView>{

	final UserNumberListActivity activity;
	
    UserNumberListStateListener(UserNumberListActivity userDetailsRecordActivity) {
    	activity = userDetailsRecordActivity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			State state, Mode direction) {
		Logger.debug("UserNumberListActivity", "state: " + state + " direction: " + direction);
	}
    
}
