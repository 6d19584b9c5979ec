/*
 * Handles a notification tap without showing any UI. It reads title, content, source and command
 * extras from the launching intent. It records an analytics event and dispatches the command
 * through CommandUtil. It always finishes itself afterwards, even when there is no intent.
 */
package com.lorsalin.shop.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorsalin.shop.TrackedActivity;
import com.util.AnalyticsTracker;

/**
 * Activity for handling notification commands.
 */
public class CommandActivity extends TrackedActivity {

    private void handleIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            String title = intent.getStringExtra("extra_title");
            String content = intent.getStringExtra("extra_content");
            int source = intent.getIntExtra("extra_source", 0);

            // Tracking happens only when both title and content are non-empty; the command is
            // still handled if either is empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            	// Source 2 is tracked as a push notification click; any other value, including the
            	// default 0, counts as a message click.
            	if(source == 2) {
            		AnalyticsTracker.trackPushNotifyClick(this, title, content);
            	} else {
            		AnalyticsTracker.trackMessageClick(this, title, content);
            	}
            }

            String command = intent.getStringExtra("extra_command");
            if (!TextUtils.isEmpty(command)) {
                // The title is passed along as the command's source label and may be null.
                CommandUtil.handleCommandWithSource(this, command, title);
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }
}
