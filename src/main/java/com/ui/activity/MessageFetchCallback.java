/*
 * Receives fetched notification data and saves the raw JSON string. It then parses and processes
 * the messages and starts a MessageGroupLoadTask, so the group list is rebuilt from local storage;
 * onError does nothing.
 */
package com.ui.activity;

import com.data.api.NotificationListener;
import com.data.model.Message;
import com.common.log.ConfigLoader;

import java.util.List;

import org.json.JSONObject;

class MessageFetchCallback implements NotificationListener {
    final MessageGroupActivity activity;

    MessageFetchCallback(MessageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) { }

    @Override
    public void onData(JSONObject data) {
        ConfigLoader.saveResponse(data.toString());
        List<Message> messages = Message.parse(activity, data);
        Message.processMessages(activity, messages);

        new MessageGroupLoadTask(activity).execute();
    }
}
