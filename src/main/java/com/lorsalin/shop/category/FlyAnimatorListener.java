/*
 * Cleans up after the add-to-cart fly animation. When the animation ends, the overlay is removed
 * from rootFrame and the field is set to null, so the next click creates a fresh one; start,
 * cancel and repeat do nothing.
 */
package com.lorsalin.shop.category;

import android.animation.Animator;

class FlyAnimatorListener implements Animator.AnimatorListener {

    final CategoryDetailActivity activity;

    FlyAnimatorListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        activity.rootFrame.removeView(activity.flyImage);
        activity.flyImage = null;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
