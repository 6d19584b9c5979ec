/*
 * Runnable that tells UserPageView's adapter its items changed, so the menu list redraws.
 */
package com.ui.user;

class UserPageRefreshRunnable implements Runnable {
    final UserPageView page;

    UserPageRefreshRunnable(UserPageView page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.adapter.notifyDataSetChanged();
    }
}
