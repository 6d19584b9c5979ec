/*
 * Drives the packets screen's empty view. Cancel sets the no-packets message, buy button and icon,
 * confirm refreshes the current tab, and dismiss opens MainActivity.
 */
package com.ui.view.user;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;

class MyPacketsExceptionListener implements DialogActionListener {

    final MyPacketsActivity owner;

    MyPacketsExceptionListener(MyPacketsActivity o) {
        this.owner = o;
    }

    @Override
    public void onCancel() {

        owner.emptyView.setMessageResId((R.string.no_packets_message));
        owner.emptyView.setButtonText(R.string.buy_quickly);
        owner.emptyView.setImageRes(R.drawable.icon_no_redpackets);

    }

    @Override
    public void onConfirm() {

        owner.refresh(owner.currentTab, false);

    }

    @Override
    public void onDismiss() {

        // 返回商城
        Intent intent = new Intent(owner, MainActivity.class);
        // The extra_index key carries 0 into the started MainActivity.
        intent.putExtra("extra_index", 0);
        owner.startActivity(intent);

    }

}
