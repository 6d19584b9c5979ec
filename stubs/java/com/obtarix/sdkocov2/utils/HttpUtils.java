// Stand-in for the DOKU wallet/payment SDK's HTTP helper (com.obtarix.sdkocov2.utils.HttpUtils), which
// is not in the project. Posts are recorded and, as with no connection to the SDK's servers, get no
// reply (null). Only a test's own call to answerWith gives the next posts a reply.
package com.obtarix.sdkocov2.utils;

import android.content.Context;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class HttpUtils {

    public static final List<String> posted = new ArrayList<String>();
    private static String reply;

    /** For tests: the reply the next posts get (null: no reply). */
    public static void answerWith(String text) {
        reply = text;
    }

    public static String post(Context context, String url, List<NameValuePair> params) {
        posted.add(url + " " + params);
        Log.i("DokuSdkStandIn", "post " + url + " " + params + " -> " + reply);
        return reply;
    }
}
