/*
 * Parses the outcome of a cart checkout into two parts: the successful orders, each with its
 * activity id, order id and order numbers, and the ids of activities that failed.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 从购物车购买结果
public class CartBuyResult {

	public static class SuccessItem {
		public String activityId;
		public List<String> numbers;
		public String orderId;

		/**
		 * item is created before the reads, so a missing key returns a partly filled item rather
		 * than null. For example, with no order_numbers, activityId and orderId are set and the
		 * numbers list is empty.
		 */
		static SuccessItem parse(JSONObject jsonObject) {
			SuccessItem item = null;
			if (jsonObject != null) {
				try {
					item = new SuccessItem();
					item.activityId = jsonObject.getString("activity_id");
					item.orderId = jsonObject.getString("order_id");
					item.numbers = new ArrayList<String>();
					JSONArray jsonArray = jsonObject.getJSONArray("order_numbers");
					for (int i = 0; i < jsonArray.length(); i++) {
						String number = jsonArray.getString(i);
						item.numbers.add(number);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return item;
		}

		/**
		 * A non-object element stops the loop; items parsed before it are kept.
		 */
		static List<SuccessItem> parseList(JSONArray jsonArray) {
			List<SuccessItem> list = new ArrayList<SuccessItem>();
			if (jsonArray != null) {
				try {
					SuccessItem item;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						item = SuccessItem.parse(jsonObject);
						if (item != null) {
							list.add(item);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}
	}

	public List<SuccessItem> successItems;
	public List<String> failItems;

	/**
	 * Like SuccessItem.parse, a failure leaves a partial result: if fail_list is missing,
	 * successItems is set but failItems stays null.
	 */
	public static CartBuyResult parse(JSONObject jsonObject) {
		CartBuyResult result = null;
		if (jsonObject != null) {
			try {
				result = new CartBuyResult();
				JSONArray jsonArray = jsonObject.getJSONArray("success_list");
				result.successItems = SuccessItem.parseList(jsonArray);
				jsonArray = jsonObject.getJSONArray("fail_list");
				result.failItems = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					String failedActivity = jsonArray.getString(i);
					result.failItems.add(failedActivity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
