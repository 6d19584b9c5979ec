/*
 * Converts activity-id/quantity pairs between org.json objects and plain fields, both singly and
 * as lists. fromJson and listFromJson read the "activity_id" and "quantity" keys, and toJson and
 * toJsonArray write the same keys, so a list round-trips through JSON unchanged.
 */
package com.data.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityQuantity {
    public String activityId;
    public long quantity;

    /**
     * Both keys are required. If either is missing or has the wrong type, the JSONException is
     * printed and null is returned instead of a half-filled object.
     */
    public static ActivityQuantity fromJson(JSONObject data) {
        ActivityQuantity result = null;
        try {
            result = new ActivityQuantity();
            result.activityId = data.getString("activity_id");
            result.quantity = data.getLong("quantity");
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Entries that are not objects, or that fromJson rejects, are skipped, so the list can be
     * shorter than the array. An empty array gives an empty list.
     */
    public static List<ActivityQuantity> listFromJson(JSONArray data) {
        List<ActivityQuantity> result = new ArrayList<>();
        for (int i = 0; i < data.length(); ++i) {
            try {
                ActivityQuantity aq = fromJson(data.getJSONObject(i));
                if (aq != null) {
                    result.add(aq);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray toJsonArray(List<ActivityQuantity> list) {
        JSONArray result = new JSONArray();
        for (ActivityQuantity activityQuantity : list) {
            result.put(activityQuantity.toJson());
        }
        return result;
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("activity_id", activityId);
            result.put("quantity", quantity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
