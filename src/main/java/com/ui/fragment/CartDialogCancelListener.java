/*
 * Handles the cart dialog's cancel button by dismissing the dialog, which leaves the fragment's
 * selection and items unchanged.
 */
package com.ui.fragment;

import android.view.View;

import com.ui.view.MessageDialog;

class CartDialogCancelListener implements View.OnClickListener {
    final CartFragment cartFragment;
    final MessageDialog dialog;

    CartDialogCancelListener(CartFragment cartFragment, MessageDialog dialog) {
        this.cartFragment = cartFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
