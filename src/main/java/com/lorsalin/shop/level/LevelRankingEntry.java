/*
 * Parses ranking rows from JSON into LevelRankingEntry objects. The ranking adapters, their row
 * views and the item click listener read these objects through their public fields.
 */
package com.lorsalin.shop.level;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelRankingEntry {
	public String avatarId;
	public String levelIcon;
	public String userId;
	public String levelName;
	public String nickname;
	public int currentLevel;
	public int exp;

	/**
	 * Returns null when the object is null or any required key is missing. Only exp is read with
	 * optInt, so a missing or non-numeric exp becomes 0 instead of dropping the row.
	 */
	public static LevelRankingEntry parse(JSONObject object) {
		if (object != null) {
			try {
				LevelRankingEntry entry = new LevelRankingEntry();
				entry.avatarId = object.getString("avatar_id");
				entry.exp = object.optInt("exp");
				entry.levelName = object.getString("level_name");
				entry.levelIcon = object.getString("level_icon");
				entry.currentLevel = object.getInt("current_level");
				entry.userId = object.getString("user_id");
				entry.nickname = object.getString("nickname");
				return entry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns an empty list for null input. Rows that parse to null are skipped, and a failing
	 * getJSONObject stops the loop with earlier rows kept.
	 */
	public static List<LevelRankingEntry> parseList(JSONArray jsonArray) {
		List<LevelRankingEntry> entries = new ArrayList<LevelRankingEntry>();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					LevelRankingEntry entry = LevelRankingEntry.parse(jsonArray.getJSONObject(i));
					if (entry != null) {
						entries.add(entry);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}
}
