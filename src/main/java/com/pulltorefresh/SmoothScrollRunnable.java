/*
 * Animates the header scroll of a PullToRefreshBase from one offset to another over a fixed
 * duration, reposting itself each animation frame through AnimationCompat. The first run only
 * records the start time. Each later run maps elapsed time through the base's interpolator and
 * applies the result with setHeaderScroll. The listener fires on the run that finds the target
 * reached or continueRunning cleared.
 */
package com.pulltorefresh;

import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    final PullToRefreshBase base;

    private final Interpolator interpolator;
    private final int scrollToY;
    private final int scrollFromY;
    private final long duration;
    private OnSmoothScrollFinishedListener listener;

    private boolean continueRunning = true;
    /**
     * -1 marks that the first run has not happened yet.
     */
    private long startTime = -1;
    private int lastScrollValue = -1;

    public SmoothScrollRunnable(PullToRefreshBase base, int fromY, int toY,
            long duration, OnSmoothScrollFinishedListener listener) {
    	this.base=base;
        scrollFromY = fromY;
        scrollToY = toY;
        interpolator = base.scrollAnimationInterpolator;
        this.duration = duration;
        this.listener = listener;
    }

    /**
     * Clearing the flag and removing the callbacks drops any pending repost.
     */
    public void stop() {
        continueRunning = false;
        base.removeCallbacks(this);
    }

    @Override
    public void run() {

        /**
         * Only set startTime if this is the first time we're starting,
         * else actually calculate the Y delta
         */
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is scaled to 0..1000 of the duration and clamped. For example, 150 ms
            // into a 300 ms scroll gives 500.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            normalizedTime = Math.max(
                    Math.min(normalizedTime, 1000), 0);

            // For example, scrolling from 0 to -200 at interpolation 0.5 gives deltaY =
            // round(200*0.5) = 100, so the scroll is set to 0 - 100 = -100.
            final int deltaY = Math.round((scrollFromY - scrollToY)
                    * interpolator.getInterpolation(normalizedTime / 1000f));
            lastScrollValue = scrollFromY - deltaY;
            base.setHeaderScroll(lastScrollValue);
        }

        // If we're not at the target Y, keep going...
        if (continueRunning && scrollToY != lastScrollValue) {
            // Reposts for the next frame until the last applied value equals scrollToY.
            AnimationCompat.postOnAnimation(base, this);
        } else {
            if (null != listener) {
                listener.onSmoothScrollFinished();
            }
        }
    }
}
