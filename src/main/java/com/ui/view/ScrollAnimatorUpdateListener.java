/*
 * Moves both ticker lines up by one line height as the animation value runs from 0 to 1.
 */
package com.ui.view;

import android.animation.ValueAnimator;

class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LuckyTopView owner;

    ScrollAnimatorUpdateListener(LuckyTopView luckytopview) {
        owner = luckytopview;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        // scrollText1 goes from -1 to -2 heights and scrollText2 from 0 to -1; at 0.5 they sit at
        // -1.5 and -0.5.
        owner.scrollText1.setTranslationY((-1 - progress) * owner.scrollText1.getHeight());
        owner.scrollText2.setTranslationY((0 - progress) * owner.scrollText2.getHeight());
        // Past the midpoint the queue head moves once to the tail and becomes currentMessage.
        // Clearing animating stops further rotations in this run.
        if (progress > 0.5F && owner.animating) {
            owner.currentMessage = owner.scrollQueue.rotate();
            owner.animating = false;
        }
    }
}
