/*
 * Observes a shared observable and reloads the item detail records with the screen's records
 * listener, but only when the notification data is the integer 2; other notifications are ignored.
 */
package com.ui.activity;

import java.util.Observable;
import java.util.Observer;

class ItemDetailObserver implements Observer {

    final LuckyItemDetailActivity activity;

    ItemDetailObserver(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Integer) {
            if (((Integer) data).intValue() == 2) {
                activity.startRecordsTask(activity.recordsListener);
            }
        }
    }

}
