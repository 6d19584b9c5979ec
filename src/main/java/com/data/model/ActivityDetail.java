/*
 * Turns a server JSON object describing one activity into a flat ActivityDetail. It also reads the
 * caller's own participation from the nested "my" object and the optional revealing and revealed
 * sections. parseList applies the same parse to each array element.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetail {
	public int currentAmount;
	public int gid;
	public Goods goods;
	public String id;
	public String latestId;
	public int latestTerm;
	public String myOrderId;
	public int myStatus;
	public int numCount;
	public int price;
	public Revealed revealed;
	public Revealing revealing;
	public String startTime;
	public int status;
	public int targetAmount;
	public int term;
	public int unit;

	/**
	 * Returns null for null input, or when any key read with a get method is missing or mistyped,
	 * such as id, gid, latest_term, goods or my.order_id. Keys read with opt fall back to 0 or an
	 * empty string.
	 */
	public static ActivityDetail parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				ActivityDetail detail = new ActivityDetail();
				detail.id = jsonObject.getString("id");
				detail.gid = jsonObject.getInt("gid");
				detail.term = jsonObject.optInt("term");
				detail.latestTerm = jsonObject.getInt("latest_term");
				detail.latestId = jsonObject.optString("latest_id");
				detail.status = jsonObject.getInt("status");
				// term is read first because Goods.parse folds it into the goods name.
				detail.goods = Goods.parse(jsonObject.getJSONObject("goods"), detail.term);
				detail.price = jsonObject.getInt("price");
				detail.unit = jsonObject.getInt("unit");
				detail.targetAmount = jsonObject.getInt("target_amount");
				detail.currentAmount = jsonObject.getInt("current_amount");
				JSONObject my = jsonObject.getJSONObject("my");
				detail.numCount = my.optInt("num_count"); // 可能会为空
				detail.myOrderId = my.getString("order_id");
				detail.myStatus = my.getInt("status");
				detail.revealing = Revealing.parse(jsonObject.optJSONObject("revealing"));
				detail.revealed = Revealed.parse(jsonObject.optJSONObject("revealed"));
				detail.startTime = jsonObject.optString("start_time");
				return detail;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Never returns null. Elements that fail parse are skipped, but a non-object element ends the
	 * loop and keeps only the items before it.
	 */
	public static List<ActivityDetail> parseList(JSONArray jsonArray) {
		List<ActivityDetail> list = new ArrayList<ActivityDetail>();
		if (jsonArray != null) {
			try {
				ActivityDetail d;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					d = ActivityDetail.parse(jsonObject);
					if (d != null) {
						list.add(d);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
