// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.http.HttpClient), which is not in the project.
// Requests are recorded and, as with no connection to the SDK's servers, get no reply: no body and
// status 0.
package com.lanrevan.util.http;

import android.content.Context;
import android.util.Log;

import com.lanrevan.util.error.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpClient {
    public static final List<String> requests = new ArrayList<String>();

    public static class Result {
        public int getStatusCode() {
            return 0;
        }

        public String getBody() {
            return null;
        }
    }

    public static Result get(String url, Map params) throws ApiException {
        requests.add("GET " + url + " " + params);
        Log.i("LanreVanStandIn", "GET " + url + " " + params + ": no reply");
        return new Result();
    }

    public static Result post(Context context, String url, String body, Map params) throws ApiException {
        requests.add("POST " + url + " " + body);
        Log.i("LanreVanStandIn", "POST " + url + " " + body + ": no reply");
        return new Result();
    }
}
