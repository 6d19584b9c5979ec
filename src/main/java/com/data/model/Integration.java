/*
 * Parses credit-activity entries from server JSON, singly or as an array, each with a title,
 * subtitle, tips, icon, command and enabled state.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Integration implements Serializable {

	private static final long serialVersionUID = 201602011153654L;

	public String title;
	public String subtitle;
	public String tips;
	public String image;
	public String command;
	public boolean enable;

	/**
	 * subtitle comes from the content key and image from icon, which is the only optional field.
	 * enable is true only for exactly 1, so 0 or 2 both give false.
	 */
	public static Integration parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				Integration i = new Integration();
				i.title = jsonObject.getString("title");
				i.subtitle = jsonObject.getString("content");
				i.tips = jsonObject.getString("tips");
				i.command = jsonObject.getString("command");
				i.enable = jsonObject.getInt("enable") == 1;
				i.image = jsonObject.optString("icon");
				return i;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<Integration> parseList(JSONArray jsonArray) {
		List<Integration> list = new ArrayList<Integration>();
		try {
			// A failed parse is skipped, but a non-object element stops the loop and keeps only
			// the earlier items.
			for (int i = 0; i < jsonArray.length(); i++) {
				Integration item = Integration.parse(jsonArray.getJSONObject(i));
				if (item != null)
					list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
