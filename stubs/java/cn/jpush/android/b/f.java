// Stand-in for the JPush push SDK's entry class (obfuscated name cn.jpush.android.b.f,
// JPushInterface), which cannot be had. It records each call in calls. No push server is reached,
// so a setAlias is answered on the main thread the way the SDK answers when it gets no reply:
// 6002 (timeout). Only a test's own call (answerAliasWith) makes it answer another code, e.g. 0.
package cn.jpush.android.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class f {

    private static final String TAG = "JPushInterface(stand-in)";

    /** Every call, in order, e.g. "init", "setAlias 123_prod". */
    public static final List<String> calls = new ArrayList<String>();

    private static int aliasAnswer = 6002;

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        Log.i(TAG, call);
    }

    /** Test hook: later setAlias calls are answered with this code (0 is success). */
    public static void answerAliasWith(int code) {
        aliasAnswer = code;
    }

    /** setDebugMode */
    public static void a(boolean debug) {
        record("setDebugMode " + debug);
    }

    /** init */
    public static void a(Context context) {
        // Only records the call; JPush's init starts the push service and registers the device,
        // which this stub never does.
        record("init");
    }

    /** setAlias */
    public static void a(Context context, final String alias, final h callback) {
        record("setAlias " + alias);
        final int code = aliasAnswer;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.a(code, alias, null);
                }
            });
        }
    }

    /**
     * Test hook: a push message arrives as the SDK shows it when the app has no push receiver: a
     * notification whose tap opens the intent the push carries (an intent: or yyg: URI).
     */
    public static void push(Context context, String title, String content, String intentUri) throws java.net.URISyntaxException {
        record("push " + title);
        Intent open = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME)
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(content)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(calls.size(), notification);
    }
}
