/*
 * Holds one scheduled message with its timing fields and a list of text options, and serializes it
 * to JSON. toString returns the same JSON, rebuilt on each call.
 */
package com.lorsalin.shop.message;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledMessage {
    public int type;
    public long period;
    public String startDate;
    public String endDate;
    public String time;
    /**
     * Must be non-null before toJson is called, since it is iterated without a check.
     */
    public List<MessageTexts> optional;
    public int id;
    public long lastShow;

    /**
     * Field names map to snake_case keys, e.g. startDate to "start_date". A JSONException is
     * printed and the object built so far is returned, so the result may lack later keys.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("period", period);
            json.put("start_date", startDate);
            json.put("end_date", endDate);
            json.put("time", time);
            JSONArray array = new JSONArray();
            // Each option becomes an object with title, content and command, in list order.
            for (int i = 0; i < optional.size(); i++) {
                MessageTexts e = optional.get(i);
                JSONObject o = new JSONObject();
                o.put("title", e.title);
                o.put("content", e.content);
                o.put("command", e.command);
                array.put(o);
            }
            json.put("optional", array);
            json.put("id", id);
            json.put("last_show", lastShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Each call rebuilds the JSON, so the text always reflects the current field values.
        return toJson().toString();
    }
}
