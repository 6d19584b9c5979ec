// Stand-in for the DOKU wallet SDK's merchant settings (com.obtarix.sdkocov2.c.MerchantInfo), which are
// not in the project. Nothing sets them here, so every value is null.
package com.obtarix.sdkocov2.c;

public class MerchantInfo {
    private String merchantCode;
    private String sharedKey;
    private String merchantName;

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getSharedKey() {
        return sharedKey;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
