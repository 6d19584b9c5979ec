/*
 * Handles TipsManager messages on the looper it is given, acting only when obj is a String. For
 * what 1 the string is a key: a ValueProvider registered in manager.results supplies the value to
 * post, otherwise the manager refreshes that key. For what 2 and 3 the string is parsed as counts
 * or aliases, which are then posted. Other codes are ignored.
 */
package com.lorsalin.shop.cart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CartWorkerHandler extends Handler {

    final TipsManager manager;

    public CartWorkerHandler(TipsManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        if (msg.what == 1) {
            if (obj instanceof String) {
                String key = (String) obj;
                ValueProvider provider = manager.results.get(key);
                if (provider != null) {
                    String result = provider.getValue();
                    manager.postTipsValue(key, result);
                } else {
                    manager.refresh(key);
                }
            }
        } else if (msg.what == 2) {
            if (obj instanceof String) {
                manager.parseCounts((String) obj);
                manager.postCounts();
            }
        } else if (msg.what == 3) {
            if (obj instanceof String) {
                manager.parseAliases((String) obj);
                manager.postAliasValues();
            }
        }

    }
}
