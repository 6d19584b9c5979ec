/*
 * Holds a mutable static default currency code.
 */
package com.lorsalin.shop;

public class Constants {

    // 币种
    public static String defaultCurrency = "idr";

}
