/*
 * Provides scrolling prize messages, either from a preset asset bundled with the app or from a
 * server JSON object. loadPresetMessages reads the asset as text, unwraps its data object and
 * hands it to parse. parse turns each element of list into a ScrollingMessage with id, text and
 * cmd. The SerializedName annotations give Gson the same key mapping that parse applies by hand.
 */
package com.data.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.util.IoUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 助力获奖滚屏消息
 * 
 */
public class ScrollingMessage {

    /**
     * 消息id
     */
    @SerializedName("id")
    public int id;

    /**
     * 消息内容
     */
    @SerializedName("text")
    public String content;

    @SerializedName("cmd")
    public String command;

    /**
     * 得到消息内容，根据assets目录里的预设消息
     * 
     * @param context
     * @return
     */
    public static List<ScrollingMessage> loadPresetMessages(Context context) {

        // Any failure, from a missing asset to malformed JSON, is swallowed and gives null, and so
        // does a missing data object.
        try {
            InputStream is = context.getAssets().open(
                    "preset_scroll_message");
            String str = IoUtils.readStreamToString(is);
            JSONObject json = new JSONObject(str);
            if (json != null) {
                json = json.optJSONObject("data");
                if (json != null)
                    return parse(json);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 从 {"list":[{"id":"1","text":"xxx"},{"id":"2","text":"xxx"},{"id":"3","text":"xxx"}]} 中解析出ScrollingMessage
     * 
     * @param object
     * @return List<ScrollingMessage>, object 为 null 时返回 null
     */
    public static List<ScrollingMessage> parse(JSONObject object) {
        // Null input gives null, while a missing list gives an empty list.
        if (null == object)
            return null;

        List<ScrollingMessage> msgList = new ArrayList<ScrollingMessage>();
        try {
            JSONArray jArray = object.optJSONArray("list");
            int len = jArray == null ? 0 : jArray.length();
            for (int i = 0; i < len; i++) {
                ScrollingMessage item = new ScrollingMessage();
                // A non-object element throws and ends the loop, and the messages already built
                // are kept. optInt also accepts numeric strings, so an id of "1" becomes 1.
                JSONObject jObject = (JSONObject) jArray.get(i);
                item.id = jObject.optInt("id");
                item.content = jObject.optString("text");
                item.command = jObject.optString("cmd");
                msgList.add(item);
            }
        } catch (JSONException e) {
        }

        return msgList;
    }
}
