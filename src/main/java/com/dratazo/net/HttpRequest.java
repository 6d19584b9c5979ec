/*
 * Wraps com.dratazo.http behind two static calls. create sets the url, the headers and a
 * GsonResponseCallback for the target type. get or post then sets the method and turns the encoded
 * params string back into a map, sent as query or form parameters. The shared requester's execute2
 * returns the HttpResponse, which ResultUtil can inspect.
 */
package com.dratazo.net;

import android.text.TextUtils;

import com.dratazo.http.HttpMethod;
import com.dratazo.http.HttpResponse;
import com.dratazo.http.RequesterProvider;
import com.dratazo.http.gson.GsonResponseCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Static, blocking GET and POST over com.dratazo.http; the reply body is parsed with Gson into
 * type and left in HttpResponse.data.
 */
public class HttpRequest {

    /**
     * params is URL-encoded k=v&k=v text (see RequestParams.build) and goes into the query.
     */
    public static HttpResponse get(String url, Map<String, String> headers, String params, Type type) {
        // Both methods share this setup, so only the method and where the params go differ.
        com.dratazo.http.HttpRequest request = create(url, headers, type);
        request.setMethod(HttpMethod.GET);
        request.addQueryParams(parse(params));
        return RequesterProvider.getRequester().execute2(request);
    }

    /**
     * params is URL-encoded k=v&k=v text (see RequestParams.build) and is sent as the form.
     */
    public static HttpResponse post(String url, Map<String, String> headers, String params, Type type) {
        com.dratazo.http.HttpRequest request = create(url, headers, type);
        request.setMethod(HttpMethod.POST);
        request.addFormParams(parse(params));
        return RequesterProvider.getRequester().execute2(request);
    }

    private static com.dratazo.http.HttpRequest create(String url, Map<String, String> headers, Type type) {
        com.dratazo.http.HttpRequest request = new com.dratazo.http.HttpRequest();
        request.setUrl(url);
        request.addHeaders(headers);
        request.setCallback(new GsonResponseCallback(type));
        return request;
    }

    private static Map<String, String> parse(String params) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            // Only the first '=' splits a pair. For example, "a=1&b=x%20y&c&k=a=b" gives a→1, b→"x
            // y", c→"" and k→"a=b". A repeated key keeps its last value.
            for (String pair : params.split("&")) {
                int i = pair.indexOf('=');
                String key = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                map.put(decode(key), decode(value));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback is not reached.
            return s;
        }
    }
}
