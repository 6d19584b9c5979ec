/*
 * Supplies the current value for a tips key; CartWorkerHandler posts that value to TipsManager.
 */
package com.lorsalin.shop.cart;

public interface ValueProvider {

    String getValue();

}
