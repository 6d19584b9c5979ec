// Stand-in for the DOKU wallet SDK's payment session (com.obtarix.sdkocov2.c.SessionInfo), which is
// not in the project. Nothing starts a session here, so every value is null and the staging server
// is used.
package com.obtarix.sdkocov2.c;

public class SessionInfo {
    private String token;
    private String sessionId;
    private String encryptionKey;
    private boolean altServer;
    private String customerId;
    private String customerName;
    private String customerEmail;
    private String merchantId;
    private String invoiceNumber;
    private String amount;
    private String basket;
    private String currency;
    private String signature;
    private String deviceId;
    private boolean production;

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public boolean useAltServer() {
        return altServer;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBasket() {
        return basket;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isProduction() {
        return production;
    }
}
