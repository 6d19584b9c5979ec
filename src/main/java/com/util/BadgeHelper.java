/*
 * Static UI helpers sharing one Handler on the main looper. Posted tasks are wrapped in
 * RunnableWrapper, and runOnUiThread picks a direct call or a post from the current looper. Dialog
 * calls act only for a non-finishing Activity. Many public methods just forward to the same
 * ViewBackgroundUtil call or to setBadge, so a change there changes all of them.
 */
package com.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.idyyg.tokohemat.R;

/**
 * Main-thread posting, view backgrounds, dialogs tied to a live activity, and the goods badges.
 */
public class BadgeHelper {

    /**
     * Bound to the main looper at class load, so it can be posted to from any thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Runs the task on the main thread; an exception it throws is printed and swallowed.
     */
    public static void post(Runnable task) {
        handler.post(new RunnableWrapper(task));
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(new RunnableWrapper(task), delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /**
     * Runs at once when already on the main thread, otherwise posts.
     */
    public static void runOnUiThread(Runnable task) {
        // The direct call skips RunnableWrapper. An exception from task reaches the caller here,
        // but is swallowed when the task is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    /**
     * setBackground, applyBackground, applyDrawable, setBackgroundDrawable and setBadgeBackground
     * all make the same ViewBackgroundUtil call.
     */
    public static void setBackground(View view, Drawable background) {
        ViewBackgroundUtil.setBackgroundCompat(view, background);
    }

    public static void applyBackground(View view, Drawable background) {
        ViewBackgroundUtil.setBackgroundCompat(view, background);
    }

    public static void applyDrawable(View view, Drawable background) {
        ViewBackgroundUtil.setBackgroundCompat(view, background);
    }

    public static void setBackgroundDrawable(View view, Drawable background) {
        ViewBackgroundUtil.setBackgroundCompat(view, background);
    }

    /**
     * A null background clears it.
     */
    public static void setBadgeBackground(View view, Drawable background) {
        ViewBackgroundUtil.setBackgroundCompat(view, background);
    }

    /**
     * Dialogs are shown and dismissed only while their activity is alive; with any other context
     * nothing happens.
     */
    private static boolean isAlive(Context context) {
        // A Context that merely wraps an activity is not an Activity instance, so it fails this
        // check.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public static void showDialog(Context context, Dialog dialog) {
        if (isAlive(context)) {
            dialog.show();
        }
    }

    public static void dismissDialog(Context context, Dialog dialog) {
        // The isShowing check skips dialogs that are already hidden.
        if (isAlive(context) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showProgressDialog(Context context, Dialog dialog) {
        showDialog(context, dialog);
    }

    public static void dismissProgressDialog(Context context, Dialog dialog) {
        dismissDialog(context, dialog);
    }

    /**
     * The goods badge: resell goods get the resell badge, goods sold in units of more than one the
     * unit badge, others none.
     */
    public static void setBadge(Context context, ImageView view, int unit, int price, int isResell) {
        int badge = 0;
        // Resell is tested first. For example, isResell 1 with unit 10 gets the resell badge. Unit
        // 1 and not resell gets no badge.
        if (isResell == 1) {
            badge = R.drawable.badge_resell;
        } else if (unit > 1) {
            badge = R.drawable.badge_unit;
        }
        if (badge != 0) {
            view.setImageResource(badge);
            view.setVisibility(View.VISIBLE);
        } else {
            // Clearing the drawable keeps a reused ImageView from showing an old badge.
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        }
    }

    public static void showBadge(Context context, ImageView view, int unit, int price, int isResell) {
        setBadge(context, view, unit, price, isResell);
    }

    public static void showUnitTag(Context context, ImageView view, int unit, int price, int isResell) {
        setBadge(context, view, unit, price, isResell);
    }

    public static void setGoodsFlag(Context context, ImageView view, int unit, int price, int isResell) {
        setBadge(context, view, unit, price, isResell);
    }

    /**
     * Takes price before unit, unlike its siblings, and passes them to setBadge in setBadge's
     * order.
     */
    public static void displayPriceTag(Context context, ImageView view, int price, int unit, int isResell) {
        setBadge(context, view, unit, price, isResell);
    }
}
