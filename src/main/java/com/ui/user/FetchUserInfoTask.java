/*
 * Background task that asks the shop API for a QQ group for the current account, then tries to
 * join it. It shows an error toast when the request or the join fails. onPreExecute captures the
 * view's context on the UI thread, and doInBackground reads the stored account with that context,
 * so this order of calls is required.
 */
package com.ui.user;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.util.QqGroupHelper;

class FetchUserInfoTask extends AsyncTask<Void, Void, ApiResponse> {
    final UserStatusView statusView;
    private Context context;

    FetchUserInfoTask(UserStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(this.context);
        // With no stored account the request is still made, with a null user id and token.
        return account != null ? ShopApi.qqGroup(account.getUserId(), account.getToken()) : ShopApi.qqGroup(null, null);
    }

    @Override
    protected void onPreExecute() {
        context = statusView.getContext();
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        boolean error = true;
        if (response != null && response.isSuccess()) {
            error = !QqGroupHelper.joinQqGroup(context, (String) response.data);
        }
        if (error) {
            Toast.makeText(context, R.string.add_qq_group_error, Toast.LENGTH_SHORT).show();
        }
    }


}
