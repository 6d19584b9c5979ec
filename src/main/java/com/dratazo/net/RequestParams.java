/*
 * Builds URL-encoded k=v&k=v text from key/value pairs in insertion order. HttpRequest.get and
 * post decode this text back into a map.
 */
package com.dratazo.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects request parameters in insertion order and builds them as URL-encoded k=v&k=v text.
 */
public class RequestParams {

    private final Context context;

    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams(Context context) {
        this.context = context;
    }

    public void put(String key, String value) {
        // A repeated key replaces its value but keeps its first position, as LinkedHashMap does.
        params.put(key, value);
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value becomes empty, so put("a", null) builds "a="; spaces are encoded as
            // '+'.
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
