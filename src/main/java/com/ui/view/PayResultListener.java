/*
 * Receives the three button actions that PayResultHeaderView dispatches.
 */
package com.ui.view;

public interface PayResultListener {
    void onBuyOthersClick();
    void onCheckRecordClick();
    void onCheckBalanceClick();
}
