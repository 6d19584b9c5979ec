/*
 * Handles the coupon dialog's button. It dismisses the dialog before opening the packets screen,
 * so the dialog does not stay open over the level screen left behind.
 */
package com.lorsalin.shop.level;

import android.view.View;

import com.ui.view.MessageDialog;
import com.ui.view.user.MyPacketsActivity;
import com.util.IntentUtil;

class OpenPacketsClickListener implements View.OnClickListener {

    final MyLevelActivity activity;

    final MessageDialog dialog;

    OpenPacketsClickListener(MyLevelActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        IntentUtil.startActivityClearTop(activity, MyPacketsActivity.class);
    }

}
