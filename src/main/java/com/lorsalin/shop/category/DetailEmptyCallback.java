/*
 * Links the detail screen's empty view actions to the activity. onCancel sets the empty message,
 * button text and image. onConfirm resets page to 0 so the next load fetches page 1. onDismiss
 * loads page + 1 without resetting.
 */
package com.lorsalin.shop.category;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class DetailEmptyCallback implements DialogActionListener {

    final CategoryDetailActivity activity;

    DetailEmptyCallback(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.emptyView.setMessageResId(R.string.goods_empty);
        activity.emptyView.setButtonText(R.string.reload_quickly);
        activity.emptyView.setImageRes(R.drawable.transaction_empty_icon);
    }

    @Override
    public void onConfirm() {
        activity.page = 0;
        activity.loadGoods();
    }

    @Override
    public void onDismiss() {
        activity.loadGoods();
    }
}
