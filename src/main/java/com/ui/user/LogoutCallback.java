/*
 * Runs after the forced logout that follows a phone change. On success it opens the login screen
 * and finishes the phone-change activity held by the parent callback. A failed logout leaves the
 * screen as it is.
 */
package com.ui.user;

import android.content.Context;
import android.content.Intent;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;

class LogoutCallback implements UserInfoHelper.Callback {
    final ModifyPhoneCallback parentCallback;
    final Context context;

    LogoutCallback(ModifyPhoneCallback parentCallback, Context context) {
        this.parentCallback = parentCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Intent intent = new Intent(context, LoginActivity.class);
        parentCallback.activity.startActivity(intent);
        parentCallback.activity.finish();
    }

    @Override
    public void onFail(ApiResponse response) {

    }
}
