/*
 * Infers keyboard visibility from layout changes. On each global layout pass it compares the
 * window root height with the watched view's height. It then tells the current tab page that the
 * keyboard was shown or hidden and records the state in the activity.
 */
package com.lorsalin.shop;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ui.fragment.BaseTabPage;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MainActivity activity;

    private final View rootView;

    KeyboardVisibilityListener(MainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = rootView.getRootView().getHeight()
                - rootView.getHeight();
        // Example: a 1920-pixel root and a 1200-pixel view differ by 720, above 120, so the
        // keyboard counts as shown. A difference of 120 or less counts as hidden.
        if (heightDiff > 120) {
            BaseTabPage fragment = activity.getCurrentFragment();
            if (fragment != null) {
                fragment.onKeyboardShow();
            }
            // True while the keyboard counts as shown and false otherwise.
            activity.keyboardShown = true;
        } else {
            BaseTabPage fragment = activity.getCurrentFragment();
            if (fragment != null) {
                fragment.onKeyboardHide();
            }
            activity.keyboardShown = false;
        }
    }
}
