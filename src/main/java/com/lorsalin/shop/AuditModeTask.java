/*
 * Checks the audit status off the main thread and, on success, shows the rate dialog only when
 * audit mode is off. doInBackground delegates to fetchAuditInfo, which calls
 * ApiClient.checkStatus; onPostExecute passes the response to handleAuditResult on the UI thread.
 */
package com.lorsalin.shop;

import android.os.AsyncTask;

import com.data.api.ApiClient;
import com.data.model.AuditMode;
import com.dratazo.http.HttpResponse;
import com.dratazo.util.ResultUtil;

class AuditModeTask extends AsyncTask<Void, Integer, HttpResponse> {

    private final MainActivity activity;

    AuditModeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected HttpResponse doInBackground(Void... params) {
        return fetchAuditInfo(params);
    }


    protected HttpResponse fetchAuditInfo(Void[] params) {
        return ApiClient.checkStatus(activity);
    }

    @Override
    protected void onPostExecute(HttpResponse response) {
        handleAuditResult(response);
    }

    protected void handleAuditResult(HttpResponse response) {
        if (ResultUtil.isSuccess(response)) {
            AuditMode auditMode = (AuditMode) ResultUtil.getData(response);
            // The data is used without a null check, so a successful response must carry an
            // AuditMode.
            if (!auditMode.isAuditMode) {
                activity.showRateDialog();
            }
        }
    }
}
