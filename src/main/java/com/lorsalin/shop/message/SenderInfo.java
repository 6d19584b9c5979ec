/*
 * Serializable holder for a sender's nickname, avatar id and user id, filled by fromJson. Missing
 * keys give empty strings and 0.
 */
package com.lorsalin.shop.message;

import java.io.Serializable;

import org.json.JSONObject;

public class SenderInfo implements Serializable {

    // 昵称
    public String nickName;

    // 用户头像id
    public String avatarId;

    // 用户id
    public int id;

    public static SenderInfo fromJson(JSONObject json) {
        SenderInfo sender = null;
        try {
            sender = new SenderInfo();
            String nickName = json.optString("nick_name");
            String avatarId = json.optString("avatar_id");
            int id = json.optInt("id");
            sender.nickName = nickName;
            sender.avatarId = avatarId;
            sender.id = id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sender;
    }
}
