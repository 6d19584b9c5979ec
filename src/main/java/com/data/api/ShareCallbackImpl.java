/*
 * OkHttp callback that turns a share request's response into a coupon string for a ShareListener.
 * Network failures go straight to onError. A response body is parsed by the client's parseData,
 * and only a zero status reaches onSuccess with the extend object's coupon.
 */
package com.data.api;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCallbackImpl implements Callback {
    final LuckyApiClient client;
    final ShareListener listener;

    ShareCallbackImpl(LuckyApiClient client, ShareListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        listener.onError(e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        try {
            JSONObject result = client.parseData(response.body().string());
            // A non-zero status, or a JSON error after this point, ends without any listener call.
            if (result != null && result.optInt("status") == 0) {
                JSONObject extend = result.getJSONObject("extend");
                String coupon = extend.getString("coupon");
                listener.onSuccess(coupon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
