/*
 * Adds the account's user id and token as X-AUTH-USER and X-AUTH-TOKEN headers to each request
 * passing through the OkHttp chain. It then hands the response to the optional load listener;
 * ImageLoader.loadAuthBitmap installs it on a one-off client.
 */
package com.util;

import com.data.api.ApiResponse;
import com.data.model.Account;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

final class AuthInterceptor implements Interceptor {
    final Account account;
    final ApiResponse loadListener;

    AuthInterceptor(Account account, ApiResponse loadListener) {
        this.account = account;
        this.loadListener = loadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a header already on the request stays next to
        // the new one.
        Request authRequest = chain.request().newBuilder()
                .addHeader("X-AUTH-USER", account.getUserId())
                .addHeader("X-AUTH-TOKEN", account.getToken())
                .build();
        Response response = chain.proceed(authRequest);
        if(loadListener != null) {
            loadListener.holder.response = response;
        }

        return response;
    }
}
