// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.core.ServerUrls), which is not in the project. The
// addresses are placeholders; the stand-in HttpClient sends nothing.
package com.lanrevan.core;

public class ServerUrls {
    public static String getMsisdnUrl() {
        return "https://carrier-billing.example/msisdn";
    }

    public static String getRecordUploadUrl() {
        return "https://carrier-billing.example/record";
    }
}
