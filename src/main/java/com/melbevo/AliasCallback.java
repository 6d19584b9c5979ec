/*
 * Handles the result reported for setting an alias. A timeout code schedules the same alias to be
 * set again after a delay, and any other failure is only logged.
 */
package com.melbevo;

import cn.jpush.android.b.h;

import com.util.Logger;
import com.util.NetworkUtil;

import java.util.Set;

/**
 * Alias callback.
 */
class AliasCallback implements h {

    final AliasManager manager;

    AliasCallback(AliasManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(int errorCode, String alias, Set<String> stringSet) {
        switch (errorCode) {
            case 0:
                Logger.info("JPushManager", "Set alias(%s) success", alias);
                break;

            case 6002: // 超时，延迟重试
                Logger.info("JPushManager", "Failed to set alias(%s) due to timeout. Try again after 60s.", alias);
                if (NetworkUtil.isNetworkConnected(manager.context)) {
                    // Posts message 1001 back to AliasHandler after 1000 * 60 = 60000 ms, which
                    // makes the retry loop handler, then callback, then handler again for as long
                    // as timeouts continue.
                    manager.handler.sendMessageDelayed(manager.handler.obtainMessage(1001, alias), 1000 * 60);
                } else {
                    Logger.info("JPushManager", "No network, could not set alias(%s)", alias);
                }
                break;

            default:
                // Failures other than 6002 are not retried.
                Logger.error("JPushManager", "Failed to set alias(%s) with errorCode = %d", alias, errorCode);
        }
    }
}
