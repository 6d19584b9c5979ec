// Stand-in for the social sign-in wrapper SocialLoginManager (com.social.login: Facebook and Google
// sign-in), which cannot be had. It records what it is given and, like a sign-in the user backs out
// of, answers every logIn with onCancel. Only a test's own call (answerWithUser / answerWithError)
// makes it answer otherwise; a success carries the token "fb-token-<userId>" for "facebook" and
// "<provider>-token-<userId>" for other providers, which the backend stand-in's third_login and
// third_bind accept for that test user.
package com.social.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SocialLoginManager {

    private static final String TAG = "SocialLoginManager(stand-in)";

    private static SocialLoginManager instance;

    /** Every call made, in order, e.g. "logIn facebook", "logOut facebook". */
    public final List<String> calls = new ArrayList<String>();

    private String answerUserId;
    private String answerError;

    public static synchronized SocialLoginManager getInstance() {
        if (instance == null) {
            instance = new SocialLoginManager();
        }
        return instance;
    }

    /** Test hook: later logIn calls succeed with a token for this user id. */
    public void answerWithUser(String userId) {
        answerUserId = userId;
        answerError = null;
    }

    /** Test hook: later logIn calls fail with this message. */
    public void answerWithError(String message) {
        answerUserId = null;
        answerError = message;
    }

    /** Back to the default answer: the user cancels. */
    public void answerWithCancel() {
        answerUserId = null;
        answerError = null;
    }

    public static String tokenFor(String provider, String userId) {
        return ("facebook".equals(provider) ? "fb" : provider) + "-token-" + userId;
    }

    /** Answers on the main thread after the call returns, as the provider's screen would. */
    public void logIn(final String provider, Activity activity, final LoginListener listener) {
        record("logIn " + provider);
        final String userId = answerUserId;
        final String error = answerError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId != null) {
                    listener.onSuccess(new LoginResult(provider, tokenFor(provider, userId)));
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public void logOut(String provider, Activity activity) {
        record("logOut " + provider);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    private synchronized void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
