/*
 * Handles the countdown list's empty-state view. Cancel shows the no-announced-goods message,
 * image and button text. Confirm reloads the first page through loadPage(1). Dismiss opens
 * MainActivity with extra_index 0, the same extra the cart's empty state sends.
 */
package com.ui.fragment;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;

class CountDownEmptyListener implements DialogActionListener {
    final CountDownListFragment countDownFragment;

    CountDownEmptyListener(CountDownListFragment countDownFragment) {
        this.countDownFragment = countDownFragment;
    }

    @Override
    public void onCancel() {
        countDownFragment.emptyView.setMessageResId(R.string.no_announced_goods);
        countDownFragment.emptyView.setImageRes(R.drawable.countdown_data_empty);
        countDownFragment.emptyView.setButtonText(R.string.buy_quickly);
    }

    @Override
    public void onConfirm() {
        countDownFragment.loadPage(1);
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(countDownFragment.getContext(), MainActivity.class);
        intent.putExtra("extra_index", 0);
        countDownFragment.startIntent(intent);
    }
}
