/*
 * Lets a request decode the raw response bytes and store the outcome in the response.
 */
package com.dratazo.http;

public interface ResponseCallback {

    void onResponse(Object data, HttpResponse resp);
}
