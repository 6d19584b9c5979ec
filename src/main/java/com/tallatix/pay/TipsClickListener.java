/*
 * Click handler for the charge-tips banner; it hands a fixed command string to CommandUtil, using
 * the tips task's activity as context.
 */
package com.tallatix.pay;

import android.view.View;

import com.lorsalin.shop.message.CommandUtil;

class TipsClickListener implements View.OnClickListener {
    final TipsLoadTask task;

    TipsClickListener(TipsLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        CommandUtil.handleCommand(task.activity, "11#http://www.shop.example/discovery/charge_fifty");
    }
}
