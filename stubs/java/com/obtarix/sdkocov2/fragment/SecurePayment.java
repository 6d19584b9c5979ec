// Stand-in for the DOKU wallet SDK's 3-D Secure page (com.obtarix.sdkocov2.fragment.SecurePayment),
// which is not in the project. No card issuer's page can be reached here: it records the extras
// (ACSURL, TERMURL, PAREQ, MD) and closes with RESULT_CANCELED, i.e. not verified.
package com.obtarix.sdkocov2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SecurePayment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DokuWalletStandIn", "3-D Secure " + getIntent().getExtras());
        setResult(RESULT_CANCELED);
        finish();
    }
}
