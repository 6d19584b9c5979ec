/*
 * Process-wide singleton mapping string keys to integer counts. Unknown keys read as 0, and
 * setCount overwrites any earlier value.
 */
package com.data.cache;

import java.util.HashMap;

public class CountCache {

    private static CountCache instance = new CountCache();
    public static CountCache getInstance() {
        return instance;
    }

    private HashMap<String, Integer> counts = new HashMap<>();

    public int getCount(String key) {
        return counts.containsKey(key) ? counts.get(key) : 0;
    }

    public void setCount(String key, int count) {
        counts.put(key, count);
    }
}
