// Stand-in for the DOKU payment SDK's merchant settings (com.obtarix.sdkocov2.data.MerchantInfo), which
// are not in the project. Nothing sets them here, so every value is null.
package com.obtarix.sdkocov2.data;

public class MerchantInfo {
    private static String merchantId;
    private static String sharedKey;
    private static String merchantName;

    public static String getMerchantId() {
        return merchantId;
    }

    public static String getSharedKey() {
        return sharedKey;
    }

    public static String getMerchantName() {
        return merchantName;
    }
}
