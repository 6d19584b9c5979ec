/*
 * Drives the PK detail's empty view. onCancel sets the empty title, a reload button label and the
 * icon. onConfirm and onDismiss both start a fresh load with the activity's loadCallback.
 */
package com.ui.activity;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class PkEmptyStateCallback implements DialogActionListener {
    final PkGoodsDetailActivity activity;

    PkEmptyStateCallback(PkGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.emptyView.setTitle(R.string.goods_detail_empty);
        activity.emptyView.setButtonText(R.string.reload_quickly);
        activity.emptyView.setIcon(R.drawable.my_activitys_empty_icon);
    }

    @Override
    public void onConfirm() {
        activity.loadData(activity.loadCallback);
    }

    @Override
    public void onDismiss() {
        activity.loadData(activity.loadCallback);
    }
}
