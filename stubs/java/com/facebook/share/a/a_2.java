// Stand-in for the Facebook SDK's ShareDialog (obfuscated com.facebook.share.a.a), which cannot be
// had. show() picks a mode as the real dialog does: in AUTOMATIC the handlers native (e), feed (c_2)
// and web (g) are tried in that order, otherwise only the handler of the asked mode; the first whose
// check allows the content builds the app call. No Facebook app or web dialog is reachable here, so
// the shown dialog is recorded in `shown` and answered, once the caller's code has run on (as the
// real dialog answers later, through the activity result), like a share the user backs out of:
// a cancel. Only a test's own call (answerWithShare / answerWithError) makes it answer otherwise.
// Content no handler allows, or that fails validation, is answered with an error.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.c.aa;
import com.facebook.c.u;
import com.facebook.share.b_2;
import com.facebook.share.internal.o;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.v;
import com.facebook.x;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final String TAG = "FacebookSDK(stand-in)";

    public static final List<com.facebook.c.a_2> shown = new ArrayList<com.facebook.c.a_2>();
    private static String answerPostId;
    private static String answerError;

    private final Activity activity;
    private v<b_2> callback;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: later shown dialogs answer that the share was made, with this post id. */
    public static void answerWithShare(String postId) {
        answerPostId = postId;
        answerError = null;
    }

    /** Test hook: later shown dialogs answer with this error. */
    public static void answerWithError(String message) {
        answerPostId = null;
        answerError = message;
    }

    /** Back to the default answer: the user cancels. */
    public static void answerWithCancel() {
        answerPostId = null;
        answerError = null;
    }

    /** registerCallback */
    public void a(com.facebook.o callbackManager, v<b_2> callback) {
        // The callback manager is ignored; deliver calls this callback directly.
        this.callback = callback;
    }

    /** canShow: the native or the web mode can take this content type. */
    public static boolean a(Class<? extends ShareContent> contentType) {
        return f(contentType) || e(contentType);
    }

    /** show */
    public void a(ShareContent content, d_2 mode) {
        aa[] handlers = {new e(this), new c_2(this), new g(this)};
        com.facebook.c.a_2 appCall = null;
        try {
            for (aa handler : handlers) {
                if ((mode == d_2.AUTOMATIC || handler.a() == mode) && handler.a(content, true)) {
                    appCall = handler.a(content);
                    break;
                }
            }
        } catch (x error) {
            answer(null, error);
            return;
        }
        if (appCall == null) {
            answer(null, new x("Unable to show the provided content via the mode " + mode));
            return;
        }
        shown.add(appCall);
        answer(appCall, null);
    }

    private void answer(final com.facebook.c.a_2 appCall, final x error) {
        Log.i(TAG, "share dialog " + (appCall != null ? appCall.action : error));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(error);
            }
        });
    }

    private void deliver(x error) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.a(error);
        } else if (answerError != null) {
            callback.a(new x(answerError));
        } else if (answerPostId != null) {
            callback.a(new b_2(answerPostId));
        } else {
            callback.a();
        }
    }

    /** getActivityContext */
    public Context b() {
        return activity;
    }

    /** logDialogShare */
    public void a(Context context, ShareContent content, d_2 mode) {
        // Only writes to the log; the SDK logs an app event.
        Log.i(TAG, "share " + (content != null ? content.getClass().getSimpleName() : null) + " in mode " + mode);
    }

    /** createBaseAppCall */
    public com.facebook.c.a_2 d() {
        return new com.facebook.c.a_2(u.Share.a());
    }

    /** getShouldFailOnDataError */
    public boolean e() {
        // Always false; the SDK's dialog has a setter for this.
        return false;
    }

    /** getFeature: the native dialog feature a content type needs. */
    public static o g(Class<? extends ShareContent> contentType) {
        if (ShareLinkContent.class.isAssignableFrom(contentType)) {
            return o.SHARE_DIALOG;
        }
        if (SharePhotoContent.class.isAssignableFrom(contentType)) {
            return o.PHOTOS;
        }
        // Open Graph content gives null here, where the SDK names its Open Graph dialog feature.
        return null;
    }

    /** canShowNative */
    public static boolean e(Class<? extends ShareContent> contentType) {
        o feature = g(contentType);
        return feature != null && com.facebook.c.x.a(feature);
    }

    /** canShowWebTypeCheck; photos need a logged-in user, and no one is logged in to Facebook here. */
    public static boolean f(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType) || ShareOpenGraphContent.class.isAssignableFrom(contentType);
    }
}
