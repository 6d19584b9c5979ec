/*
 * Passes the package name, an optional user serial and a report URL to a native library.
 * startObserving first makes sure files/observedFile exists. It then builds the URL from the app's
 * run count, the client query parameters and, when an account is stored, its user id. The library
 * is loaded and the single instance created when the class initializes.
 */
package com.mitalio.feedback;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.util.AppPrefs;
import com.util.ClientInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnInstallHelper {
    private static UnInstallHelper instance;

    public static UnInstallHelper getInstance() {
        return instance;
    }

    public void startObserving(Context context) {
        createObservedFile(context);
        int apkRunCount = AppPrefs.getApkRunCount(context);
        Account account = LocalDataManager.getAccount(context);
        // Example: run count 3 and client parameters "a=1" give "...?run_count=3&a=1". A stored
        // account then adds "&uid=" and its id.
        String url = String.format("http://uninstall-service.example/uninstall?run_count=%s&%s", apkRunCount, ClientInfo.getQueryParams());
        if (account != null) {
            url = String.format("%s&uid=%s", url, account.getUserId());
        }
        // User handles exist only from API 17, so older devices pass a null serial.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            init(context.getPackageName(), null, null, url);
        } else {
            String userSerial = getUserSerial(context);
            init(context.getPackageName(), userSerial, null, url);
        }
    }

    /**
     * Creates the files directory if needed, then an empty observedFile. Failures are only logged,
     * and startObserving carries on either way.
     */
    private void createObservedFile(Context context) {
        File file_dir = context.getFilesDir();
        File observedFile = new File(file_dir, "observedFile");
        if (!observedFile.exists()) {
            try {
                if (!file_dir.exists()) {
                    if (file_dir.mkdir()) {
                        Log.e("UninstallUtil", "创建files目录成功");
                    } else {
                        Log.e("UninstallUtil", "创建files目录失败");
                        return;
                    }
                }
                if (observedFile.createNewFile()) {
                    Log.e("UninstallUtil", "创建observedFile成功");
                } else {
                    Log.e("UninstallUtil", "创建observedFile失败");
                }
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
                Log.e("UninstallUtil", "创建observedFile失败");
            }
        } else {
            Log.e("UninstallUtil", "observedFile存在");
        }
    }

    private static String getUserSerial(Context context) {
        String result = null;
        // {context.getSystemService(context.USER_SERVICE)}，获取到UserManager的对象
        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            Log.e("UninstallUtil", "userManager not exsit !!!");
        } else {
            try {
                // Looks up Process.myUserHandle and UserManager.getSerialNumberForUser by
                // reflection. The serial is returned as a decimal string, or null if a lookup or
                // call fails with one of the caught exceptions.
                Method myUserHandleMethod = android.os.Process.class.
                        getMethod("myUserHandle", (Class<?>[]) null);
                Object userHandle = myUserHandleMethod.invoke(android.os.Process.class,
                        (Object[]) null);
                Method getSerialNumberForUser = userManager.getClass().
                        getMethod("getSerialNumberForUser", userHandle.getClass());
                long userSerial = (Long) getSerialNumberForUser.invoke(
                        userManager, userHandle);
                result = String.valueOf(userSerial);
            } catch (NoSuchMethodException e) {
                Log.e("UninstallUtil", "", e);
            } catch (IllegalArgumentException e) {
                Log.e("UninstallUtil", "", e);
            } catch (IllegalAccessException e) {
                Log.e("UninstallUtil", "", e);
            } catch (InvocationTargetException e) {
                Log.e("UninstallUtil", "", e);
            }
        }
        return result;
    }

    /**
     * Implemented in the native library. startObserving passes the package name, the serial or
     * null, null, and the report URL, and ignores the result.
     */
    private native int init(String app_data_dir, String serial, String reserve1, String reserves2);

    static {
        // The library loads before the instance is made, so a missing library fails class
        // initialization and leaves no instance.
        System.loadLibrary("uninstalled_observer");
        instance = new UnInstallHelper();
    }
}
