/*
 * Defines the one blocking call that turns an HttpRequest into an HttpResponse.
 */
package com.dratazo.http;

public abstract class HttpRequester {

    public abstract HttpResponse execute2(HttpRequest request);

}
