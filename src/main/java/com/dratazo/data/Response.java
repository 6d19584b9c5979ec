/*
 * Generic envelope; T is the payload type the reply is parsed into.
 */
package com.dratazo.data;

/**
 * The server's JSON envelope: status 0 is success, msg explains a failure, data holds the payload.
 */
public class Response<T> {

    public int status;

    public String msg;

    public T data;
}
