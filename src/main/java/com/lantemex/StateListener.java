/*
 * Callbacks for success, failure and completion.
 */
package com.lantemex;

public interface StateListener {
    public abstract void onSuccess();
    public abstract void onFailure();
    public abstract void onComplete();
}
