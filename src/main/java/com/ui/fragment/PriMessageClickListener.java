/*
 * Click handler for the list fragment that opens PriMessageActivity from the fragment's context
 * through IntentUtil.startActivityClearTop.
 */
package com.ui.fragment;

import android.view.View;

import com.lorsalin.shop.message.PriMessageActivity;
import com.util.IntentUtil;

class PriMessageClickListener implements View.OnClickListener {
    final LuckyListFragment fragment;

    PriMessageClickListener(LuckyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivityClearTop(fragment.getContext(), PriMessageActivity.class);
    }
}
