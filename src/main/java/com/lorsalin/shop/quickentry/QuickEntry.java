/*
 * Turns quick-entry JSON text into QuickEntry lists for QuickContainer.
 */
package com.lorsalin.shop.quickentry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickEntry {

	public String command;//指令
	public String icon;//图标
	public String title;//标题
	public String tips;//提示
	
	/**
	 * command, icon and title are required, so a missing one makes this return null; tips falls
	 * back to an empty string.
	 */
	public static QuickEntry parse(JSONObject jsonObject){
		if(jsonObject != null){
			try {
				QuickEntry entry = new QuickEntry();
				entry.command = jsonObject.getString("command");
				entry.icon = jsonObject.getString("icon");
				entry.title = jsonObject.getString("title");
				entry.tips = jsonObject.optString("tips");
				return entry;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static List<QuickEntry> parseList(String json){
	    List<QuickEntry> entries;
		try {
		    // Text that is not a JSON array yields an empty list rather than an exception.
		    entries = parseArray(new JSONArray(json));
		} catch (JSONException e) {
			e.printStackTrace();
			entries = new ArrayList<QuickEntry>(0);
		}
		return entries;
	}
	
	public static List<QuickEntry> parseArray(JSONArray arr){
		List<QuickEntry> entries = new ArrayList<QuickEntry>();
		if(arr != null){
			try {
				// An element that is not an object ends the loop, and the entries parsed before it
				// are still returned; objects that parse to null are skipped.
				for(int i = 0; i < arr.length(); i++){
					QuickEntry entry = parse(arr.getJSONObject(i));
					if(entry != null){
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
