/*
 * Routes the three actions of the buy result dialog to other screens. Buying more and checking the
 * balance both open MainActivity, with extra_index 0 and 4 respectively. Checking records opens
 * UserBuyHistoryActivity with the success token extra.
 */
package com.ui.activity;

import android.content.Intent;

import com.lorsalin.shop.MainActivity;
import com.ui.user.UserBuyHistoryActivity;
import com.ui.view.PayResultListener;

class BuyResultDialogListener implements PayResultListener {

	final BuyResultActivity activity;

	BuyResultDialogListener(BuyResultActivity buyResultActivity) {
		activity = buyResultActivity;
	}

	@Override
	public void onBuyOthersClick() {
		Intent i = new Intent(activity, MainActivity.class);
		i.putExtra("extra_index", 0);
		activity.startActivity(i);
	}

	@Override
	public void onCheckRecordClick() {
		Intent i = new Intent(activity, UserBuyHistoryActivity.class);
		i.putExtra("UserBuyHistoryActivity.key_token", "UserBuyHistoryActivity.token_success");
		activity.startActivity(i);
	}

	@Override
	public void onCheckBalanceClick() {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("extra_index", 4);
		activity.startActivity(intent);
	}

}
