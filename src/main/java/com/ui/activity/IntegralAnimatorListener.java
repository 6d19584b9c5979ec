/*
 * Watches the points-count animation on the integration screen.
 */
package com.ui.activity;

import android.animation.Animator;

class IntegralAnimatorListener implements Animator.AnimatorListener {

    final IntegrationActivity activity;
    /**
     * Final value written to the total text if the animation is cancelled, so the display does not
     * stop on an intermediate number.
     */
    final long targetValue;

    IntegralAnimatorListener(IntegrationActivity activity, long targetValue) {
        this.activity = activity;
        this.targetValue = targetValue;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Drops the screen's reference to the animator once the animation has finished.
        activity.pointsAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.integrationTotal.setText(String.valueOf(targetValue));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
