/*
 * Links the goods list's empty view actions to GoodsCategoryActivity. onCancel sets the empty
 * message, button text and image. onConfirm and onDismiss both restart loading through
 * loadGoods(false), which cancels any load still running.
 */
package com.lorsalin.shop.category;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class GoodsEmptyCallback implements DialogActionListener {

    final GoodsCategoryActivity activity;

    GoodsEmptyCallback(GoodsCategoryActivity activity) {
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
        activity.loadGoods(false);
    }

    @Override
    public void onDismiss() {
        activity.loadGoods(false);
    }
}
