/*
 * Runs the receive-prize step from the win-history list: in the background it fetches the order's
 * status from the shop API, and on return it branches on the shipping type in that status.
 * Shipping type 3 sends a receiver update whose callback then opens receiver info; any other type
 * opens the confirm-order screen. Unlike the prize-accept screen's task, the branch comes from the
 * server's answer, not from a method the caller chose.
 */
package com.ui.user;

import android.content.Context;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserGoodsHistory;
import com.data.model.UserInfoHelper;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.address.AddressInfo;

class WinHistoryReceivePrizeTask extends UserInfoHelper.ProgressedAsyncTask {

	final UserWinHistoryActivity activity;
	
	public WinHistoryReceivePrizeTask(UserWinHistoryActivity activity, Context context, UserGoodsHistory goodsHistory) {
		super(context, true, null);
		this.activity = activity;
		this.goodsHistory = goodsHistory;
	}
	
	UserGoodsHistory goodsHistory;
	
	protected ApiResponse queryOrderStatus(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		// Without a stored account no request is made, and the null result shows the failure
		// toast.
		return account != null ? ShopApi.orderStatus(
				account.getUserId(), 
				account.getToken(), 
				goodsHistory.activityInfo.id, 
				String.valueOf(goodsHistory.ownInfo.orderID)) : null;
	}
	
	@Override
	protected ApiResponse doInBackground(Void... params) {
		return queryOrderStatus(params);
	}
	
	@Override
	protected void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		if (result == null || !result.isSuccess()) {
			Toast.makeText(activity, R.string.receive_prize_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		
		OrderStatus orderStatus = (OrderStatus) result.data;
		if (orderStatus.shippingType == 3) {
			AddressInfo info = new AddressInfo();
			info.shippingType = 3;
			UserInfoHelper.getInstance().updateReceiverInfo(activity, 
					String.valueOf(goodsHistory.ownInfo.orderID), info, 
					new WinHistoryReceiverCallback(this));
		} else {
			activity.openConfirmOrder(goodsHistory, orderStatus);
		}
	}
}
