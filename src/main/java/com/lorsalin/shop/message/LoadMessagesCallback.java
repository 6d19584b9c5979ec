/*
 * Receives the result of a remote notification request. It hands the raw JSON to ConfigLoader,
 * parses and processes the messages, then starts a fresh local load so the activity's lists are
 * rebuilt from local storage.
 */
package com.lorsalin.shop.message;

import com.common.log.ConfigLoader;
import com.data.api.NotificationListener;
import com.data.model.Message;

import java.util.List;

import org.json.JSONObject;

class LoadMessagesCallback implements NotificationListener {

    final PriMessageActivity activity;

    LoadMessagesCallback(PriMessageActivity activity1) {

        activity = activity1;
    }

    /**
     * Errors are ignored, so a failed request leaves the screen as it was.
     */
    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onData(JSONObject data) {
        ConfigLoader.load(data.toString());
        List<Message> messages = Message.parse(activity, data);
        Message.processMessages(activity, messages);
        // The screen is refreshed through a new local load rather than from the parsed list
        // directly.
        new LoadLocalMessagesTask(activity).execute();
    }

}
