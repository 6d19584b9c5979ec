/*
 * Sends an HttpRequest synchronously through OkHttp and fills an HttpResponse from the reply.
 * execute2 copies the headers, the encoded URL and the method onto an OkHttp request, and asks
 * buildBody for a payload on PUT and POST. Exceptions are caught, not thrown. In that case the
 * response keeps the exception and whatever fields were set before it, so callers must check
 * exception as well as statusCode.
 */
package com.dratazo.http;

import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.dratazo.http.util.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class OkHttpRequester extends HttpRequester {


    /**
     * Picks the payload by priority: form fields win over the raw body, a non-empty body is sent
     * as UTF-8 JSON, and otherwise an empty body with no media type is used, so put and post
     * always receive a body.
     */
    private RequestBody buildBody(HttpRequest request) {
        Map<String, String> formParams = request.getFormParams();
        Set<Map.Entry<String, String>> entries = formParams.entrySet();
        RequestBody body;
        if (!entries.isEmpty()) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : entries) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        } else {
            String content = request.getBody();
            if (!TextUtils.isEmpty(content)) {
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
            } else {
                body = RequestBody.create(null, "");
            }
        }
        return body;
    }

    @Override
    public HttpResponse execute2(HttpRequest request) {
        // A new client is built per call, with a 45-second connect timeout and 30-second read and
        // write timeouts.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(45000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(30000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(30000, TimeUnit.MILLISECONDS);
        HttpResponse response = new HttpResponse();
        try {
            Request.Builder builder = new Request.Builder();

            Map<String, String> headers = request.getHeaders();
            for (Map.Entry<String, String> item : headers.entrySet()) {
                builder.addHeader(item.getKey(), item.getValue());
            }
            String url = request.toUrlString();
            builder.url(url);
            Logger.debug("API_url", url);


            HttpMethod method = request.getMethod();
            if (method == HttpMethod.GET) {
                builder.get();
            } else if (method == HttpMethod.PUT) {
                RequestBody body = buildBody(request);
                builder.put(body);
            } else if (method == HttpMethod.POST) {
                RequestBody body = buildBody(request);
                builder.post(body);
            }
            Request okRequest = builder.build();
            Call call = client.newCall(okRequest);
            // Blocks the calling thread until a response arrives or a timeout or I/O error throws
            // into the catch below.
            Response execute = call.execute();
            if (response != null) {
                int code = execute.code();
                response.statusCode = code;
                // With a callback, the raw body bytes go to it and it decides what ends up in
                // response.data. Without one, data is the body as a string. Either read consumes
                // the body, so only one of them can run.
                ResponseCallback callback = request.getCallback();
                if (callback != null) {
                    byte[] data = execute.body().bytes();
                    callback.onResponse(data, response);
                } else {
                    response.data = execute.body().string();
                }
                // The message is set after the body is read, so a failure while reading leaves it
                // null.
                response.message = execute.message();
            }

        } catch (Exception e) {
            if (response != null) {
                response.exception = e;
            }
            Logger.error("OkHttpRequester", "execute", e);
        }
        return response;
    }
}
