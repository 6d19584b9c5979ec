/*
 * The three request methods that OkHttpRequester knows how to send.
 */
package com.dratazo.http;

public enum HttpMethod {
    GET,
    POST,
    PUT
}
