/*
 * Applies one posted tip: stores the value, null included, in the owner's values map, then redraws
 * each registered view that still exists and lists the key.
 */
package com.lorsalin.shop.cart;

import java.lang.ref.WeakReference;

class TipsValueTask implements Runnable {
    final String key;
    final String value;
    final TipsManager owner;

    TipsValueTask(TipsManager owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        owner.values.put(key, value);
        for (int i = 0; i < owner.tipsViews.size(); ++i) {
            WeakReference<TipsView> ref = owner.tipsViews.valueAt(i);
            // Views already collected are skipped, but their entries stay in the array.
            if (ref != null) {
                TipsView tipsView = ref.get();
                if (tipsView != null && tipsView.hasTipsKey(key)) {
                    owner.updateTipsView(tipsView);
                }
            }
        }
    }
}
