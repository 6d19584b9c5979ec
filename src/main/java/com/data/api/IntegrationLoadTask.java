/*
 * Background loader for IntegrationHolder. On a worker thread it fetches the integration with the
 * stored account's credentials; on the UI thread it either stores the result or hands an invalid
 * token on to UserInfoHelper.
 */
package com.data.api;

import android.content.Context;
import android.os.AsyncTask;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.MyIntegration;
import com.data.model.UserInfoHelper;

class IntegrationLoadTask extends AsyncTask<Void, Void, ApiResponse> {

  final IntegrationHolder owner;
  private Context context;

  public IntegrationLoadTask(IntegrationHolder owner, Context ctx) {
    this.owner = owner;
    context = ctx;
  }

  @Override
  protected ApiResponse doInBackground(Void... voids) {
    return loadIntegration(voids);
  }

  protected ApiResponse loadIntegration(Void... voids) {
    ApiResponse result = null;
    // With no stored account no request is made, and the null result later clears the holder's
    // integration.
    Account holder = LocalDataManager.getAccount(context);
    if (holder != null) {
      result = ShopApi.myIntegration(holder.getUserId(), holder.getToken());
    }
    return result;
  }

  @Override
  protected void onPostExecute(ApiResponse result) {
    handleResult(result);
  }

  protected void handleResult(ApiResponse result) {
    // A successful status is not enough on its own: data must also be a MyIntegration. An
    // unauthorized reply leaves the current integration as it is and goes to token-invalid
    // handling, and every other outcome clears it to null.
    if (result != null && result.isSuccess()
            && result.data instanceof MyIntegration) {
      owner.setIntegration((MyIntegration) result.data);
    } else if (result != null && result.isUnauthorized()) {
      UserInfoHelper.processTokenInvalid(context);
    } else {
      owner.setIntegration(null);
    }
  }
}
