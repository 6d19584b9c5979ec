/*
 * Saves an uploaded avatar URL to the remote profile and, on success, to local user info and the
 * avatar cache. It shares the activity's progressDialog field: it creates and shows the dialog in
 * onPreExecute, then dismisses and clears it in onPostExecute, so any other code using that field
 * sees the same dialog. The request runs in doInBackground, and the result is handled on the UI
 * thread.
 */
package com.ui.user;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ModifyInfo;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.ui.view.LoadingDialog;
import com.util.BadgeHelper;

class AvatarUploadTask extends AsyncTask<Void, Integer, ApiResponse> {
    private Account account;
    private Bitmap avatarBitmap;
    private String avatarUrl;
    private String avatarPath;
    final UserInfoActivity activity;

    public AvatarUploadTask(UserInfoActivity activity, Account account, Bitmap bmp, String avatarUrl, String avatarPath) {
        this.activity = activity;
        this.account = account;
        this.avatarBitmap = bmp;
        this.avatarUrl = avatarUrl;
        this.avatarPath = avatarPath;
    }

    /**
     * Only avatar is set, so the other ModifyInfo fields keep their defaults.
     */
    protected ApiResponse uploadAvatar(Void... params) {
        ModifyInfo modifyInfo = new ModifyInfo();
        modifyInfo.avatar = this.avatarUrl;
        return ShopApi.modifyProfile(this.account, modifyInfo);
    }

    /**
     * There are three outcomes. Success updates local info and confirms with a toast. An
     * unauthorized response goes to the token-invalid handling. Anything else, including a null
     * response, shows the upload error with the response status or 1.
     */
    protected void handleUploadResult(ApiResponse result) {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            BadgeHelper.dismissDialog(this.activity, this.activity.progressDialog);
            this.activity.progressDialog = null;
        }
        if (result != null && result.isSuccess()) {
            UserInfo userInfo = LocalDataManager.getUserInfo(this.activity);
            userInfo.avatarUrl = this.avatarUrl;
            UserInfoHelper helper = UserInfoHelper.getInstance();
            // The bitmap is cached keyed by the remote URL here, in addition to the local file
            // path that AvatarProcessTask cached it under.
            helper.saveAvatarCache(userInfo.avatarUrl, this.avatarBitmap);
            helper.updateUserInfo(this.activity, userInfo);
            Toast.makeText(this.activity, R.string.avatar_upload_success, Toast.LENGTH_SHORT).show();
        } else if (result != null && result.isUnauthorized()) {
            UserInfoHelper.processTokenInvalid(this.activity);
        } else {
            int status = result != null ? result.status : 1;
            UserInfoHelper.showError(this.activity, status, R.string.avatar_upload_fail, R.string.modify_fail);
        }
    }

    @Override
    protected ApiResponse doInBackground(Void[] theParams) {
        return uploadAvatar(theParams);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new LoadingDialog(this.activity);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.update_avatar_message));
        }
        BadgeHelper.showDialog(this.activity, this.activity.progressDialog);
    }
}
