// Stand-in for the DOKU wallet SDK's base wallet activity (com.obtarix.sdkocov2.BaseDokuWalletActivity),
// which is not in the project: it holds the session timer and closes when the session expires.
package com.obtarix.sdkocov2;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

public class BaseDokuWalletActivity extends Activity {

    public static CountDownTimer timer;

    boolean resetPending;
    boolean sessionExpired;

    void onSessionExpired() {
        Log.i("DokuWalletStandIn", "session expired");
        finish();
    }
}
