/*
 * Parses one payment's JSON into public fields; a missing int or long becomes 0, and a missing
 * activity_id becomes an empty string.
 */
package com.data.model;

import org.json.JSONObject;

/**
 * The state of one payment; status 2 means done.
 */
public class PayOrder {

    public int status;
    public String activity_id;
    public double price;
    public long quantity;
    public long current_quantity;

    /**
     * Returns null for a null object.
     */
    public static PayOrder parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PayOrder order = new PayOrder();
        order.status = json.optInt("status");
        order.activity_id = json.optString("activity_id");
        // The explicit 0 default matters because optDouble without a default yields NaN for a
        // missing key.
        order.price = json.optDouble("price", 0);
        order.quantity = json.optLong("quantity");
        order.current_quantity = json.optLong("current_quantity");
        return order;
    }
}
