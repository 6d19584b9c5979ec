/*
 * Bridges an OkHttp reply to a NotificationListener. Transport failures go to onError, and replies
 * that parseData accepts go to onData.
 */
package com.data.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

class ResponseCallback implements Callback {

    final NotificationSync manager;

    final NotificationListener listener;

    ResponseCallback(NotificationSync manager, NotificationListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Only IOExceptions from the transport arrive here, never bad replies.
        listener.onError(e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Reading the body also consumes it, so it can be read only once.
        JSONObject data = manager.parseData(response.body().string());
        // A reply with a non-zero status or bad JSON calls neither onData nor onError, so the
        // listener hears nothing.
        if (data != null) {
            listener.onData(data);
        }
    }
}
