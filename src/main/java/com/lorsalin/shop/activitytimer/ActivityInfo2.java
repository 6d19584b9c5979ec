/*
 * Holds one activity's data parsed from JSON. It also derives the key under which the activity's
 * countdown is stored in the remaining-time cache.
 */
package com.lorsalin.shop.activitytimer;

import org.json.JSONObject;

public class ActivityInfo2 {
    public String name;
    public long remainTs;
    public long gid;
    public long termNumber;
    public String cover;
    public String command;
    public int status;

    public static ActivityInfo2 parse(JSONObject object) {
        if (object != null) {
            try {
                ActivityInfo2 result = new ActivityInfo2();
                // status and name are required: if either is missing, getInt or getString throws
                // and parse returns null. The other fields default to 0 or an empty string.
                result.status = object.getInt("status");
                result.name = object.getString("name");
                result.remainTs = object.optLong("remain_ts");
                result.gid = object.optLong("gid");
                result.termNumber = object.optLong("term_number");
                result.cover = object.optString("cover");
                result.command = object.optString("cmd");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getKey() {
        // Joins gid and term number, so gid 12 and term 3 give "12_3". Each term of the same
        // activity therefore gets its own timer.
        return String.format("%s_%s", gid, termNumber);
    }
}
