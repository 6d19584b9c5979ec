/*
 * Runs the daily sign-in request off the UI thread and reports the result with a toast.
 * CommandUtil creates the task for the sign command and keeps it in CommandUtil.signTask, and
 * onSignResult resets that field once a result is handled. With no stored account no request is
 * sent, and the failure toast is shown.
 */
package com.lorsalin.shop.message;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.IntPair;
import com.data.api.IntegrationHolder;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

/**
 * Daily sign-in requested by a command.
 */
public class SignInTask extends AsyncTask<Void, Integer, ApiResponse> {

    private Context context;

    public SignInTask(Context context) {
        this.context = context;
    }

    @Override
    protected ApiResponse doInBackground(Void... arg0) {
        return requestSign(arg0);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        onSignResult(result);
    }

    /**
     * 请求签到
     *
     * @param args
     */
    protected ApiResponse requestSign(Void... args) {
        // Stays null when no account is stored, which sends onSignResult to its final branch.
        ApiResponse response = null;
        Account account = LocalDataManager.getAccount(context);
        if (account != null) {
            response = ShopApi.signStatus(account.getUserId(), account.getToken());
        }
        return response;
    }

    protected void onSignResult(ApiResponse response) {
        // With first 5 and second 12, the text is formatted with 12 and then 5. When first is 0 or
        // less, no toast is shown. A success whose data is not an IntPair falls through to the
        // checks below.
        if (response != null && response.isSuccess() && response.data instanceof IntPair) {
            IntPair intPair = (IntPair) response.data;
            if (intPair.first > 0) {
                String text = String.format(context.getResources().getString(R.string.integration_sign_success), intPair.second, intPair.first);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                IntegrationHolder.getInstance().refresh(context.getApplicationContext());
            }
        } else if (response != null && response.isUnauthorized()) {
            UserInfoHelper.processTokenInvalid(context);
        } else if (response != null && response.isMoved()) {
            String text = context.getString(R.string.integration_signed);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            IntegrationHolder.getInstance().refresh(context.getApplicationContext());
        } else {
            Toast.makeText(context, R.string.integration_sign_failed, Toast.LENGTH_SHORT).show();
        }
        // AsyncTask runs onCancelled instead of onPostExecute for a cancelled task, so a task
        // cancelled by CommandUtil never resets the field that now holds its replacement.
        CommandUtil.signTask = null;
    }

}
