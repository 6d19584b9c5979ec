/*
 * Runs on the service handler's thread and drives the banner. Message 0 moves the view one frame
 * left and queues the next FrameTicker. Message 1 restarts the award sequence from the beginning.
 */
package com.lorsalin.shop.service;

import android.os.Handler;
import android.os.Message;

class AwardHandler extends Handler {

    final WinFloatingService service;

    AwardHandler(WinFloatingService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 0) {
            service.currentX -= service.scrollStep;
            
            // With a screen 1080 px wide, the step ends once currentX reaches -1080, where the
            // banner is fully off the left edge; ticking stops and showNextAward resets the
            // position.
            if (service.currentX <= -service.screenWidth) {
                service.handler.removeCallbacks(service.frameTicker);
                service.showNextAward();
                return;
            }
            service.layoutParams.x = service.currentX;

            // Layout updates are skipped after onDestroy, which clears running and removes
            // floatView.
            if (service.running) {
                service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
            }
            
            service.handler.postDelayed(service.frameTicker, service.frameDelay);
            return;
        } 

        if (msg.what == 1) {
            // Set to -1 because showNextAward pre-increments it, so the first award shown is index
            // 0.
            service.awardIndex = -1;
            service.showNextAward();
        }
    }

}
