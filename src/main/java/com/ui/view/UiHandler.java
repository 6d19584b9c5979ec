/*
 * Runs the detail view's refreshes on the main looper: message 0 reloads the image pager, message
 * 1 the user panel, and other codes are ignored.
 */
package com.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

    class UiHandler extends Handler {

          final LuckyItemDetailView owner;

          UiHandler(LuckyItemDetailView owner, Looper la) {
              super(la);
              this.owner = owner;
          }

          @Override
          public void handleMessage(Message msg) {
            if (msg.what == 0) {
              owner.refreshImages();
            } else if (msg.what == 1) {
              owner.refreshUserInfo();
            }
          }
        }
