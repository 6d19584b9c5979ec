// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.core.PaymentHandler), which is not in the project.
// No price table is loaded here, so no price name resolves to a code (0).
package com.lanrevan.core;

public class PaymentHandler {
    public static int resolvePriceCode(String kind, String value) {
        return 0;
    }
}
