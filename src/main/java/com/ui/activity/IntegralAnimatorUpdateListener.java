/*
 * Writes each animated points value into the integration total text as a whole number.
 */
package com.ui.activity;

import android.animation.ValueAnimator;

class IntegralAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final IntegrationActivity activity;

    IntegralAnimatorUpdateListener(IntegrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The cast truncates toward zero, so an animated value of 123.9 is shown as 123.
        long val = (long) value;
        String text = String.valueOf(val);
        activity.integrationTotal.setText(text);
    }

}
