/*
 * Handles the three actions of the cart's empty-state view. Cancel fills the view with the
 * empty-cart message, image and button text. Confirm asks CartDataManager to refresh the cart.
 * Dismiss opens MainActivity with extra_index 0.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.ui.view.DialogActionListener;

class CartEmptyListener implements DialogActionListener {
    final CartFragment cartFragment;

    CartEmptyListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onCancel() {
        cartFragment.emptyView.setMessageResId(R.string.cart_empty_message);
        cartFragment.emptyView.setButtonText(R.string.buy_quickly);
        cartFragment.emptyView.setImageRes(R.drawable.empty_cart);
    }

    @Override
    public void onConfirm() {
        final Context context = cartFragment.getContext();
        // This is the same call, with the same arguments, that CartRefreshListener makes.
        CartDataManager.getInstance().scheduleRefresh(context, 0, true);
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(cartFragment.getContext(), MainActivity.class);
        intent.putExtra("extra_index", 0);
        cartFragment.startIntent(intent);
    }
}
