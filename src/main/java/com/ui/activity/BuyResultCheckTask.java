/*
 * Queries an order's payment status in the background and routes the activity by the result.
 * onPreExecute shows a confirming progress dialog, and doInBackground asks PayApi.queryPayStatus
 * for the order. handleOrder clears activity.payTask, hides the dialog and reacts to the status.
 * Statuses 0 and 1 open the confirmation screen, and status 2 either reports a paid-but-not-bought
 * case or fills buyData and opens BuyResultActivity. Any other status shows a failure toast.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.data.api.PayApi;
import com.data.model.Account;
import com.data.model.PayOrder;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AppPrefs;
import com.util.BadgeHelper;

class BuyResultCheckTask extends AsyncTask {

	private Account account;
	private String orderNo;
	private int channel;
	private ProgressDialog progressDialog = null;
	final BuyActivity activity;

	public BuyResultCheckTask(BuyActivity buyActivity, Account user, String orderNumber, int pay_method) {
		activity = buyActivity;
		account = user;
		orderNo = orderNumber;
		channel = pay_method;
	}

	protected PayOrder queryOrder(Void... avoid) {
		// 查询支付是否成功
		PayOrder result = PayApi.getInstance().queryPayStatus(account, orderNo, activity.payHelper);
		return result;
	}

	/**
	 * Reacts to the queried order status.
	 */
	protected void handleOrder(PayOrder result) {
		// 清空操作
		activity.payTask = null;

		if (progressDialog != null && progressDialog.isShowing()) {
			BadgeHelper.dismissProgressDialog(activity, progressDialog);
		}

		// A null order does nothing beyond dismissing the dialog, and the activity stays open.
		if (result != null) {
			int status = result.status;
			// Statuses 0 and 1 follow the same path: they remember the channel as the last pay
			// method and hand off to BuyResultConfirmActivity.
			if (0 == status) {
				AppPrefs.setLastPayMethod(activity.getBaseContext(), channel);
				Toast.makeText(activity, R.string.pay_status_confirming, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(activity, BuyResultConfirmActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (1 == status) {
				AppPrefs.setLastPayMethod(activity.getBaseContext(), channel);
				Toast.makeText(activity, R.string.pay_status_confirming, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(activity, BuyResultConfirmActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (2 == status) {
				AppPrefs.setLastPayMethod(activity.getBaseContext(), channel);
				long quantity = result.quantity;
				long currentQuantity = result.current_quantity;
				long payable = activity.payableTotal;
				// The balance is subtracted only when the balance option is checked, so
				// payableTotal 10 with balanceCoin 3 gives 7.
				if (activity.balanceRadio.isChecked()) {
					payable -= (long) activity.balanceCoin;
				}
				// This branch is taken only when nothing was bought, fewer items were bought than
				// requested, and money beyond the balance was due. The activity then stays open
				// and refreshes user info instead of opening the result screen. Because
				// currentQuantity is 0 here, the first test only requires quantity above 0.
				if ((currentQuantity < quantity) && (currentQuantity == 0) && (payable > 0)) {
					activity.refreshUserInfo();
					Toast.makeText(activity.getBaseContext(), R.string.tips_pay_success_buy_fail, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(activity, BuyResultActivity.class);
					// Save buy data in result object
					activity.buyData.requestedCount = quantity;
					activity.buyData.totalCount = currentQuantity;
					activity.buyData.successFlag = currentQuantity > 0 ? 1 : 0;
					activity.buyData.activityId = result.activity_id;
					// The recorded price adds the balance coins to the order's price, so price 8
					// plus balanceCoin 2 gives 10.
					activity.buyData.price = (int) (result.price + activity.balanceCoin);
					if (activity.payHelper != null) {
						activity.buyData.couponId = activity.payHelper.couponId;
					}
					intent.putExtra("KEY_BUY_DATA", activity.buyData);

					// either success or fail, we should update user info.
					activity.startActivity(intent);
					UserInfoHelper.getInstance().updateUserInfoFromRemote(activity.getBaseContext());
					activity.finish();
				}
			} else if (4 == status) {
				// 支付失败
				Toast.makeText(activity, R.string.pay_status_fail, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, R.string.pay_status_fail, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryOrder();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleOrder((PayOrder) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(activity);
			this.progressDialog.setMessage(activity.getText(R.string.pay_result_confirming));
		}
		BadgeHelper.showProgressDialog(activity, progressDialog);
		Log.e("check_result", "show_dialog");
	}

}
