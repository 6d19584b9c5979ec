/*
 * Parses the carrier and tracking number; a missing key gives an empty string rather than null.
 */
package com.data.model;

import org.json.JSONObject;

/**
 * The carrier and tracking number of a shipped prize.
 */
public class Shipping {

    public String express;
    public String expressNum;

    /**
     * Returns null for a null object.
     */
    public static Shipping parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Shipping shipping = new Shipping();
        shipping.express = json.optString("express");
        shipping.expressNum = json.optString("express_num");
        return shipping;
    }
}
