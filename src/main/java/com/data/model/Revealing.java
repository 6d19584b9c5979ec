/*
 * Parses the time left before a reveal; remainMs is 0 when "remain_ms" is missing or not a number.
 */
package com.data.model;

import org.json.JSONObject;

/**
 * A term waiting for its reveal.
 */
public class Revealing {

    public long remainMs;

    /**
     * Returns null for a null object.
     */
    public static Revealing parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Revealing revealing = new Revealing();
        revealing.remainMs = json.optLong("remain_ms");
        return revealing;
    }
}
