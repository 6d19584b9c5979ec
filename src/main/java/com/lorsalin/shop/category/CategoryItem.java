/*
 * Holds one category entry and parses it from JSON. fromJson returns null when the object is null
 * or when icon, id or name is missing or has the wrong type. tag is optional and comes back empty
 * when absent. listFromJson skips null results. An element that is not an object ends the loop,
 * and the entries parsed so far are still returned.
 */
package com.lorsalin.shop.category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem {
	/**
	 * A local drawable id, used by CategoryItemView only when iconUrl is null.
	 */
	public int iconRes;
	public String name;
	public String iconUrl;
	public long id;
	public String tag;
	
	public static CategoryItem fromJson(JSONObject json) {
		if (json != null) {
			try {
				CategoryItem item = new CategoryItem();
				item.iconUrl = json.getString("icon");
				item.id = json.getLong("id");
				item.name = json.getString("name");
				item.tag = json.optString("tag");
				return item;
			}
			catch(JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static List<CategoryItem> listFromJson(JSONArray json) {
		List<CategoryItem> items = new ArrayList<CategoryItem>();
		 if (json != null) {
			 try {
				for (int i = 0; i < json.length(); ++i) {
					 JSONObject obj = json.getJSONObject(i);
					 CategoryItem item = fromJson(obj);
					 if (item != null) {
						 items.add(item);
					 }
				 }
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		 }
		 return items;
	}
}
