/*
 * Parses the user's level summary from JSON: the icon URLs, the experience, the experience needed
 * for the next level, the current level, and the per-level items built by LevelInfo2.parseList.
 */
package com.lorsalin.shop.level;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelInfo {

    public String iconUrl;

    public String bigIconUrl;

    public List<LevelInfo2> levelItems;

    public int exp;

    public int expToNextLevel;

    public int currentLevel;

    public static LevelInfo parse(JSONObject obj) {
        if (obj != null) {
            try {
                LevelInfo info = new LevelInfo();
                info.iconUrl = obj.getString("level_icon");
                info.bigIconUrl = obj.getString("level_icon_big");
                info.levelItems = LevelInfo2.parseList(obj.getJSONArray("list"));

                info.exp = obj.getInt("exp");
                info.expToNextLevel = obj.getInt("exp_to_next_level");
                info.currentLevel = obj.getInt("current_level");
                return info;
            } catch (JSONException e) {
                // A missing required field, including the "list" array, makes parse log the error
                // and return null rather than a partly filled object.
                e.printStackTrace();
            }
        }
        return null;
    }

}
