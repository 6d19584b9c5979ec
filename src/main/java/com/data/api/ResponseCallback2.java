/*
 * Adapts OkHttp's Callback to JsonCallback. Transport failures are passed straight on, and a
 * received response is parsed as a JSON object and sent to onSuccess whatever its HTTP code.
 */
package com.data.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.Logger;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JsonCallback的代理类
 */

final class ResponseCallback2 implements Callback {
    final JsonCallback listener;

    ResponseCallback2(JsonCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.debug("HttpRequester", "%s", e);
        if (listener != null)
            listener.onFailure(e);
    }

    @Override
    public void onResponse(Response response) {
        // With a null listener the response is dropped without reading its body.
        if (listener != null) {
            try {
                final String json = response.body().string();
                final JSONTokener tokener = new JSONTokener(json);
                final Object root = tokener.nextValue();
                // A body whose top-level value is not an object fails this cast and is reported
                // through onFailure, and so is malformed JSON.
                final JSONObject jv = (JSONObject) root;
                listener.onSuccess(jv);
            } catch (Exception e) {
                Logger.debug("HttpRequester", "%s", e);
                listener.onFailure(e);
            }
        }
    }
}
