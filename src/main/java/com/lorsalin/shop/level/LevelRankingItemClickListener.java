/*
 * Opens the user center for a tapped ranking row, passing nickname, avatar and user id as extras.
 * The list is chosen by the activity's selected tab: 0 is rankingItems, 1 is upgradeItems.
 */
package com.lorsalin.shop.level;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ui.user.UserCenterActivity;

class LevelRankingItemClickListener implements AdapterView.OnItemClickListener {

	private final LevelRankingActivity activity;
	
	LevelRankingItemClickListener(LevelRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LevelRankingEntry entry = null;
		// The id is the row position, because both adapters return it from getItemId, so it is
		// range-checked before the int cast. Any other tab value or an out-of-range id opens
		// nothing.
		if (activity.selectedTab == 0 && id < activity.rankingItems.size() && id >= 0) {
			entry = activity.rankingItems.get((int) id);
		} else if (activity.selectedTab == 1 && id < activity.upgradeItems.size() && id >= 0) {
			entry = activity.upgradeItems.get((int) id);
		}
		
		if (entry != null) {
			Intent intent = new Intent(activity, UserCenterActivity.class);
			intent.putExtra("UserCenterActivity.KEY_USER_NAME", entry.nickname);
			intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", entry.avatarId);
			intent.putExtra("UserCenterActivity.KEY_USER_ID", entry.userId);
			activity.startActivity(intent);
		}
	}

}
