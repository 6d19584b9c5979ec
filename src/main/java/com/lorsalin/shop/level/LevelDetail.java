/*
 * Parses one level's number, name, small and big icon and description from JSON. It returns null
 * for a null object, or when a required field is missing or has the wrong type.
 */
package com.lorsalin.shop.level;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelDetail {

    public int level;

    public String icon;

    public String name;

    public String bigIcon;

    public String description;

    public static LevelDetail parse(JSONObject obj) {
        if (obj != null) {
            try {
                LevelDetail detail = new LevelDetail();
                detail.level = obj.getInt("level");
                detail.icon = obj.getString("level_icon");
                detail.name = obj.getString("level_name");
                detail.bigIcon = obj.getString("level_icon_big");
                // Only the description is optional and defaults to an empty string.
                detail.description = obj.optString("desc");
                return detail;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
