// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.support.Preferences), which is not in the project:
// a SharedPreferences file of the given name.
package com.lanrevan.util.support;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void commit() {
        editor.commit();
    }
}
