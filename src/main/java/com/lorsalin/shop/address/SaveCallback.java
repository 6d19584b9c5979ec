/*
 * Handles the result of saving receiver info from ConfirmActivity. Failure shows a modify-failed
 * error; success sets the activity result and then opens the receiver info screen with the
 * submitted values.
 */
package com.lorsalin.shop.address;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

import java.util.Map;

class SaveCallback extends Object implements com.data.model.UserInfoHelper.Callback {
	
	final Map values;
	final ConfirmActivity activity;

	/* member functions */
	SaveCallback(ConfirmActivity confirmActivity, Map values) {
		super();
		this.activity = confirmActivity;
		this.values = values;
	}// constructor

	@Override
	public void onFail(ApiResponse response) {
		// A null response is reported with error code 1.
		int errorCode = response != null ? response.status : 1;
		com.data.model.UserInfoHelper.showError(activity, errorCode, R.string.modify_fail);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.setResultAndReturn();
		activity.openReceiverInfoShow(values);
	}

}
