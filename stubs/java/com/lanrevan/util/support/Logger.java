// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.support.Logger), which is not in the project.
package com.lanrevan.util.support;

import android.util.Log;

public class Logger {
    public static void debug(String message) {
        Log.d("LanreVan", message);
    }

    public static void error(String message) {
        Log.e("LanreVan", message);
    }
}
