/*
 * Turns a purchase-record JSON object into a UserBuyRecord, and a JSON array into a list of them.
 * parse copies each known key into the public fields. It uses the org.json opt getters, so a
 * missing key gives an empty string or zero instead of an error. parseList applies parse to every
 * array slot in order.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBuyRecord implements Serializable {
    private static final long serialVersionUID = 20241100813939042L;

    private final static String KEY_UID = "uid";
    private final static String KEY_NUMBERS = "numbers";
    private final static String KEY_ADDR = "addr";
    private final static String KEY_ORDER_ID = "order_id";
    private final static String KEY_NICK_NAME = "nick_name";
    private final static String KEY_AVATAR = "avatar";
    private final static String KEY_TIME = "time";
    private final static String KEY_IP = "ip";
    public String uid;
    public List<String> numbers;
    public String addr;
    public long order_id;
    public String nickName;
    public String avatar;
    public String time;
    public String ip;

    public int numCount = 0;
    public int level;
    public String levelIcon;
    public String activityId;

    public static UserBuyRecord parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        UserBuyRecord record = new UserBuyRecord();
        record.uid = obj.optString(KEY_UID);
        record.time = obj.optString(KEY_TIME);
        // The list is created even when "numbers" is absent, so callers get an empty list rather
        // than null, and elements keep their array order.
        record.numbers = new ArrayList<String>();
        // numCount comes straight from "num_count" and is not worked out from the numbers list, so
        // the two can differ.
        record.numCount = obj.optInt("num_count");
        JSONArray arr = obj.optJSONArray(KEY_NUMBERS);
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                record.numbers.add(arr.optString(i));
            }
        }

        record.addr = obj.optString(KEY_ADDR);
        record.avatar = obj.optString(KEY_AVATAR);
        record.ip = obj.optString(KEY_IP);
        record.nickName = obj.optString(KEY_NICK_NAME);
        record.order_id = obj.optLong(KEY_ORDER_ID);
        record.level = obj.optInt("level");
        record.levelIcon = obj.optString("level_icon");

        return record;
    }

    public static List<UserBuyRecord> parseList(JSONArray arr) {
        List<UserBuyRecord> dataList = new ArrayList<UserBuyRecord>();
        if (arr != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                // optJSONObject yields null for a slot that is not an object, and parse returns
                // null for it. The list therefore keeps one entry per slot, possibly null, and its
                // size always equals the array length.
                dataList.add(UserBuyRecord.parse(arr.optJSONObject(i)));
            }
        }
        return dataList;
    }

}
