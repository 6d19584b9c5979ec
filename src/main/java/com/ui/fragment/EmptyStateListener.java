/*
 * Dialog callbacks for the list fragment's empty state. Confirm and dismiss both call
 * loadTabData(false), the same call a pull-down refresh makes. Cancel sets the empty-goods
 * message, reload button text and icon.
 */
package com.ui.fragment;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class EmptyStateListener implements DialogActionListener {
    final LuckyListFragment fragment;

    EmptyStateListener(LuckyListFragment luckyListFragment) {
        fragment = luckyListFragment;
    }

    @Override
    public void onConfirm() {
        fragment.loadTabData(false);
    }

    @Override
    public void onDismiss() {
        fragment.loadTabData(false);
    }

    @Override
    public void onCancel() {
        fragment.emptyView.setMessageResId(R.string.goods_empty);
        fragment.emptyView.setButtonText(R.string.reload_quickly);
        fragment.emptyView.setImageRes(R.drawable.transaction_empty_icon);
    }
}
