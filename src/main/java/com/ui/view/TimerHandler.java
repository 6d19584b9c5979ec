/*
 * Drives the detail view's countdown on the main looper. Each MSG_TIMER reads the remaining time
 * for the view's activityId from RemainingTimeCache, shows it formatted, and queues the next tick
 * 20 ms later. At zero or below it shows the end text, drops any queued ticks and calls the finish
 * listener.
 */
package com.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.data.cache.RemainingTimeCache;
import com.idyyg.tokohemat.R;
import com.util.CountdownText;

    class TimerHandler extends Handler {

          final LuckyItemDetailView detailView;

          TimerHandler(LuckyItemDetailView detailView, Looper la) {
              super(la);
              this.detailView = detailView;
          }

          @Override
          public void handleMessage(Message msg) {
            switch (msg.what) {
              case LuckyItemDetailView.MSG_TIMER:
                long remainingTime = RemainingTimeCache.getInstance().getRemainingTime(detailView.activityId);
                if (remainingTime <= 0) {
                  detailView.timerText.setText(detailView.getResources().getString(R.string.main_item_progress_end_text));
                  removeMessages(LuckyItemDetailView.MSG_TIMER);
                  if (detailView.finishListener != null) {
                    detailView.finishListener.onFinished();
                    // Clearing the listener keeps any later tick from firing it a second time.
                    detailView.finishListener = null;
                  }
                } else {
                  sendEmptyMessageDelayed(LuckyItemDetailView.MSG_TIMER, 20);
                  detailView.timerText.setText(CountdownText.formatCountdown(remainingTime));
                }
                break;
            }
            super.handleMessage(msg);
          }
        }
