// Stand-in for the DOKU payment SDK's session values (com.obtarix.sdkocov2.data.PaymentSession), which
// are not in the project. Nothing starts a session here, so every value is null.
package com.obtarix.sdkocov2.data;

public class PaymentSession {
    private static String requestData;
    private static boolean alternateEndpoint;
    private static String tokenId;
    private static String pairingCode;
    private static String deviceId;
    private static String customerId;

    public static String getRequestData() {
        return requestData;
    }

    public static boolean useAlternateEndpoint() {
        return alternateEndpoint;
    }

    public static String getTokenId() {
        return tokenId;
    }

    public static String getPairingCode() {
        return pairingCode;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getCustomerId() {
        return customerId;
    }
}
