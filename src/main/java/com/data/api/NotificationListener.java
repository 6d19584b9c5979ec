/*
 * Receives the result of an asynchronous notifications request.
 */
package com.data.api;

import org.json.JSONObject;

public interface NotificationListener {

    void onError(Exception e);

    void onData(JSONObject data);
}
