/*
 * Moves, fades and shrinks the fly overlay on each animation frame, using the two rectangles given
 * at construction.
 */
package com.lorsalin.shop.category;

import android.animation.ValueAnimator;
import android.graphics.Rect;

class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CategoryDetailActivity detailActivity;
    final Rect fromRect;
    final Rect toRect;

    FlyUpdateListener(CategoryDetailActivity detailActivity, Rect from, Rect to) {
        this.detailActivity = detailActivity;
        this.fromRect = from;
        this.toRect = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();

        // The offset grows from 0 as value falls from 1 to 0. For example, if fromRect's center is
        // 100 px right of toRect's and value is 0.25, then xt = 100 * 0.75 = 75.
        int xt = (int) ((fromRect.centerX() - toRect.centerX()) * (1 - value));
        int yt = (int) ((fromRect.centerY() - toRect.centerY()) * (1 - value));

        detailActivity.flyImage.setTranslationX(xt);
        detailActivity.flyImage.setTranslationY(yt);
        // Alpha and scale follow value directly, so the overlay reaches zero size and full
        // transparency on the last frame.
        detailActivity.flyImage.setAlpha(value);
        detailActivity.flyImage.setScaleX(value);
        detailActivity.flyImage.setScaleY(value);
    }
}
