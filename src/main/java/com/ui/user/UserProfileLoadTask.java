/*
 * Fetches the public profile for the user center's userId in the background. On success it shows
 * the profile's description as the signature in the profile view.
 */
package com.ui.user;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.lorsalin.shop.level.LevelDetail;

class UserProfileLoadTask extends AsyncTask<Void, Void, ApiResponse> {
    final UserCenterActivity activity;

    UserProfileLoadTask(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        ApiResponse response;
        // With no stored account the request is still sent, with null for the user id and the
        // token.
        if (account != null) {
            response = ShopApi.publicProfile(account.getUserId(), account.getToken(), activity.userId);
        } else {
            response = ShopApi.publicProfile(null, null, activity.userId);
        }
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            // The response data is cast to LevelDetail, and its description becomes the signature.
            LevelDetail detail = (LevelDetail) response.data;
            activity.profileView.setSignature(detail.description);
        }
    }
}
