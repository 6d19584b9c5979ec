/*
 * Process-wide singleton countdown store keyed by id. startTimer records the current wall-clock
 * time and a duration in milliseconds, and getRemainingTime later works out how much is left.
 */
package com.data.cache;

import java.util.HashMap;

public class RemainingTimeCache {

    private static RemainingTimeCache instance = new RemainingTimeCache();
    public static RemainingTimeCache getInstance() {
        return instance;
    }

    private HashMap<String, Long> startTimes;
    private HashMap<String, Long> durations;

    private RemainingTimeCache() {
        this.startTimes = new HashMap<>();
        this.durations = new HashMap<>();
    }

    // duration minus the time elapsed since startTimer, never below 0
    public long getRemainingTime(String id) {
        // Ids never passed to startTimer give 0. Example: a duration of 60000 started 15000 ms ago
        // gives 45000, and 70000 ms after the start it is clamped to 0.
        long result = 0;
        if (startTimes.containsKey(id) && durations.containsKey(id)) {
            long startTime = startTimes.get(id);
            long now = System.currentTimeMillis();
            long gap = now - startTime;
            long duration = durations.get(id);
            result = duration - gap;
            if (result < 0) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Calling again for the same id restarts the countdown, replacing both the start time and the
     * duration.
     */
    public void startTimer(String id, long duration) {
        long now = System.currentTimeMillis();
        startTimes.put(id, now);
        durations.put(id, duration);
    }
}
