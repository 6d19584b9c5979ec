/*
 * Parses one cart entry (the goods summary under "lite", its quantity and its ts timestamp) and
 * lists of such entries. autoAdjust is never set here and stays false.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItem implements Serializable {
	private static final long serialVersionUID = 1593646439334412235L;
	public LuckyGoods goods;
	public long count;
	public boolean autoAdjust;
	public long timesTamp;

	/**
	 * A missing key leaves a partly filled item rather than null, so parseList still keeps it.
	 */
	public static CartItem parse(JSONObject jsonObject) {
		CartItem item = null;
		try {
			item = new CartItem();
			item.goods = LuckyGoods.parse(jsonObject.getJSONObject("lite"));
			item.count = jsonObject.getLong("quantity");
			item.timesTamp = jsonObject.getLong("ts");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * The first non-object element ends the loop, keeping the items before it.
	 */
	public static List<CartItem> parseList(JSONArray jsonArray) {
		List<CartItem> items = new ArrayList<CartItem>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				CartItem item = parse(jsonArray.getJSONObject(i));
				if (item != null)
					items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
}
