/*
 * Handles the server's reply to a request that links a third-party social account to the current
 * user. Success shows a confirmation toast and closes the dialog. Failure shows an error and then
 * logs out of the stored provider through SocialLoginManager.
 */
package com.ui.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.social.login.SocialLoginManager;

class BindAccountCallback implements UserInfoHelper.Callback {

    final DialogActivity activity;
    final Dialog dialog;
    final String provider;

    BindAccountCallback(DialogActivity activity, Dialog dialog, String provider) {
        this.activity = activity;
        this.dialog = dialog;
        this.provider = provider;
    }

    @Override
    public void onSuccess(ApiResponse response) {

        Toast.makeText(activity.getBaseContext(),
                R.string.tips_bind_third_success, Toast.LENGTH_SHORT)
                .show();

        dialog.dismiss();
    }

    @Override
    public void onFail(ApiResponse response) {

        // Status 104 gets its own account-exists message. Every other failure status goes to
        // UserInfoHelper.showError along with the generic bind-failed string.
        if (response.status == 104) {
            Toast.makeText(activity.getBaseContext(),
                    R.string.tips_bind_third_account_exist,
                    Toast.LENGTH_SHORT).show();
        } else {
            UserInfoHelper.showError(activity.getBaseContext(), response.status,
                    R.string.tips_bind_third_fail);
        }

        // 绑定失败，退出当前第三方账号
        SocialLoginManager.getInstance().logOut(provider, activity);
    }
}
