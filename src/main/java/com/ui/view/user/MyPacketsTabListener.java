/*
 * Switches the packets screen to another tab by storing the index, choosing the matching empty
 * message and swapping in that tab's adapter.
 */
package com.ui.view.user;

import com.idyyg.tokohemat.R;
import com.ui.view.TabSelectListener;

class MyPacketsTabListener implements TabSelectListener {

    final MyPacketsActivity owner;

    MyPacketsTabListener(MyPacketsActivity o) {
        this.owner = o;
    }

    @Override
    public void onTabChanged(int currentTab) {

        int emptyStrRes = R.string.no_packets_message;

        // 切换标签
        owner.currentTab = currentTab;

        // Tab 0 uses the no-packets text; every other tab uses the not-used text.
        if (owner.currentTab == 0)
            emptyStrRes = R.string.no_packets_message;
        else
            emptyStrRes = R.string.packets_not_used_message;

        this.owner.emptyView.setMessageResId(emptyStrRes);

        // currentTab indexes owner.adapters directly, so it must lie within that array's bounds.
        owner.contentList.setAdapter(owner.adapters[currentTab]);
    }

    @Override
    public void onTabClicked(int position) {
    }
}
