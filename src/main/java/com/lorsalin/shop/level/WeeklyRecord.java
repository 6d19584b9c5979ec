/*
 * Holds one week of ranking history and builds it from JSON. parse reads a single object.
 * parseList walks an array through parse and keeps only the records that parsed. Errors are
 * printed rather than thrown, so callers get null or a shorter list instead of an exception.
 */
package com.lorsalin.shop.level;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyRecord {

    public String end;

    public String start;

    public int week;

    public int year;

    public String topUserAvatarId;

    /**
     * Returns null when object is null or when any of the five keys is missing or has the wrong
     * type; all fields are required.
     */
    static public WeeklyRecord parse(JSONObject object) {

        if (object != null) {
            try {
                WeeklyRecord record = new WeeklyRecord();
                record.start = object.getString("start");
                record.end = object.getString("end");
                record.topUserAvatarId = object.getString("top_user_avatar_id");
                record.year = object.getInt("year");
                record.week = object.getInt("week");
                return record;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Never returns null: a null or empty array yields an empty list, and entries that fail to
     * parse are skipped.
     */
    static public List<WeeklyRecord> parseList(JSONArray array) {
        List<WeeklyRecord> records = new ArrayList<WeeklyRecord>();

        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    WeeklyRecord r = parse(array.getJSONObject(i));
                    if (r != null) {
                        records.add(r);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return records;
    }
}
