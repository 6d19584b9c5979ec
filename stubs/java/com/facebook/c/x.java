// Stand-in for the Facebook SDK's DialogPresenter (obfuscated com.facebook.c.x), which cannot be had.
// No Facebook app is installed here, so no native dialog feature can be presented; the set-up
// calls only record the dialog on the app call.
package com.facebook.c;

import android.os.Bundle;
import android.util.Log;

import com.facebook.share.a.f;
import com.facebook.share.internal.o;

public class x {

    /** setupAppCallForWebDialog */
    public static void a(a_2 appCall, String action, Bundle parameters) {
        Log.i("FacebookSDK(stand-in)", "web dialog " + action + " " + parameters);
        appCall.action = action;
        appCall.parameters = parameters;
    }

    /** setupAppCallForNativeDialog */
    public static void a(a_2 appCall, f parameterProvider, o feature) {
        Log.i("FacebookSDK(stand-in)", "native dialog " + feature);
        // The parameter provider is ignored; the SDK builds the native dialog's intent from it.
        appCall.action = "native:" + feature;
    }

    /** canPresentNativeDialogWithFeature: no Facebook app, so never. */
    public static boolean a(o feature) {
        return false;
    }
}
