/*
 * Parses a JSON calculation record into result A, the lucky number, and one NumberObject per
 * object in "list". Missing keys become empty strings through optString. A missing or non-array
 * "list" leaves recordList empty, but never null.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * How a term's lucky number was calculated: the purchase lines summed into result A, and the
 * number that came out.
 */
public class CalcRecord {

    public String resultA;
    public String luckyNumber;
    public List<NumberObject> recordList = new ArrayList<>();

    /**
     * Returns null for a null object.
     */
    public static CalcRecord parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CalcRecord record = new CalcRecord();
        record.resultA = json.optString("result_a");
        record.luckyNumber = json.optString("lucky_number");
        // optJSONArray returns null both when the key is absent and when it holds something other
        // than an array.
        JSONArray list = json.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Entries that are not objects are skipped, so recordList can be shorter than the
                // array.
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    NumberObject number = new NumberObject();
                    number.name = item.optString("name");
                    number.uid = item.optString("uid");
                    number.number = item.optString("number");
                    number.date = item.optString("date");
                    record.recordList.add(number);
                }
            }
        }
        return record;
    }
}
