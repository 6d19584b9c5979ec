/*
 * Hands every caller the same shared OkHttpRequester, created when this class loads.
 */
package com.dratazo.http;

public class RequesterProvider {

    private static OkHttpRequester requester = new OkHttpRequester();

    public static HttpRequester getRequester() {
        return requester;
    }
}
