/*
 * Completes the shipping-type-3 path of WinHistoryReceivePrizeTask: once the receiver update
 * succeeds it opens receiver info for the order with status 5 and marks the order 5 in the list; a
 * failure shows a toast.
 */
package com.ui.user;

import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class WinHistoryReceiverCallback implements UserInfoHelper.Callback {

	final WinHistoryReceivePrizeTask task;
	
	WinHistoryReceiverCallback(WinHistoryReceivePrizeTask task) {
		this.task = task;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		String orderId = String.valueOf(task.goodsHistory.ownInfo.orderID);
		
		task.activity.openReceiverInfo(
				task.goodsHistory.activityInfo.id, 
				orderId,				
				task.goodsHistory.activityInfo.goods.cover,
				5,
				task.goodsHistory.canShow());
		
		task.activity.updateOrderStatus(orderId, 5);
	}

	@Override
	public void onFail(ApiResponse response) {
		Toast.makeText(task.activity, R.string.receive_prize_failed, Toast.LENGTH_SHORT).show();
	}
}
