/*
 * Process-wide ticker that calls update on the registered Tickables about every 20 ms on the main
 * thread. addListener and removeListener only post messages, so the map changes on the main looper
 * between ticks. start posts the first tick, and each tick posts the next one while running is
 * set. stop clears the flag and drops the pending tick.
 */
package com.lorsalin.shop.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TickManager {

    /**
     * Keyed by hashCode, so a second object with an equal hash is not added. Weak references let
     * detached views be collected, and cleared entries are skipped rather than removed.
     */
    private Map<Integer, WeakReference<Tickable>> listeners;
    private Handler handler;
    private boolean running;

    private static TickManager instance = new TickManager();

    private TickManager() {
        listeners = new HashMap<>();
        handler = new TickHandler(this, Looper.getMainLooper());
    }

    public static TickManager getInstance() {
        return instance;
    }

    void addListenerFromMessage(Message msg) {
        if (msg.obj instanceof Tickable) {
            Tickable obj = (Tickable) msg.obj;
            int hash = obj.hashCode();
            if (!listeners.containsKey(hash)) {
                listeners.put(hash, new WeakReference<>(obj));
            }
        }
    }

    void removeListenerFromMessage(Message msg) {
        if (msg.obj instanceof Tickable) {
            int hash = ((Tickable) msg.obj).hashCode();
            listeners.remove(hash);
        }
    }

    final void tick() {
        // The next tick is queued before any listener runs, so the 20 ms delay counts from the
        // start of this tick.
        if (running) {
            handler.sendEmptyMessageDelayed(1, 20);
        }

        for (WeakReference<Tickable> l : listeners.values()) {
            Tickable obj = l.get();
            if (obj != null) {
                obj.update();
            }
        }
    }

    public void addListener(Tickable listener) {
        Message msg = handler.obtainMessage(2, listener);
        handler.sendMessage(msg);
    }

    public void start() {
        handler.sendEmptyMessage(1);
        running = true;
    }

    public void removeListener(Tickable listener) {
        Message msg = handler.obtainMessage(3, listener);
        handler.sendMessage(msg);
    }

    public void stop() {
        running = false;
        handler.removeMessages(1);
    }

}
