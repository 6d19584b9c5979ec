/*
 * Out-parameter that executeRequest fills with the raw response or the thrown exception.
 */
package com.data.api;

import com.squareup.okhttp.Response;

public class HttpResult {
  public Response response;
  public Exception exception;
}
