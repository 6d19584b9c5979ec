/*
 * Handles the cart dialog's confirm button: it removes the fragment's selected items through
 * deleteSelected, then dismisses the dialog.
 */
package com.ui.fragment;

import android.view.View;

import com.ui.view.MessageDialog;

class CartDialogConfirmListener implements View.OnClickListener {
    final CartFragment cartFragment;
    final MessageDialog dialog;

    CartDialogConfirmListener(CartFragment cartFragment, MessageDialog dialog) {
        this.cartFragment = cartFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        cartFragment.deleteSelected();

        dialog.dismiss();
    }
}
