/*
 * Handles a tap on the jump overlay. It opens the main activity with no command, records the jump
 * click, and then forwards the tap to the caller's listener.
 */
package com.lorsalin.shop.startpage;

import android.content.Intent;
import android.view.View;

import com.lorsalin.shop.MainActivity;
import com.util.AnalyticsTracker;

class MainClickListener implements View.OnClickListener {
    final PageImageLoader task;

    MainClickListener(PageImageLoader task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(task.context, MainActivity.class);
        task.context.startActivity(intent);

        AnalyticsTracker.trackLoadingJumpClick(task.context);
        if (task.listener != null)
            task.listener.onClick(v);
    }
}
