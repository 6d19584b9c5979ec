/*
 * Serializes a message rule's fields to a JSON object, with lastShow under last_show and the rest
 * under their own names; toString returns that JSON text.
 */
package com.lorsalin.shop.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRule {
	public int status;
	public long condition;
	public int weight;
	public long period;
	public long lastShow;
	public String title;
	public String content;
	public String command;
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
			json.put("condition", condition);
			json.put("weight", weight);
			json.put("period", period);
			json.put("title", title);
			json.put("content", content);
			json.put("command", command);
			json.put("last_show", lastShow);
		} catch (JSONException ex) {
			// A failed put is printed, and the object built so far is still returned.
			ex.printStackTrace();
		}
		return json;
	}
	
	@Override
	public String toString() {
		return toJson().toString();
	}
}
