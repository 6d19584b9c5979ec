/*
 * Dialog actions for the pay history empty view. Cancel fills the view with the empty-history
 * message, the charge button text and an icon. Dismiss opens the charge page, and confirm reloads
 * from page 1.
 */
package com.ui.user;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class PayHistoryEmptyListener implements DialogActionListener {
    final UserPayHistoryActivity activity;

    PayHistoryEmptyListener(UserPayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.emptyView.setMessageResId(R.string.pay_hisory_empty);
        this.activity.emptyView.setButtonText(R.string.charge_button_text);
        this.activity.emptyView.setImageRes(R.drawable.transaction_empty_icon);
    }

    @Override
    public void onDismiss() {
        this.activity.openChargePage();
    }

    @Override
    public void onConfirm() {
        this.activity.loadPage(1);
    }
}
