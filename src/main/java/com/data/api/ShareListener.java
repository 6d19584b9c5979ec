/*
 * Receives either the coupon from a completed share or the exception that stopped it.
 */
package com.data.api;

public interface ShareListener {
    void onSuccess(String coupon);
    void onError(Exception e);
}
