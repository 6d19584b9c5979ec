/*
 * Wraps a caller's UserInfoHelper.Callback around an auth-code request. On either outcome it
 * re-enables the button, records analytics only for the "register" action, and forwards to the
 * wrapped callback if there is one. On success it opens the button's tip dialog when the response
 * data is Boolean true and the context is a live Activity. Otherwise it toasts the phone number,
 * forwards the response and starts the button's countdown.
 */
package com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;

class AuthCodeCallback implements UserInfoHelper.Callback {
	
	final AuthCodeButton button;
	final String action;
	final Context context;
	final String phone;
	final UserInfoHelper.Callback callback;
	
	AuthCodeCallback(AuthCodeButton button_, String action_, Context context_, String phone_, UserInfoHelper.Callback callback_){
		this.button = button_;
		this.action = action_;
		this.context = context_;
		this.phone = phone_;
		this.callback = callback_;
	}
	
	@Override
	public void onFail(ApiResponse response) {
		button.setEnabled(true);
		
		// A null response falls back to error code 1 for showError.
		int error = response != null ? response.status : 1;
		UserInfoHelper.showError(context, error, R.string.get_auth_code_fail);
		
		if ("register".equals(action)) {
			AnalyticsTracker.trackRegGetVerCodeError(context);
		}
		
		if (callback != null) {
			callback.onFail(response);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		button.setEnabled(true);
		
		if ("register".equals(action)) {
			AnalyticsTracker.trackRegGetVerCodeSuccess(context);
		}
		
		// Each instanceof check guards the cast after it. The dialog branch neither forwards nor
		// starts the countdown, so the wrapped callback is not called on that path.
		if(response != null && response.data instanceof Boolean && (Boolean)response.data && context instanceof Activity && !((Activity)context).isFinishing()){
			button.showTipDialog(context, phone);
		} else {
			Toast.makeText(context, String.format(context.getString(R.string.verify_message), phone), Toast.LENGTH_SHORT).show();
			
			if (callback != null) {
				callback.onSuccess(response);
			}
			
			button.startCountdown();
		}
	}

}
