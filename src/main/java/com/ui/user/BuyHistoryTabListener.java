/*
 * Switches the purchase history list to another tab's cached data when the selected tab changes; a
 * click on a tab does nothing.
 */
package com.ui.user;

import com.ui.view.TabSelectListener;

/**
 * Tab 选项卡监听动作
 *
 */
class BuyHistoryTabListener implements TabSelectListener {
    final UserBuyHistoryActivity activity;

    BuyHistoryTabListener(UserBuyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int tabIdx) {

    }

    @Override
    public void onTabChanged(int tabIdx) {
        // Reselecting the current index is ignored, so no redundant list refresh happens.
        if (tabIdx != activity.currentTab) {
            activity.currentTab = tabIdx;
            HistoryTab history = activity.historyLists[activity.currentTab];
            activity.listAdapter.setGoods(history.goods);
            activity.listAdapter.notifyDataSetChanged();
            activity.updateEmptyState();
        }
    }
}
