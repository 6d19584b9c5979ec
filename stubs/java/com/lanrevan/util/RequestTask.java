// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.RequestTask), which is not in the project: posts to
// the SDK's server and hands the result to the listener on the UI thread.
package com.lanrevan.util;

import android.app.Activity;

import com.lanrevan.data.TaskListener;
import com.lanrevan.data.TaskResult;
import com.lanrevan.util.error.ApiException;
import com.lanrevan.util.http.HttpClient;

import java.util.HashMap;

class RequestTask implements Runnable {
    private final TaskListener listener;
    private final String path;
    private final Activity activity;
    private final String body;
    private final int control;

    RequestTask(TaskListener listener, String path, Activity activity, String body, int control) {
        this.listener = listener;
        this.path = path;
        this.activity = activity;
        this.body = body;
        this.control = control;
    }

    public void run() {
        TaskResult result;
        try {
            HttpClient.Result reply = HttpClient.post(activity, path, body, new HashMap());
            result = new TaskResult(reply.getStatusCode(), reply.getBody());
        } catch (ApiException e) {
            result = new TaskResult(0, null);
        }
        activity.runOnUiThread(new ResultDispatchTask(listener, result));
    }
}
