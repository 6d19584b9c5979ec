/*
 * Runs the receive-prize step from the prize-accept screen: in the background it asks the shop API
 * for the won order's status, and on return it either sends a receiver-info update or opens the
 * confirm screen. The base ProgressedAsyncTask is built with the context and a true flag and
 * handles the result first in onPostExecute. The branch depends only on the prizeMethod chosen by
 * the caller, not on anything in the returned status.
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

class PrizeReceiveTask extends UserInfoHelper.ProgressedAsyncTask {

	final WinPrizeAcceptSelectActivity activity;
	
	public PrizeReceiveTask(WinPrizeAcceptSelectActivity activity, Context context,
			UserGoodsHistory goodsHistory, int prizeMethod) {
		super(context, true, null);
		this.activity = activity;
		this.goodsHistory = goodsHistory;
		this.prizeMethod = prizeMethod;
	}
	
	private UserGoodsHistory goodsHistory;
	private int prizeMethod;
	
	protected ApiResponse queryOrderStatus(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		// With no stored account no request is made, and the null result is shown as a failure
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
		if (prizeMethod == 3) {
			AddressInfo info = new AddressInfo();
			info.shippingType = 3;
			UserInfoHelper.getInstance().updateReceiverInfo(activity, 
					String.valueOf(goodsHistory.ownInfo.orderID), info, 
					new PrizeReceiverCallback(this));
		} else {
			activity.openConfirmActivity(goodsHistory, orderStatus);
		}
	}
}
