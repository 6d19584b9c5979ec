/*
 * When the watched operation finishes, restarts the records load with no listener, but only if the
 * detail screen has not been destroyed.
 */
package com.ui.activity;

import com.ui.view.OnFinishListener;

class ItemDetailLoadMoreListener implements OnFinishListener {

    final LuckyItemDetailActivity activity;

    ItemDetailLoadMoreListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (!activity.destroyed) {
            activity.startRecordsTask(null);
        }
    }

}
