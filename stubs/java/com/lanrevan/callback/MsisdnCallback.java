// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.callback.MsisdnCallback), which is not in the project.
package com.lanrevan.callback;

public interface MsisdnCallback {
    void onResult(int code, String msisdn);
}
