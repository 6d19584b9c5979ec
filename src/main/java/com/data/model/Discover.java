/*
 * Parses discover-page entries from server JSON, each a title, description, icon and command plus
 * optional notify and tag values.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Discover {

	public String title;
	public String desc;
	public String icon;
	public String cmd;
	public int notify;
	public String tag;

	/**
	 * title, desc, icon and cmd are required, so a missing one returns null; notify defaults to 0
	 * and tag to an empty string.
	 */
	public static Discover parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				Discover d = new Discover();
				d.title = jsonObject.getString("title");
				d.desc = jsonObject.getString("desc");
				d.icon = jsonObject.getString("icon");
				d.cmd = jsonObject.getString("cmd");
				d.notify = jsonObject.optInt("notify");
				d.tag = jsonObject.optString("tag");
				return d;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	public static List<Discover> parseList(JSONArray jsonArray) {
		List<Discover> list = new ArrayList<Discover>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element has its own try, so one broken entry is dropped without stopping
				// the rest.
				try {
					Discover d = parse(jsonArray.getJSONObject(i));
					if (d != null) {
						list.add(d);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;

	}
}
