/*
 * Parses the "list" array of a transactions JSON object into donation records. Each record holds a
 * sender built from the other party's id, name and avatar, plus the price as its amount and a time
 * string.
 */
package com.lorsalin.shop.donate;

import com.lorsalin.shop.message.SenderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonateRecord {

    public SenderInfo sender;

    public int amount;

    public String time;

    public static List<DonateRecord> parseRecords(JSONObject object) {
        List<DonateRecord> list = new ArrayList<DonateRecord>();
        try {
            JSONArray array = object.optJSONArray("list");
            // A missing or empty array yields an empty list, never null.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch is outside
                    // the loop, so parsing stops and the records built so far are returned.
                    JSONObject jobj = array.getJSONObject(i);
                    DonateRecord record = new DonateRecord();
                    // The opt getters give 0 or an empty string for missing fields instead of
                    // throwing.
                    int uid = jobj.optInt("other_id");
                    String avatarId = jobj.optString("other_avatar");
                    String name = jobj.optString("other_name");
                    int price = jobj.optInt("price");
                    String time = jobj.optString("time");
    
                    SenderInfo info = new SenderInfo();
                    info.nickName = name;
                    info.avatarId = avatarId;
                    info.id = uid;
    
                    record.sender = info;
                    record.amount = price;
                    record.time = time;
    
                    list.add(record);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

}
