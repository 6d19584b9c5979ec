/*
 * Handles the buttons of MyShowHistoryView's empty view. Cancel sets the empty-list message,
 * button text and image. Dismiss opens MainActivity with index 0, and confirm reloads the first
 * page of shows.
 */
package com.ui.view.user;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;

class MyShowEmptyListener implements DialogActionListener{
    final MyShowHistoryView owner;
    MyShowEmptyListener(MyShowHistoryView owner){
        this.owner = owner;
    }
    @Override
    public void onCancel() {
    	owner.emptyView.setMessageResId(R.string.order_list_empty);
    	owner.emptyView.setButtonText(R.string.buy_quickly);
    	owner.emptyView.setImageRes(R.drawable.ic_no_share);
    }

    @Override
    public void onDismiss() {

        Intent intent = new Intent(owner.getContext(), MainActivity.class);
        intent.putExtra("extra_index", 0);
        owner.getContext().startActivity(intent);
        // 跳至首页。
    }

    @Override
    public void onConfirm() {
        owner.loadPage(1);
    }

}
