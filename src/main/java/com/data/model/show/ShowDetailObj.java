/*
 * Flattens a nested show JSON into one Serializable object. Top-level keys fill the show fields
 * and the activity id and term. The goods, winner and revealed objects fill the goods_, user_ and
 * lucky-number fields. Each nested object is optional. When one is absent, its fields keep Java
 * defaults (null or 0), not the "" that optString gives. So a string field reads null or ""
 * depending on which part was missing.
 */
package com.data.model.show;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One prize show with its goods and winner. status: 2 shown, 8 rejected.
 */
public class ShowDetailObj implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public int status;
    public int pk;
    public String[] imgs;
    public String content;
    public String time;
    public String verify_comment;

    public String goods_activity_id;
    public String goods_cover;
    public String goods_lucky_number;
    public String goods_name;
    public int goods_price;
    public String goods_reveal_time;
    public long goods_term;

    public String user_avatar;
    public int user_cost;
    public String user_id;
    public String user_name;
    public String user_time;

    /**
     * Returns null for a null object. Keys as in UserShowObj: "images" is comma-separated, and
     * goods, winner and revealed (with its own winner) are nested objects.
     */
    public static ShowDetailObj parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShowDetailObj detail = new ShowDetailObj();
        detail.id = json.optLong("id");
        detail.status = json.optInt("status");
        detail.pk = json.optInt("pk");
        String images = json.optString("images");
        // imgs stays null for a missing or empty "images". For example, "a.jpg,b.jpg" gives two
        // entries, and "a.jpg," gives one, because split drops trailing empty strings.
        if (!TextUtils.isEmpty(images)) {
            detail.imgs = images.split(",");
        }
        detail.content = json.optString("content");
        // The JSON key "show_time" fills time.
        detail.time = json.optString("show_time");
        detail.verify_comment = json.optString("verify_comment");
        // The activity id and term come from the top level, not from the goods object.
        detail.goods_activity_id = json.optString("activity_id");
        detail.goods_term = json.optLong("term");

        JSONObject goods = json.optJSONObject("goods");
        if (goods != null) {
            detail.goods_name = goods.optString("name");
            detail.goods_cover = goods.optString("cover");
            detail.goods_price = goods.optInt("price");
        }
        JSONObject winner = json.optJSONObject("winner");
        if (winner != null) {
            detail.user_id = winner.optString("uid");
            detail.user_name = winner.optString("nick_name");
            detail.user_avatar = winner.optString("avatar");
        }
        JSONObject revealed = json.optJSONObject("revealed");
        if (revealed != null) {
            detail.goods_lucky_number = revealed.optString("lucky_number");
            detail.goods_reveal_time = revealed.optString("reveal_time");
            // What the winner paid and when comes with the revealed term's winner.
            JSONObject revealedWinner = revealed.optJSONObject("winner");
            if (revealedWinner != null) {
                // The winner's "num_count" is stored as user_cost.
                detail.user_cost = revealedWinner.optInt("num_count");
                detail.user_time = revealedWinner.optString("time");
            }
        }
        return detail;
    }
}
