/*
 * Tracks the ticker animation's lifecycle on the owner. It raises animating at the start and swaps
 * the two ticker text views at the end, so the next scroll moves the other one in. On cancel it
 * clears the owner's animator reference.
 */
package com.ui.view;

import android.animation.Animator;
import android.widget.TextView;

class ScrollAnimatorListener implements Animator.AnimatorListener {
    final LuckyTopView owner;

    ScrollAnimatorListener(LuckyTopView luckytopview) {
        owner = luckytopview;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TextView temp = owner.scrollText1;
        owner.scrollText1 = owner.scrollText2;
        owner.scrollText2 = temp;
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.animating = true;
    }
}
