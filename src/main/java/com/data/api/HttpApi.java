/*
 * Shared OkHttp helpers that send blocking GET and POST requests and turn the reply body into a
 * JSONObject. postForm and postFormWithHeaders wrap a string body and pass it on to postBody.
 * postBody and get2 add the caller's headers, a client-info "p" query parameter and a URL-encoded
 * User-Agent, and both end in executeRequest. These calls never throw: on failure they return null
 * and, when an HttpResult is given, record the response or the exception in it. enqueue is the
 * asynchronous path and delivers parsed JSON through ResponseCallback2.
 */
package com.data.api;

import android.net.Uri;
import android.text.TextUtils;

import com.common.log.ConfigLoader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.util.ClientInfo;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpApi {

    /**
     * Computed once and cached, but computed again on each call while it is still empty, for
     * example after encoding failed.
     */
    private static String userAgent;

    private static Request.Builder addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                // If the http.agent property is null, encode throws, the error is printed and
                // userAgent stays unset.
                userAgent = URLEncoder.encode(System.getProperty("http.agent"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }

    /**
     * Any code other than 200 is only logged, with 500 logged apart from the rest, and the body is
     * still parsed, so a JSON error body comes back just like a success. Only a top-level JSON
     * object is returned; an array or scalar body gives null without setting holder.exception.
     */
    public static JSONObject executeRequest(Request request, HttpResult holder) {
        OkHttpClient ohc = new OkHttpClient();
        JSONObject result = null;
        try {
            Response response = ohc.newCall(request).execute();
            // The response is stored before the body is read, so holder.response is set even when
            // parsing fails later.
            if (holder != null) {
                holder.response = response;
            }
            if (response.code() != 200) {
                if (response.code() == 500) {
                    ConfigLoader.debug("server internal error. %s", request.url());
                }else{
                    ConfigLoader.debug("client side error. %s", request.url());
                }
            }

            final String json = response.body().string();
            final JSONTokener tokener = new JSONTokener(json);
            final Object root = tokener.nextValue();
            if (root instanceof JSONObject) {
                final JSONObject jv = (JSONObject) root;
                result = jv;
                ConfigLoader.debug(result.toString());
            }
        } catch (Exception e) {
            if (holder != null)
                holder.exception = e;
        }
        return result;
    }

    public static JSONObject postBody(String url, RequestBody body, Map<String, String> extraHeaders,
                                      HttpResult holder) {
        final Request.Builder builder = new Request.Builder();
        if (extraHeaders != null) {
            addHeaders(builder, extraHeaders);
        }
        // Appends p to any query the URL already has, not in place of it.
        url = Uri.parse(url).buildUpon()
              .appendQueryParameter("p",ClientInfo.getInfoText())
              .build().toString();
        final Request r = builder.url(url)
                .addHeader("User-Agent", getUserAgent())
                .post(body)
                .build();
        return executeRequest(r, holder);
    }

    public static JSONObject postForm(final String url, String postBody, HttpResult holder) {
        return postFormWithHeaders(url, postBody, null/*extraHeaders*/, holder);
    }

    public static JSONObject postForm(final String url, String postBody,
                                      Map<String, String> extraHeaders, HttpResult holder) {
        return postFormWithHeaders(url, postBody, extraHeaders, holder);
    }

    public static JSONObject postFormWithHeaders(final String url,
                                                 String postBody,
                                                 Map<String, String> extraHeaders,
                                                 HttpResult holder) {
        // A null or empty body becomes "", so create gets a non-null value. The null media type
        // means the body adds no Content-Type, so callers pass one in extraHeaders.
        if (TextUtils.isEmpty(postBody)) {
            postBody = "";
        }
        return postBody(url, RequestBody.create(null, postBody), extraHeaders, holder);
    }

    /**
     * GET counterpart of postBody, with the same header, User-Agent and "p" handling.
     */
    public static JSONObject get2(String url,
                                  Map<String, String> extraHeaders,
                                  HttpResult holder) {
        final Request.Builder builder = new Request.Builder();
        if (extraHeaders != null) {
            addHeaders(builder, extraHeaders);
        }
        url = Uri.parse(url).buildUpon()
              .appendQueryParameter("p", ClientInfo.getInfoText())
              .build().toString();
        final Request r = builder.url(url)
                .addHeader("User-Agent", getUserAgent())
                .get()
                .build();
        return executeRequest(r, holder);
    }

    /**
     * 异步执行请求
     */
    public static void enqueue(Request request, JsonCallback listener) {
        // Uses a new client for each call, and the listener runs on OkHttp's worker thread, not on
        // the caller's thread.
        OkHttpClient ohc = new OkHttpClient();
        ohc.newCall(request).enqueue(new ResponseCallback2(listener));
    }

}
