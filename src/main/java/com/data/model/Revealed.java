/*
 * Parses one revealed term from JSON and hands the nested winner to UserBuyRecord.parse. Because
 * the class is Serializable, serializing an instance whose winner is set needs UserBuyRecord to be
 * Serializable too.
 */
package com.data.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One revealed term: its lucky number, reveal time and winner.
 */
public class Revealed implements Serializable {
    private static final long serialVersionUID = 1L;

    public String activityId;
    public long term;
    public String luckyNumber;
    public String revealedTime;
    public String name;
    public int size;
    public int targetAmount;
    public UserBuyRecord winner;

    /**
     * Returns null for a null object; activityId stays null when absent, the winner when it has no
     * winner object.
     */
    public static Revealed parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Revealed revealed = new Revealed();
        // The null default keeps a missing activity_id apart from an empty one; the other strings
        // fall back to "".
        revealed.activityId = json.optString("activity_id", null);
        revealed.term = json.optLong("term");
        revealed.luckyNumber = json.optString("lucky_number");
        revealed.revealedTime = json.optString("reveal_time");
        revealed.name = json.optString("name");
        // Like targetAmount below, this becomes 0 when the key is missing or not numeric.
        revealed.size = json.optInt("size");
        revealed.targetAmount = json.optInt("target_amount");
        revealed.winner = UserBuyRecord.parse(json.optJSONObject("winner"));
        return revealed;
    }
}
