/*
 * Finishes the receive flow started by PrizeReceiveTask once the receiver-info update returns:
 * success opens the main screen with extra_index 4 and closes the prize screen, and failure shows
 * a toast.
 */
package com.ui.user;

import android.content.Intent;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;

class PrizeReceiverCallback implements UserInfoHelper.Callback {
	
	final PrizeReceiveTask task;
	
	PrizeReceiverCallback(PrizeReceiveTask task) {
		this.task = task;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		// Open main activity.
		Intent intent = new Intent(task.activity, MainActivity.class);
		intent.putExtra("extra_index", 4);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
	
	@Override
	public void onFail(ApiResponse response) {
		Toast.makeText(task.activity, R.string.receive_prize_failed, Toast.LENGTH_SHORT).show();
	}
}
