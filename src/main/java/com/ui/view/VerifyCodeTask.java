/*
 * Checks the typed image code with the server in the background and then reacts on the main
 * thread. It sends the stored account's user id and token when an account exists, and nulls
 * otherwise, together with the phone and code. On success it closes the dialog, toasts the phone
 * and starts the owning button's countdown. Any other outcome, including a null response, shows
 * the dialog's check-result view.
 */
package com.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;

class VerifyCodeTask extends AsyncTask<Void, Void, ApiResponse> {

	final ImageCodeDialog owner;
	private String phone;
	private String code;
	private Context context;

	public VerifyCodeTask(ImageCodeDialog owner_, String phone_, String code_) {
		this.owner = owner_;
		this.phone = phone_;
		this.code = code_;
		// The application context is kept for the account lookup in the background.
		context = owner_.getContext().getApplicationContext();
	}

	protected ApiResponse requestVerify(Void... params) {
		Account account = LocalDataManager.getAccount(context);
		if (account != null) {
			return ShopApi.checkImageCode(
					account.getUserId(), account.getToken(), phone, code);
		} else {
			return ShopApi.checkImageCode(null, null, phone, code);
		}
	}

	protected void onVerifyResult(ApiResponse response) {
		// Success needs a non-null response whose isSuccess is true.
		if (response != null && response.isSuccess()) {
			owner.showStub();
			owner.dismiss();
			Toast.makeText(
					owner.getContext(),
					String.format(owner.getContext().getString(R.string.verify_message), phone),
					Toast.LENGTH_SHORT).show();
			// owner.owner is the AuthCodeButton behind the dialog, so the countdown starts only
			// after the image code passes.
			owner.owner.startCountdown();
		} else {
			owner.showResult();
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		return requestVerify(params);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		onVerifyResult(result);
	}

}
