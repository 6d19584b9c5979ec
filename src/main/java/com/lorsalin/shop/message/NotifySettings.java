/*
 * Holds notify settings, a list of wake rules and a list of activate messages, plus a
 * last-modified time. toJson writes them as {"last_modified": ..., "notify": {"wake": [...],
 * "activate": [...]}}, and toString returns that JSON as text.
 */
package com.lorsalin.shop.message;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification and notify settings bean
 */
public class NotifySettings {

    // List<ScheduledMessage>
    public List<ScheduledMessage> activateMessages;

    // List<MessageRule>
    public List<MessageRule> wakeMessages;

    public long lastModified;

    /**
     * Both lists must be non-null: iterating a null list throws a NullPointerException, which the
     * JSONException catch does not handle.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("last_modified", lastModified);

            JSONObject notify = new JSONObject();

            JSONArray wakeMessageList = new JSONArray();
            for(MessageRule rule : wakeMessages) {
                wakeMessageList.put(rule.toJson());
            }
            notify.put("wake", wakeMessageList);

            JSONArray activateMessageList = new JSONArray();
            for(ScheduledMessage message : activateMessages) {
                activateMessageList.put(message.toJson());
            }
            notify.put("activate", activateMessageList);

            json.put("notify", notify);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
