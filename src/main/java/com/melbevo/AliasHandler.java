/*
 * Runs alias requests posted by AliasManager and AliasCallback on the handler's thread, passing
 * the alias and the manager's callback to f.a.
 */
package com.melbevo;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.b.f;

import com.util.Logger;

class AliasHandler extends Handler {

    final AliasManager manager;

    AliasHandler(AliasManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001: // 设置别名
                // The alias in obj may be null or empty, because setAlias does not check those
                // values.
                f.a(manager.context, (String) msg.obj, manager.callback);
                break;

            default:
                // Only what 1001 is handled; every other message is logged and dropped.
                Logger.info("JPushManager", "Unhandled msg - " + msg.what);
        }
    }
}
