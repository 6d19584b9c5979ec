/*
 * Handles the history empty view's dialog actions for UserBuyHistoryView. Cancel restores the
 * empty-history message, button text and image. Confirm and dismiss both reload from page 1.
 */
package com.ui.view.user;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class EmptyStateListener implements DialogActionListener {
    final UserBuyHistoryView parent;

    EmptyStateListener(UserBuyHistoryView parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        this.parent.emptyView.setMessageResId(R.string.buy_hisory_empty);
        this.parent.emptyView.setButtonText(R.string.reload_quickly);
        this.parent.emptyView
                .setImageRes(R.drawable.my_activitys_empty_icon);
    }

    @Override
    public void onConfirm() {
        this.parent.loadPage(1);
    }

    @Override
    public void onDismiss() {
        this.parent.loadPage(1);
    }
}
