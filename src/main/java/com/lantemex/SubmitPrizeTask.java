/*
 * Background task that submits the uploaded photo URLs together with the owner's user id, token,
 * timestamp, tag and folder. It runs after every upload has succeeded.
 */
package com.lantemex;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class SubmitPrizeTask extends AsyncTask<Void, Void, ApiResponse> {
  final ImageUploadTask owner;

  public SubmitPrizeTask(ImageUploadTask owner) {
    this.owner = owner;
  }

  @Override
  protected ApiResponse doInBackground(Void... params) {
    // URLs keep the order of the owner's photo list.
    List<String> urls = new ArrayList<String>();
    for (UploadItem item : owner.photos) {
      urls.add(item.url);
    }
    return ShopApi.editShow(owner.account.getUserId(), owner.account.getToken(),
        owner.timestamp,
        owner.tag, owner.folder, urls);
  }

  @Override
  protected void onPostExecute(ApiResponse result) {
    // Success calls cancelUploads, an unauthorized reply triggers token-invalid handling, and any
    // other reply, null included, calls finishUploads.
    if (result != null && result.isSuccess()) {
      owner.cancelUploads();
    } else if (result != null && result.isUnauthorized()) {
      UserInfoHelper.processTokenInvalid(owner.context);
    } else {
      owner.finishUploads();
    }
  }
}
