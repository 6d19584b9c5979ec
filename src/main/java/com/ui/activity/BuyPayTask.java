/*
 * Submits a purchase on a background thread and turns the server response into the result screen.
 * onPreExecute shows a progress dialog, and doInBackground calls PayApi.payActivity with price,
 * goods, coupon and payment data read from the activity. onPostExecute hides the dialog, then
 * either shows a limit toast or fills activity.buyData, opens BuyResultActivity, refreshes user
 * info and finishes the activity. The task reads and writes BuyActivity's fields directly, so they
 * must be set before execute.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiMarker;
import com.data.api.ApiResponse;
import com.data.api.PayApi;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.MessageConfig;
import com.util.BadgeHelper;

class BuyPayTask extends AsyncTask{

	final BuyActivity activity;
	private ProgressDialog progressDialog;
	
	private String userId;
	private String token;
	private ApiMarker payType;
	
	public BuyPayTask(BuyActivity buyActivity, String user_id, String token_string, ApiMarker pay_type) {
		activity = buyActivity;
		userId = user_id;
		token = token_string;
		payType = pay_type;
	}

	protected ApiResponse submitPayment(Void... params) {

		// Zero is passed as the coupon id when the activity holds no coupon.
		int couponId = 0;
		if (activity.coupon != null) {
			couponId = activity.coupon.id;
		}
		ApiResponse result = null;
		
		result = PayApi.getInstance().payActivity(
						activity.unitPrice,
						activity.goodsId, 
						couponId,
						userId,
						token, 
						activity.payHelper, 
						activity.buyData.pkType);
		return result;
	}

	protected void handlePayResult(ApiResponse result) {
		// Always dismiss progress dialog
		if (progressDialog != null && progressDialog.isShowing()) {
			BadgeHelper.dismissProgressDialog(activity, progressDialog);
		}
		// Only a response that is both access-denied and moved shows the limit toast and keeps the
		// activity open; every other outcome, including a null response, goes to the result
		// screen.
		if (result != null && result.isAccessDenied() && result.isMoved()) {
			Toast.makeText(activity, R.string.pay_error_limit, Toast.LENGTH_SHORT).show();
		} else {
			long quantity = activity.unitPrice;

			long currentQuantity = 0;
			if (result != null && result.isSuccess()) {
				// Success data is read as an Integer count; on failure or a null response it stays
				// 0, which makes successFlag 0 below.
				currentQuantity = (Integer) result.data;
			}

			Intent intent = new Intent(activity, BuyResultActivity.class);

			// Save buy data in result object
			activity.buyData.requestedCount = quantity;
			activity.buyData.totalCount = currentQuantity;
			activity.buyData.successFlag = currentQuantity > 0 ? 1 : 0;
			activity.buyData.activityId = activity.goodsId;
			activity.buyData.price = (int) activity.balanceCoin;
			if (activity.payHelper != null) {
				activity.buyData.couponId = activity.payHelper.couponId;
			}
			intent.putExtra("KEY_BUY_DATA", activity.buyData);

			// either success or fail, we should update user info.
			activity.startActivity(intent);
			UserInfoHelper.getInstance().updateUserInfoFromRemote(activity.getApplicationContext());
			MessageConfig.setLastBuy(activity, System.currentTimeMillis());
			activity.finish();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitPayment();
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePayResult((ApiResponse) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getText(R.string.progress_dlg_loading));
		BadgeHelper.showProgressDialog(activity, progressDialog);
	}
	
}
