/*
 * Filters arrays of permission names, either against the current grants or against a request's
 * result array. Both return a new array in input order, which is empty when nothing matches.
 */
package com.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * The permissions of the list that the app does not hold yet.
     */
    public static String[] getMissingPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * The permissions that a permission request answered with a refusal.
     */
    public static String[] getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Stops at the shorter array. For example, 3 names with 2 results check only the first
        // two, and an empty result array gives an empty answer.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        return denied.toArray(new String[0]);
    }
}
