/*
 * Bounded least-recently-used map wrapper for resolver entries.
 */
package com.lantemex.net.dns.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache that drops the least recently used entry beyond 256 entries. Not
 * synchronized; DnsResolver locks it itself.
 */
public class MemoryCache<K, V> {

    private static final int MAX_ENTRIES = 256;

    /**
     * With access order set to true, every get or put moves the entry to the end. Adding a 257th
     * entry then evicts the one used longest ago. Because get reorders the map, reads need the
     * lock too.
     */
    private final Map<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public V get(K key) {
        return map.get(key);
    }

    public void put(K key, V value) {
        map.put(key, value);
    }

    public void clear() {
        map.clear();
    }
}
