/*
 * Holds one conversation entry: the other user, the last message, the unread count, an id and an
 * update time. fromJson builds it from one JSON object, and listFromJson builds a list from a
 * response's "list" array.
 */
package com.lorsalin.shop.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Conversation {

    // 用户信息
    public SenderInfo user;

    // 最后一条消息
    public ChatMessage lastMessage;

    // 未读消息数
    public int unreadCount;

    // 与用户交谈的id
    public int id;

    // 更新的时间
    public long updatedAt;

    public static Conversation fromJson(JSONObject json) {
        Conversation conversation = null;
        // A null json returns null. getJSONObject throws if "last_message" or "user" is missing;
        // the fields after the throwing line then keep their defaults, and the partly filled
        // object is still returned.
        if(json != null) {
            try {
                conversation = new Conversation();
                conversation.lastMessage = ChatMessage.fromJson(json.getJSONObject("last_message"));
                conversation.user = SenderInfo.fromJson(json.getJSONObject("user"));
                conversation.unreadCount = json.optInt("unread");
                conversation.id = json.optInt("id");
                conversation.updatedAt = json.optLong("updated_at");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return conversation;
    }

    public static List<Conversation> listFromJson(JSONObject json) {
        List<Conversation> list = new ArrayList<Conversation>();
        try {
            // A missing "list" gives an empty list, and a failure at element i keeps the earlier
            // entries. getJSONObject(i) throws rather than returning null, so no null entries are
            // added.
            JSONArray array = json.getJSONArray("list");
            if(array != null && array.length() > 0) {
                for (int i=0; i<array.length(); i++) {
                    Conversation conversation = Conversation.fromJson(array.getJSONObject(i));
                    list.add(conversation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
