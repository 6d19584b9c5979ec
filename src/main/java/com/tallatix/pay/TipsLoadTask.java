/*
 * Loads the campaign-achievement status for the logged-in user off the main thread. It then either
 * shows the recharge tips banner in ChargeActivity and makes it clickable, or hides the banner.
 * ChargeActivity.loadTips starts this task and cancels any earlier one.
 */
package com.tallatix.pay;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;

class TipsLoadTask extends AsyncTask<Void, Void, ApiResponse> {
    final ChargeActivity activity;

    TipsLoadTask(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        Account account = LocalDataManager.getAccount(activity);
        // Without a stored account nothing is fetched, and the null result hides the banner.
        if (account != null) {
            return ShopApi.campaignAchievement(account.getUserId(), account.getToken());
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {

        // The banner shows only for a successful response whose data is 0; a null response, a
        // failed one, or a non-zero result hides it.
        if (response != null &&
                response.isSuccess() &&
                (Integer) response.data == 0) {
            activity.findViewById(R.id.charge_tips_container).setOnClickListener(new TipsClickListener(this));
            ((TextView) activity.findViewById(R.id.charge_tips)).setText(Html.fromHtml(activity.getString(R.string.recharge_activity_tips)));
        } else {
            activity.findViewById(R.id.charge_tips_container).setVisibility(View.GONE);
        }
    }
}
