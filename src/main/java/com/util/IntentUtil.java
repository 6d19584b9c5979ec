/*
 * Starts an activity by class, either with the new-task flag or with one Serializable extra; both
 * methods do nothing when the context or class is null.
 */
package com.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class IntentUtil {
    public static void startActivityClearTop(Context context, Class<?> cls) {
        if (null == context || null == cls) {
            return;
        }
        Intent intent = new Intent(context, cls);
        // Only FLAG_ACTIVITY_NEW_TASK is set, which also lets a non-Activity context start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityWithExtra(Context context, Class<?> cls, Serializable extra) {
        if (null == context || null == cls) {
            return;
        }
        Intent intent = new Intent(context, cls);
        // The receiver reads this value back under the key "Extra".
        intent.putExtra("Extra", extra);
        context.startActivity(intent);
    }
}
