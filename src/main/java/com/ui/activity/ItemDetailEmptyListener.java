/*
 * Handles actions from the item detail's empty view. Confirming or dismissing restarts the records
 * load with the screen's records listener, while cancel sets the empty view's text, reload button
 * label and icon for the no-detail state.
 */
package com.ui.activity;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class ItemDetailEmptyListener implements DialogActionListener {

    final LuckyItemDetailActivity activity;

    ItemDetailEmptyListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startRecordsTask(activity.recordsListener);
    }

    @Override
    public void onCancel() {
        activity.emptyView.setEmptyText(R.string.goods_detail_empty);
        activity.emptyView.setButtonText(R.string.reload_quickly);
        activity.emptyView.setIconRes(R.drawable.my_activitys_empty_icon);
    }

    @Override
    public void onDismiss() {
        activity.startRecordsTask(activity.recordsListener);
    }

}
