/*
 * Turns level JSON into LevelInfo2 objects holding coupon state, needed experience, name, icon URL
 * and level number.
 */
package com.lorsalin.shop.level;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelInfo2 {
	public int coupon;
	public int needExp;
	public String name;
	public String icon;
	public int level;

	/**
	 * Returns null for a null object, or when any of the five keys is missing or of the wrong
	 * type, since each is read with a strict getter.
	 */
	public static LevelInfo2 parse(JSONObject json) {
		if (json != null) {
			try {
				LevelInfo2 info = new LevelInfo2();
				info.coupon = json.getInt("coupon");
				info.needExp = json.getInt("need_exp");
				info.name = json.getString("level_name");
				info.icon = json.getString("level_icon");
				info.level = json.getInt("level");
				return info;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Never returns null. Entries that parse to null are skipped, and a failing getJSONObject ends
	 * the loop keeping what was already added.
	 */
	public static List<LevelInfo2> parseList(JSONArray jsonArray) {
		List<LevelInfo2> infos = new ArrayList<LevelInfo2>();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					LevelInfo2 info = LevelInfo2.parse(jsonArray.getJSONObject(i));
					if (info != null) {
						infos.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return infos;
	}
	
}
