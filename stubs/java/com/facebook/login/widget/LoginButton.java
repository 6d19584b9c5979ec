// Stand-in for the Facebook SDK's LoginButton, which cannot be had. A tap records the call and,
// like a login the user backs out of, answers the registered callback with a cancel; only a test's
// own call (answerWithUser / answerWithError) makes it answer otherwise. A success carries the
// access token "fb-token-<userId>", which the backend stand-in accepts for that test user.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.login.ak;
import com.facebook.o;
import com.facebook.v;
import com.facebook.x;

public class LoginButton extends Button {

    private static final String TAG = "FacebookSDK(stand-in)";

    private static String answerUserId;
    private static String answerError;
    private static String loggedInUserId;

    private v<ak> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logIn();
            }
        });
    }

    /** Test hook: later logins succeed for this user id. */
    public static void answerWithUser(String userId) {
        answerUserId = userId;
        answerError = null;
    }

    /** Test hook: later logins fail with this message. */
    public static void answerWithError(String message) {
        answerUserId = null;
        answerError = message;
    }

    /** Back to the default answer: the user cancels. */
    public static void answerWithCancel() {
        answerUserId = null;
        answerError = null;
    }

    /** User id of the last successful login, or null. */
    public static String loggedInUserId() {
        return loggedInUserId;
    }

    public void setReadPermissions(String... permissions) {
        // Only logged; the SDK's button keeps these for its next login.
        Log.i(TAG, "setReadPermissions " + java.util.Arrays.toString(permissions));
    }

    /** registerCallback */
    public void a(o callbackManager, v<ak> callback) {
        // The callback manager is ignored; logIn calls this callback directly.
        this.callback = callback;
    }

    private void logIn() {
        Log.i(TAG, "logIn");
        // With no callback nothing happens, while the SDK's button still starts a login.
        if (callback == null) {
            return;
        }
        if (answerUserId != null) {
            loggedInUserId = answerUserId;
            callback.a(new ak("fb-token-" + answerUserId));
        } else if (answerError != null) {
            callback.a(new x(answerError));
        } else {
            callback.a();
        }
    }
}
