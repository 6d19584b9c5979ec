// Stand-in for the LanreVan (BluePay) payment SDK's initialiser (obfuscated name com.lanrevan.d.j),
// which is not available here. Without the SDK's service the init fails: the callback gets "404".
// Only a test's own call to answerInit may change that answer.
package com.lanrevan.d;

import android.app.Activity;
import android.util.Log;

import com.lanrevan.c.a_2;

public class j {

    private static String initAnswer = "404";

    /** For tests: the code the next inits answer ("200" = initialised). */
    public static void answerInit(String code) {
        initAnswer = code;
    }

    public static void a(Activity activity, a_2 callback) {
        Log.i("LanreVanStandIn", "init from " + activity + " -> " + initAnswer);
        callback.a(initAnswer, "200".equals(initAnswer) ? "init success" : "sdk unavailable");
    }
}
