/*
 * Picks the frame-scheduling call that the running API level supports, so callers post per-frame
 * work the same way on every device.
 */
package com.pulltorefresh;

import android.os.Build;
import android.view.View;

/**
 * Runs a runnable on the next animation frame; before API 16 about one frame (16 ms) later.
 */
final class AnimationCompat {

    /**
     * Integer division: 1000 / 60 is 16.
     */
    private static final int FRAME_DELAY_MS = 1000 / 60;

    static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(runnable);
        } else {
            view.postDelayed(runnable, FRAME_DELAY_MS);
        }
    }
}
