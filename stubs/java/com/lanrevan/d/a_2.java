// Stand-in for the LanreVan (BluePay) payment SDK's result object (obfuscated name com.lanrevan.d.a),
// which is not available here. a(): code (200 charged, 201 pending, 603 cancelled, other failed),
// b(): prop name, c(): price, d(): message, f(): payment channel.
package com.lanrevan.d;

public class a_2 {
    private final int code;
    private final String propsName;
    private final String price;
    private final String message;
    private final String channel;

    public a_2(int code, String propsName, String price, String message, String channel) {
        this.code = code;
        this.propsName = propsName;
        this.price = price;
        this.message = message;
        this.channel = channel;
    }

    public int a() {
        return code;
    }

    public String b() {
        return propsName;
    }

    public String c() {
        return price;
    }

    public String d() {
        return message;
    }

    public String f() {
        return channel;
    }
}
