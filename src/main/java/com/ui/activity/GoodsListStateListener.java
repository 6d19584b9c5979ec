/*
 * Reacts to actions from the goods list's empty view: confirming or dismissing rebuilds the
 * screen's views, while cancel sets the empty view's text, button label and icon for the no-goods
 * state.
 */
package com.ui.activity;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class GoodsListStateListener implements DialogActionListener {

    final GoodsListActivity activity;

    GoodsListStateListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.initViews();
    }

    @Override
    public void onCancel() {
        activity.emptyView.setEmptyText(R.string.goods_empty);
        activity.emptyView.setButtonText(R.string.reload_quickly);
        activity.emptyView.setIconRes(R.drawable.transaction_empty_icon);
    }

    @Override
    public void onDismiss() {
        activity.initViews();
    }

}
