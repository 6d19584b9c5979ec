/*
 * Share outcomes that ShareManager reports to its one registered listener.
 */
package com.lorsalin.shop.share;

public interface ShareResultListener {

    void onShareFailed();

    void onShareSuccess();

    void onShareCancel();
}
