/*
 * Reports the server's answer to a Facebook account binding started by FacebookBindCallback.
 * Success shows a toast, marks the local user as bound to facebook and refreshes the bind icon on
 * the user page. Failure shows an error and logs out of Facebook.
 */
package com.ui.user;

import android.app.Activity;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.social.login.SocialLoginManager;

class FacebookBindResultCallback implements UserInfoHelper.Callback {
    final FacebookBindCallback bindCallback;

    FacebookBindResultCallback(FacebookBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onFail(ApiResponse resp) {
        // Status 104 gets its own "already bound" message. Other statuses get the generic bind
        // failure. A null response (no account) counts as status 1.
        int status = resp != null ? resp.status : 1;
        if (status == 104) {
            Toast.makeText(this.bindCallback.userPage.getContext(), R.string.tips_bind_third_account_exist, Toast.LENGTH_SHORT).show();
        } else {
            UserInfoHelper.showError(this.bindCallback.userPage.getContext(), status, R.string.tips_bind_third_fail);
        }
        // Logging out after any failure drops the Facebook login that was just made. The cast
        // requires the page's context to be an Activity.
        SocialLoginManager manager = SocialLoginManager.getInstance();
        manager.logOut("facebook", (Activity) this.bindCallback.userPage.getContext());
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        Toast.makeText(this.bindCallback.userPage.getContext(), R.string.tips_bind_third_success, Toast.LENGTH_SHORT).show();
        UserInfo userInfo = LocalDataManager.getUserInfo(this.bindCallback.userPage.getContext());
        // Setting thirdBind to facebook is what makes refreshThirdBindIcon pick the Facebook icon.
        userInfo.thirdBind = "facebook";
        this.bindCallback.userPage.refreshThirdBindIcon();
    }
}
