/*
 * Plain holder for one chat message. fromJson fills it from a single JSON object, and listFromJson
 * builds a list from the "list" array of a response.
 */
package com.lorsalin.shop.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单条消息
 */
public class ChatMessage {

    // 接收的消息的用户id
    public int receiverId;
    // 消息时间
    public long createdAt;
    // 发送方id
    public int senderId;
    // 消息内容
    public String content;
    // 消息指令
    public String command;
    // 消息类型
    public int type;
    // 消息id
    public long id;

    // 发送状态
    public int status = 1;
    // 额外数据
    public String extraData;

    /**
     * Each opt call yields 0 or an empty string for a missing key, so a message with no "content"
     * still parses. status keeps its default of 1 and extraData stays null, because neither is
     * read here.
     */
    public static ChatMessage fromJson(JSONObject jsonObject) {
        ChatMessage msgObj = null;
        try {
            msgObj = new ChatMessage();
            msgObj.receiverId = jsonObject.optInt("receiver_id");
            msgObj.createdAt = jsonObject.optLong("created_at");
            msgObj.senderId = jsonObject.optInt("sender_id");
            msgObj.content = jsonObject.optString("content");
            msgObj.command = jsonObject.optString("command");
            msgObj.type = jsonObject.optInt("type");
            msgObj.id = jsonObject.optLong("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgObj;
    }

    public static List<ChatMessage> listFromJson(JSONObject json) {
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        try {
            // getJSONArray throws when "list" is missing or is not an array; the catch then
            // returns the empty list. If element i fails, the elements already added before it are
            // kept.
            JSONArray array = json.getJSONArray("list");
            if(array != null && array.length() > 0) {
                for (int i=0; i<array.length(); i++) {
                    ChatMessage message = ChatMessage.fromJson(array.getJSONObject(i));
                    list.add(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
