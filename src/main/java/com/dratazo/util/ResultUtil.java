/*
 * Static helpers that read the Response envelope out of an HttpResponse.
 */
package com.dratazo.util;

import com.dratazo.data.Response;
import com.dratazo.http.HttpResponse;

public class ResultUtil {

    /**
     * True for an HTTP 200 reply parsed into an envelope whose status is 0.
     */
    public static boolean isSuccess(HttpResponse r) {
        return r != null && r.exception == null && r.statusCode == 200
                && r.data instanceof Response && ((Response) r.data).status == 0;
    }

    public static Object getData(HttpResponse r) {
        // Call this only after isSuccess; otherwise data may not be a Response, and the cast
        // throws.
        return ((Response) r.data).data;
    }
}
