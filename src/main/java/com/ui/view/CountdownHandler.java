/*
 * Drives a repeating countdown display for a PKView. Each message 255 reads the remaining time for
 * the view's countdownKey from RemainingTimeCache and writes it as mm:ss:hh, then reposts itself
 * every 20 ms. When the time runs out it shows the end text and fires the view's finish listener
 * once.
 */
package com.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.data.cache.RemainingTimeCache;
import com.idyyg.tokohemat.R;

class CountdownHandler extends Handler {

    final PKView pkView;

    CountdownHandler(PKView host, Looper looper) {
        super(looper);
        pkView = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 255:
                RemainingTimeCache r = RemainingTimeCache.getInstance();
                final long time = r.getRemainingTime(pkView.countdownKey);
                // Splits milliseconds into minutes, seconds and hundredths; e.g. 125430 gives 2, 5
                // and 43, shown as "02:05:43".
                int min = (int)(time / (1000 * 60));
                int sec = (int)((time%(1000 * 60)) / (1000));
                int mill = (int)((time%1000) / (10));

                String timeStr = String.format("%s:%s:%s",
                        min < 10 ? String.format("0%s", min) : String.format("%s", min),
                        sec < 10 ? String.format("0%s", sec) : String.format("%s", sec),
                        mill < 10 ? String.format("0%s", mill) : String.format("%s", mill));

                // True once less than 10 ms remain, including zero or negative times, since all
                // three parts are then zero or below.
                if (min <= 0 && sec <= 0 && mill <= 0) {
                    pkView.countdownText
                            .setText(pkView.getResources().getString(
                                    R.string.main_item_progress_end_text));
                    removeMessages(255);
                    if (pkView.countdownListener != null) {
                        pkView.countdownListener.onFinished();
                        // Cleared after the call so a later message cannot notify the listener a
                        // second time.
                        pkView.countdownListener = null;
                    }
                } else {
                    sendEmptyMessageDelayed(255, 20);
                    pkView.countdownText.setText(timeStr);
                }
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }

}
