// Stand-in for the DOKU payment SDK's transaction values (com.obtarix.sdkocov2.data.TransactionInfo),
// which are not in the project. Nothing sets them here, so every value is null.
package com.obtarix.sdkocov2.data;

public class TransactionInfo {
    private static String transactionId;
    private static String amount;

    public static String getTransactionId() {
        return transactionId;
    }

    public static String getAmount() {
        return amount;
    }
}
