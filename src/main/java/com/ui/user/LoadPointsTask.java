/*
 * Fetches credit records for one point type in the background and shows them on the integration
 * detail screen. position is both an index into activity.records and a tab type. Results go into
 * the adapter only if that tab is still current when the call returns. An out-of-range position, a
 * missing account, or an empty user id or token gives null, which leaves the list unchanged.
 */
package com.ui.user;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.PointsHistory;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;

import java.util.List;

class LoadPointsTask extends AsyncTask<Void, Void, ApiResponse> {
    private int position = 0;
    final IntegrationDetailActivity activity;

    public LoadPointsTask(IntegrationDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected ApiResponse doInBackground(Void... doInBackground) {
        return loadPoints();
    }

    private ApiResponse loadPoints() {
        if (position < activity.records.length) {
            Account account = LocalDataManager.getAccount(activity);
            if (account != null) {
                String userId = account.getUserId();
                String token = account.getToken();
                if (userId != null && !userId.isEmpty() && token != null && !token.isEmpty()) {
                    // The PointsHistory at this position is passed to the call, and onPointsLoaded
                    // later reads its list from records[position] rather than from the response.
                    return ShopApi.creditRecords(userId, token, activity.records[position]);
                }
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        onPointsLoaded(apiResponse);
    }

    @Override
    protected void onPreExecute() {
        List items = activity.adapter.items;
        // Shows the spinner only for the visible tab and only while its list is still empty, so
        // refreshing a filled list does not cover it.
        if (position == activity.currentType && items != null && items.isEmpty()) {
            activity.emptyView.showLoading();
        }
    }

    protected void onPointsLoaded(ApiResponse apiResponse) {
        // Runs whatever the outcome. showError ends the loading state, or shows the no-network
        // state if the device is offline, and the pull-to-refresh indicator is stopped.
        activity.emptyView.showError();
        activity.listView.onRefreshComplete();
        if (apiResponse != null && apiResponse.isSuccess()) {
            if (position == activity.currentType) {
                PointsHistory history = activity.records[position];
                activity.adapter.setItems(history.records);
            }
        } else if (apiResponse != null && apiResponse.isUnauthorized()) {
            // An unauthorized response goes to UserInfoHelper's token-invalid handling; any other
            // failure leaves the list as it was.
            UserInfoHelper.processTokenInvalid(activity);
        }
    }
}
