/*
 * Judges on each global layout pass whether the soft keyboard is open, tells the cart fragment
 * when one exists, and keeps the activity's expandCart flag in step.
 */
package com.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CartActivity cartActivity;
    final View contentView;

    KeyboardVisibilityListener(CartActivity activity, View relativeLayout) {
        this.cartActivity = activity;
        this.contentView = relativeLayout;
    }

    @Override
    public void onGlobalLayout() {

        // The keyboard counts as open when the root view is more than 120 pixels taller than the
        // content view. For example, a root of 1920 and content of 1100 differ by 820, which
        // counts as open, while a gap of 100 counts as closed.
        if (contentView.getRootView().getHeight() - contentView.getHeight() > 120) {
            // keyboard is opened
            if (cartActivity.cartFragment != null) {
                cartActivity.cartFragment.onKeyboardShow();
            }
            cartActivity.expandCart = true;
        } else {
            // keyboard is closed
            if (cartActivity.cartFragment != null) {
                cartActivity.cartFragment.onKeyboardHide();
            }
            cartActivity.expandCart = false;
        }
    }
}
