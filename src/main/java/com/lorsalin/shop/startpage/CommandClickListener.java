/*
 * Handles a tap on the start-page image. When a page exists, it opens the main activity with the
 * page's title and command as extras. It then records the click and forwards the tap to the
 * caller's listener.
 */
package com.lorsalin.shop.startpage;

import android.content.Intent;
import android.view.View;

import com.lorsalin.shop.MainActivity;
import com.util.AnalyticsTracker;

class CommandClickListener implements View.OnClickListener {
    final PageImageLoader task;

    CommandClickListener(PageImageLoader task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.page != null) {
            Intent intent = new Intent(task.context, MainActivity.class);
            intent.setAction("com.dollar.lucky.crowdfunding.ACTION_EXECUTE_COMMAND");
            intent.putExtra("extra_title", task.page.title);
            intent.putExtra("extra_command", task.page.command);
            task.context.startActivity(intent);
        }

        AnalyticsTracker.trackLoadingPageClick(task.context);
        // The caller's listener runs after the intent is started, and it also runs when there is
        // no page.
        if (task.listener != null)
            task.listener.onClick(v);
    }
}
