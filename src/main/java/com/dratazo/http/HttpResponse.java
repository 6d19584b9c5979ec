/*
 * Carries a call's status code, message, decoded data, or the exception that ended it.
 */
package com.dratazo.http;

public class HttpResponse {

    public int statusCode;

    public Object data;

    public String message;

    public Exception exception;

}
