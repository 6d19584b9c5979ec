// Stand-in for the DOKU wallet SDK's transaction settings (com.obtarix.sdkocov2.c.TransactionInfo),
// which are not in the project. Nothing sets them here, so every value is null.
package com.obtarix.sdkocov2.c;

public class TransactionInfo {
    private String transactionId;
    private String cardToken;
    private String basket;
    private String currency;

    public String getTransactionId() {
        return transactionId;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getBasket() {
        return basket;
    }

    public String getCurrency() {
        return currency;
    }
}
