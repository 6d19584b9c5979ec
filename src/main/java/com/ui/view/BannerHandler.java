/*
 * Runs the owner view's delayed messages on the main looper and maps each message code to one
 * LuckyTopView method. This keeps the timers for banner paging, text scrolling, banner loading and
 * message refresh on the UI thread.
 */
package com.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BannerHandler extends Handler {
    final LuckyTopView owner;

    BannerHandler(LuckyTopView luckytopview, Looper looper) {
        super(looper);
        owner = luckytopview;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case LuckyTopView.MSG_BANNER_SHOW:
            owner.nextBanner();
            break;
        case LuckyTopView.MSG_SCROLL_SHOW:
            owner.onScrollTick();
            break;
        case LuckyTopView.MSG_INIT_BANNER:
            owner.loadBanners();
            break;
        case LuckyTopView.MSG_REFRESH_SCROLL:
            owner.refreshScrollingMessages();
            break;
        }
    }
}
