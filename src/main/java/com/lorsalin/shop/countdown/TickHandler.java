/*
 * Runs on the looper that TickManager supplies and turns message codes into its calls: 1 ticks, 2
 * registers and 3 unregisters the Tickable carried in msg.obj, so the listener map is changed on
 * that thread. Other codes are ignored.
 */
package com.lorsalin.shop.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TickHandler extends Handler {

    final TickManager manager;

    TickHandler(TickManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            manager.tick();
            break;
        case 2:
            manager.addListenerFromMessage(msg);
            break;
        case 3:
            manager.removeListenerFromMessage(msg);
            break;
        }
    }

}
