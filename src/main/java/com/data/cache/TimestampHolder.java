/*
 * Process-wide singleton holding one long timestamp, which stays 0 until setTimestamp replaces it.
 */
package com.data.cache;

public class TimestampHolder {

    private static TimestampHolder instance = new TimestampHolder();
    public static TimestampHolder getInstance() {
        return instance;
    }

    private long timestamp = 0;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
