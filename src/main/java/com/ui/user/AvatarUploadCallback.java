/*
 * Receives the outcome of the avatar byte upload. On success it builds the avatar URL and starts
 * AvatarUploadTask to save it to the profile; on failure it shows the upload error. Progress
 * reports are ignored.
 */
package com.ui.user;

import com.data.api.StringPair;
import com.data.model.Account;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lantemex.UploadCallback;

class AvatarUploadCallback implements UploadCallback {
    final StringPair uploadInfo;
    final Account account;
    final AvatarProcessTask parent;
    final String avatarUrl;

    AvatarUploadCallback(AvatarProcessTask parent, StringPair uploadInfo, Account account, String oldAvatarUrl) {
        this.parent = parent;
        this.uploadInfo = uploadInfo;
        this.account = account;
        this.avatarUrl = oldAvatarUrl;
    }

    @Override
    public void onProgress(String key, double percent) {

    }

    @Override
    public void onComplete(String key, boolean completed) {
        if (completed) {
            // The URL is the session's second value with the upload key appended, e.g. prefix P
            // and key avatars/42_9_100 give Pavatars/42_9_100.
            String avatarUrl = this.uploadInfo.second + key;
            AvatarUploadTask task = new AvatarUploadTask(this.parent.activity, this.account, this.parent.bitmap,
                    avatarUrl, this.avatarUrl);
            task.execute(new Void[0]);
            return;
        }
        UserInfoHelper.showError(this.parent.activity, 1, R.string.avatar_upload_fail, R.string.modify_fail);
    }
}
