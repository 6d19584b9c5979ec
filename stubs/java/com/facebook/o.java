// Stand-in for the Facebook SDK's CallbackManager (obfuscated com.facebook.o), which cannot be had.
// The stand-in login screen never starts, so no activity result belongs to it: a() records and
// answers false, as the real manager does for a request code it does not know.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public class o {

    /** onActivityResult: true when the result was for a Facebook request. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        Log.i("FacebookSDK(stand-in)", "onActivityResult " + requestCode + " " + resultCode);
        return false;
    }
}
