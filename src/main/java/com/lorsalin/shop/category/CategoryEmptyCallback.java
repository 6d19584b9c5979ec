/*
 * Links the category screen's empty view actions to the activity. onCancel sets the empty message,
 * button text and image. onConfirm and onDismiss both reload through loadCategories, which cancels
 * any load still running.
 */
package com.lorsalin.shop.category;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class CategoryEmptyCallback implements DialogActionListener {

    final CategoryActivity activity;

    CategoryEmptyCallback(CategoryActivity activity) {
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
        activity.loadCategories();
    }

    @Override
    public void onDismiss() {
        activity.loadCategories();
    }
}
