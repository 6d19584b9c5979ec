/*
 * Parses a points-history response into a list of entries, each with an amount, a title and a
 * time.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPointsLite {
    public int amount;
    public String title;
    public String time;

    public static List<UserPointsLite> parse(JSONObject json) {
        if (json != null) {
            try {
                List<UserPointsLite> data = new ArrayList<UserPointsLite>();
                UserPointsLite item;
                // "list" must be present and be an array, otherwise getJSONArray throws and the
                // method returns null. A null json also returns null, while an empty array gives
                // an empty list.
                JSONArray array = json.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    item = new UserPointsLite();
                    JSONObject obj = (JSONObject) array.get(i);
                    // Entry fields use opt getters, so a missing amount is 0 and a missing title
                    // or time is an empty string.
                    item.amount = obj.optInt("amount");
                    item.title = obj.optString("title");
                    item.time = obj.optString("time");
                    data.add(item);
                }
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
