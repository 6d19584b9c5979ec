/*
 * Groups Integration entries under a titled category: parse reads the title and hands the
 * credit_activity array to Integration.parseList, and parseList does this for each category.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegrationCategory implements Serializable {
	private static final long serialVersionUID = 201602131531L;

	public String title;
	public List<Integration> integrations;

	/**
	 * Returns null if title or credit_activity is missing. A category with an empty
	 * credit_activity array still parses, with an empty list.
	 */
	public static IntegrationCategory parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				IntegrationCategory category = new IntegrationCategory();
				category.title = jsonObject.getString("title");
				JSONArray jsonArray = jsonObject.getJSONArray("credit_activity");
				category.integrations = Integration.parseList(jsonArray);
				return category;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<IntegrationCategory> parseList(JSONArray jsonArray) {
		List<IntegrationCategory> list = new ArrayList<IntegrationCategory>();
		try {
			// A non-object element ends the loop, keeping the categories already parsed.
			for (int i = 0; i < jsonArray.length(); i++) {
				IntegrationCategory item = parse(jsonArray.getJSONObject(i));
				if (item != null)
					list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
