/*
 * Process-wide singleton keeping one Revealed per string id. A later put replaces the earlier one,
 * and unknown ids give null.
 */
package com.data.cache;

import com.data.model.Revealed;

import java.util.HashMap;

public class RevealedCache {

    private static RevealedCache instance = new RevealedCache();
    public static RevealedCache getInstance() {
        return instance;
    }

    private HashMap<String, Revealed> revealedMap = new HashMap<>();

    public Revealed getRevealed(String id) {
        return revealedMap.containsKey(id) ? revealedMap.get(id) : null;
    }

    /**
     * A null revealed is stored as is and reads back as null.
     */
    public void putRevealed(String id, Revealed revealed) {
        revealedMap.put(id, revealed);
    }
}
