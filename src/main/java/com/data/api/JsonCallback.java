/*
 * Listener that ResponseCallback2 calls with a parsed JSON object or with a failure.
 */
package com.data.api;

import org.json.JSONObject;

public interface JsonCallback {

    void onFailure(Exception e);

    void onSuccess(JSONObject response);
}
