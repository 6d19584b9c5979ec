// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.data.AppConfig), which is not in the project. Nothing
// configures the SDK here, so the values stay empty; the country code is Indonesia's.
package com.lanrevan.data;

public class AppConfig {
    public static String imsi;
    public static String secondImsi;
    public static int countryCode = 62;
    private static String msisdn;
    private static String productId;
    private static String signKey;

    public static String getMsisdn() {
        return msisdn;
    }

    public static void setMsisdn(String value) {
        msisdn = value;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getSignKey() {
        return signKey;
    }
}
