/*
 * Collects what one HTTP call needs: a base URL, a method that defaults to GET, headers, form
 * fields, a raw body, query parameters and an optional callback that takes over response decoding.
 * Each add method merges into the existing map, ignoring null, so repeated calls add up and a
 * later value replaces an earlier one with the same key. OkHttpRequester reads it all back through
 * the getters and buildUri.
 */
package com.dratazo.http;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpRequest {

    private String url;

    private ResponseCallback callback;

    private HttpMethod method = HttpMethod.GET;

    private Map<String, String> headers = new HashMap<>();

    private Map<String, String> formParams = new HashMap<>();

    private String body;

    private Map<String, String> queryParams = new HashMap<>();

    public HttpMethod getMethod() {
        return method;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public String toUrlString() {
        return buildUri().toString();
    }

    public void addFormParams(Map<String, String> formParams) {
        if (formParams != null) {
            this.formParams.putAll(formParams);
        }
    }

    public Uri buildUri() {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (!queryParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    public void addQueryParams(Map<String, String> queryParams) {
        if (queryParams != null) {
            this.queryParams.putAll(queryParams);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }


}
