/*
 * Scheduled by GoodsLoadTask; each run reloads the suggestion row through loadGoods.
 */
package com.lorsalin.shop.countdown;

class RefreshRunnable implements Runnable {

    final RevealSuggestionView view;

    RefreshRunnable(RevealSuggestionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadGoods();
    }

}
