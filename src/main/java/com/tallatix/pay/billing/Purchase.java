/*
 * Holds one Play purchase: the product type, the raw purchase JSON and its signature, set once in
 * the constructor and only read afterwards.
 */
package com.tallatix.pay.billing;

/**
 * Google Play 的一次购买：商品类型、购买数据(JSON)及其签名，用于通知服务器。
 */
public class Purchase {

    private String type;
    /**
     * Raw purchase JSON; PurchaseNotifyTask reads the purchaseToken from it.
     */
    private String info;
    private String signature;

    public Purchase(String type, String info, String signature) {
        this.type = type;
        this.info = info;
        this.signature = signature;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getSignature() {
        return signature;
    }
}
