/*
 * Handles the my-level empty view: confirm reloads the level data, cancel sets the failure message
 * and the reload button text, and dismiss does nothing.
 */
package com.lorsalin.shop.level;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class MyLevelEmptyCallback implements DialogActionListener {

    final MyLevelActivity activity;

    MyLevelEmptyCallback(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        activity.loadMyLevel();
    }

    @Override
    public void onCancel() {
        activity.emptyView.setMessageResId(R.string.level_error_get_my_level_fail);
        activity.emptyView.setButtonText(R.string.reload_quickly);
    }

}
