/*
 * Asks the shop API, in the background, to exchange the signed-in user's points, then reports the
 * outcome on the integration screen. Without a stored account no request is made, and the null
 * result falls through to the failure toast.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ImageSize;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;

class ExchangeIntegrationTask extends AsyncTask<Void, Void, ApiResponse> {

    final IntegrationActivity activity;

    ExchangeIntegrationTask(IntegrationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        ApiResponse response = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            response = ShopApi.exchangeCredit(account.getUserId(), account.getToken());
        }
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // On success the response data is an image-size object; its height goes to analytics, and
        // its width and height go to the success display, after which the screen reloads its data.
        if (response != null && response.isSuccess()) {
            ImageSize imageSize = (ImageSize) response.data;
            AnalyticsTracker.trackIntegrationExchange(activity, imageSize.height);
            activity.showExchangeSuccess(imageSize.width, imageSize.height);
            activity.loadData();
        } else if (response != null && response.isUnauthorized()) {
            UserInfoHelper.processTokenInvalid(activity);
        } else {
            Toast.makeText(activity, R.string.integration_exchange_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
