/*
 * Holds the result of an API call: the status taken from the reply, a holder for the raw HTTP
 * result and the parsed data. The checks combine that status with the HTTP code found in the
 * holder.
 */
package com.data.api;

public class ApiResponse {
    /**
     * Starts at 1, so a response whose status was never set from a reply does not count as a
     * success.
     */
    public int status = 1;
    public HttpResult holder = new HttpResult();
    public Object data;

    public boolean isSuccess() {
        return status == 0;
    }

    public boolean isUnauthorized() {
        // Requires both a status of 105 and an HTTP 401; either one alone gives false.
        return status == 105 && holder != null && holder.response != null
                && holder.response.code() == 401;
    }

    public boolean isForbidden() {
        // Looks only at the HTTP code, not at status, and is true for a 403.
        return holder != null && holder.response != null
                && holder.response.code() == 403;
    }

    public boolean isMoved() {
        return status == 301;
    }

    public boolean isAccessDenied() {
        // Makes exactly the same 403 check as isForbidden.
        return holder != null && holder.response != null
                && holder.response.code() == 403;
    }
}
