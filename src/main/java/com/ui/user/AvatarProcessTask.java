/*
 * Changes the avatar in the background: it decodes the picked image file, shrinks it, stores it
 * locally, then starts an upload whose outcome goes to AvatarUploadCallback. onPreExecute shows
 * this task's own loading dialog. doInBackground does the decode, the local save and the upload
 * start, and onPostExecute dismisses the dialog and reports failure. A true result only means the
 * upload was started; the profile update that follows runs later in AvatarUploadTask, which reads
 * this task's bitmap field.
 */
package com.ui.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.StringPair;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lantemex.ImageUploader;
import com.ui.view.LoadingDialog;
import com.util.BadgeHelper;
import com.util.BitmapUtils;
import com.util.FileUtil;
import com.util.Logger;

import java.io.File;

class AvatarProcessTask extends AsyncTask<Void, Integer, Boolean> {
    Bitmap bitmap;
    private LoadingDialog dialog;
    private ApiResponse result;
    final UserInfoActivity activity;
    private Uri uri;

    public AvatarProcessTask(UserInfoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Returns false when the image can't be decoded, no local user exists, no upload session is
     * available or JPEG compression fails. Local user info has already been changed by the time
     * the session check runs.
     */
    protected Boolean decodeAndUpload(Void... params) {
        int requestCount = 0;
        // The image file may not be readable yet; retry decoding a few times.
        while (requestCount < 15) {
            try {
                bitmap = BitmapFactory.decodeFile(this.uri.getPath());
                if (bitmap == null) {
                    Logger.debug("avatar", "bitmap is null, wait");
                    synchronized (this) {
                        // Each null decode waits 200 ms, so 15 tries spend about 3 seconds before
                        // giving up. An exception, including an interrupted wait, ends the loop at
                        // once.
                        wait(200L);
                        requestCount++;
                        continue;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        }
        if (bitmap == null) {
            Logger.debug("avatar", "bitmap is null, abort");
            return false;
        }
        // A side over 120 forces an exact 120x120 bitmap without keeping the aspect ratio, e.g.
        // 640x480 becomes 120x120. Images already within the limit are kept as they are and get no
        // preview here.
        if (bitmap.getWidth() > 120 || bitmap.getHeight() > 120) {
            this.bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
            this.activity.runOnUiThread(new AvatarPreviewRunnable(this, this.bitmap));
        }
        Context context = this.activity.getApplicationContext();
        UserInfo userInfo = LocalDataManager.getUserInfo(context);
        if (userInfo == null) {
            return false;
        }
        // The file lands under the app files directory in a folder named by user id, e.g. user 42
        // and hash 7 give 42/7.png.
        String fileName = String.format("%s.png", bitmap.hashCode());
        String path = String.format("%s%s%s", userInfo.id, File.separator, fileName);
        File file = new File(this.activity.getFilesDir(), path);
        FileUtil.saveBitmap(file, bitmap);
        UserInfoHelper helper = UserInfoHelper.getInstance();
        helper.saveAvatarCache(file.getAbsolutePath(), bitmap);
        // Local info points at the saved file and the remote URL is cleared before the upload, so
        // local info keeps the new file even if the upload later fails. The old URL is handed on
        // to the callback.
        userInfo.avatarPath = file.getAbsolutePath();
        String oldAvatarUrl = userInfo.avatarUrl;
        userInfo.avatarUrl = null;
        helper.updateUserInfo(context, userInfo);
        Account account = LocalDataManager.getAccount(this.activity);
        StringPair info = ImageUploader.getSession(account);
        if (info == null) {
            return false;
        }
        ImageUploader uploader = ImageUploader.getInstance();
        // The upload is JPEG at quality 50, while the PNG saved above keeps the full scaled
        // bitmap.
        byte[] data = BitmapUtils.compressToJpeg(this.bitmap, 50);
        if (data == null) {
            return false;
        }
        // The key joins the user id, the hash of the local path and the current time in
        // milliseconds, so repeated uploads of the same file get different keys.
        String key = String.format("avatars/%s_%s_%s", userInfo.id, userInfo.avatarPath.hashCode(),
                System.currentTimeMillis());
        uploader.uploadBytes(info.first, data, key, new AvatarUploadCallback(this, info, account, oldAvatarUrl));
        return true;
    }

    protected void showUploadResult(Boolean success) {
        if (this.dialog != null && this.dialog.isShowing()) {
            BadgeHelper.dismissDialog(this.activity, this.dialog);
            this.dialog = null;
        }
        if (!success) {
            // With no stored response, the error is shown with status 1.
            int code = this.result != null ? this.result.status : 1;
            UserInfoHelper.showError(this.activity, code, R.string.avatar_upload_fail, R.string.modify_fail);
        }
    }

    @Override
    protected Boolean doInBackground(Void[] theParams) {
        return decodeAndUpload(theParams);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (this.dialog == null) {
            this.dialog = new LoadingDialog(this.activity);
            this.dialog.setMessage(this.activity.getString(R.string.update_avatar_message));
        }
        BadgeHelper.showDialog(this.activity, this.dialog);
    }
}
