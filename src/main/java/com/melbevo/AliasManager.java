/*
 * Keeps one alias request at a time: setAlias cancels any pending request, including a timed
 * retry, before posting the new alias. AliasHandler runs the request and AliasCallback handles its
 * result, and both reach the shared context, handler and callback through this manager.
 */
package com.melbevo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.b.h;

/**
 * Alias manager, which set alias one by one.
 *
 */
public class AliasManager {

    private static AliasManager instance;

    final h callback;

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that first calls getOrCreate, and that thread must have one.
     */
    final Handler handler;

    Context context;

    // Singleton
    private AliasManager(Context context) {
        this.context = context;
        callback = new AliasCallback(this);
        handler = new AliasHandler(this);
    }

    /**
     * Returns null until getOrCreate has run.
     */
    public static AliasManager getInstance() {
        return instance;
    }

    /**
     * Only the first context is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static AliasManager getOrCreate(Context context) {
        if (instance == null) {
            instance = new AliasManager(context);
        }

        return instance;
    }

    public void setAlias(String alias) {
        // A non-empty alias that fails isValidAlias is dropped silently, while a null or empty
        // alias skips the check and is posted.
        if (!TextUtils.isEmpty(alias) && !AliasUtils.isValidAlias(alias)) {

        } else {
            if (handler.hasMessages(1001)) {
                // Removing the pending 1001 messages also cancels a delayed retry that
                // AliasCallback posted, so only the newest alias is sent.
                handler.removeMessages(1001);
            }
            handler.sendMessage(handler.obtainMessage(1001, alias));
        }
    }
}
