/*
 * Refreshes the pay screen's balance after a user info update. On success it reads the locally
 * stored user info and passes its balance to the activity, or 0.0 when none is stored. A failure
 * changes nothing.
 */
package com.ui.activity;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;

class BalanceUpdateCallback implements UserInfoHelper.Callback {
    final CartPayActivity payActivity;

    BalanceUpdateCallback(CartPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        UserInfo userInfo = LocalDataManager.getUserInfo(payActivity);
        double balance = userInfo != null ? userInfo.balance : 0.0;
        payActivity.updateBalance(balance);
    }

    @Override
    public void onFail(ApiResponse response) {
    }
}
