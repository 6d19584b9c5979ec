/*
 * Fetches the signed-in user's points summary in the background and publishes it through the
 * shared integration holder. The account is read through the passed context, while the
 * token-invalid handling and the error toast use the integration screen.
 */
package com.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.IntegrationHolder;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.MyIntegration;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class RefreshIntegrationTask extends AsyncTask<Void, Void, ApiResponse> {

    private Context context;
    final IntegrationActivity activity;

    public RefreshIntegrationTask(IntegrationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        ApiResponse response = null;
        Account account = LocalDataManager.getAccount(context);
        // Without a stored account no request is sent, and the null result leads to the failure
        // toast.
        if (account != null) {
            response = ShopApi.myIntegration(account.getUserId(), account.getToken());
        }
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // Only a successful response whose data is a points summary object is stored; any other
        // response goes on to the unauthorized check and otherwise to the toast.
        if (response != null && response.isSuccess() && response.data instanceof MyIntegration) {
            MyIntegration myIntegration = (MyIntegration) response.data;
            IntegrationHolder.getInstance().setIntegration(myIntegration);
        } else if (response != null && response.isUnauthorized()) {
            // An invalid token goes to the shared token-invalid handling instead of showing the
            // toast.
            UserInfoHelper.processTokenInvalid(activity);
        } else {
            Toast.makeText(activity, R.string.integration_refresh_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
