/*
 * Stores launch, register, login, purchase and exit timestamps as longs in the private
 * "message_config" SharedPreferences file. Every getter and setter goes through getLong2 and
 * putLong2, so all keys live in that one file. initFirstLaunch records the first launch time only
 * once, and the preset last-modify value is kept under a separate key for each app version code.
 */
package com.lorsalin.shop.message;

import android.content.Context;

import com.util.AppVersion;

public class MessageConfig {

    public static long getFirstLaunch(Context context) {
        return getLong2(context, "first_launch", 0);
    }

    public static void setLastRegister(Context context, long lastRegister) {
        putLong2(context, "last_register", lastRegister);
    }

    public static void initFirstLaunch(Context context) {
        final long firstLaunch = getFirstLaunch(context);
        // 0 is the default for an unset key, so only the first call writes the current time and
        // later calls keep it.
        if(firstLaunch == 0) {
            setFirstLaunch(context, System.currentTimeMillis());;
        }
    }

    public static void setLastBuy(Context context, long lastBuy) {
        putLong2(context, "last_buy", lastBuy);
    }

    public static void setLastLogin(Context context, long lastLogin) {
        putLong2(context, "last_login", lastLogin);
    }

    public static void setFirstLaunch(Context context, long firstLaunch) {
        putLong2(context, "first_launch", firstLaunch);
    }

    public static void setLastExit(Context context, long lastExit) {
        putLong2(context, "last_exit", lastExit);
    }

    public static long getPresetLastModify(Context context) {
        final int code = AppVersion.getVersionCode(context);
        // The key includes the version code: code 57 reads "preset_last_modify_57", so after the
        // version code changes this returns 0 until the setter runs again.
        return getLong2(context, String.format("preset_last_modify_%s", code), 0);
    }

    public static void setPresetLastModify(Context context, long value) {
        final int code = AppVersion.getVersionCode(context);
        putLong2(context, String.format("preset_last_modify_%s", code), value);
    }

    private static long getLong2(Context context, String key, long defValue) {
        return context.getSharedPreferences("message_config", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    private static void putLong2(Context context, String key, long value) {
        // apply commits the change in memory at once and writes it to disk in the background.
        context.getSharedPreferences("message_config", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
