/*
 * Fetches order status for the activity and order ids held by ReceiverInfoShowActivity. On success
 * it copies the receipt map, shipping details and status onto the activity and then applies the
 * status. A missing account or a failed response shows a short toast instead.
 */
package com.lorsalin.shop.address;

import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.OrderStatus;
import com.idyyg.tokohemat.R;

class ReceiverInfoLoadTask extends AsyncTask<Void, Void, ApiResponse> {
	
	final ReceiverInfoShowActivity activity;

	/* member functions */
	ReceiverInfoLoadTask(ReceiverInfoShowActivity receiverInfoShowActivity) {
		super();
		this.activity = receiverInfoShowActivity;
	}// constructor

	@Override
	protected ApiResponse doInBackground(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			return ShopApi.orderStatus(account.getUserId(), account.getToken(), activity.activityId, activity.orderId);
		}
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		if (result != null && result.isSuccess()) {
			OrderStatus orderStatus = (OrderStatus) result.data;
			activity.addrMap = orderStatus.receiptInfo;
			activity.shipping = orderStatus.shipping;
			activity.shippingType = orderStatus.shippingType;
			activity.orderStatus = orderStatus;
			// The resell flag must be read before remapping, because remapKeys picks resellFields
			// or fieldsFor from it. addrMap then holds the remapped receipt map, with both server
			// and form keys.
			activity.isResell = AddressFormFactory.isResell(activity.addrMap);
			activity.addrMap = AddressFormFactory.remapKeys(activity.addrMap, activity.shippingType, activity.isResell);
			activity.applyStatus(orderStatus.status, activity.isResell);
		} else {
			Toast.makeText(activity, R.string.order_address_get_fail, Toast.LENGTH_SHORT).show();
		}
	}

}
