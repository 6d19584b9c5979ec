/*
 * When notified that something finished, reloads the PK detail with no callback, but only while
 * the activity is not destroyed.
 */
package com.ui.activity;

import com.ui.view.OnFinishListener;

class PkRetryCallback implements OnFinishListener {
    final PkGoodsDetailActivity activity;

    PkRetryCallback(PkGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (!activity.destroyed) {
            activity.loadData(null);
        }
    }
}
