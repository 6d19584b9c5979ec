// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.core.TransactionRecord), which is not in the project:
// one stored transaction record waiting for upload.
package com.lanrevan.core;

public class TransactionRecord {
    public String transactionId;
    public String actionType;
    public String productId;
    public String promotionId;
    public String imsi;
    public String imei;
    public String timestamp;
    public String version;
    public String rv;
}
