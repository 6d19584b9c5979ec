/*
 * Parses coupon records from server JSON into Serializable CouponLite objects, either singly or
 * from an array.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponLite implements Serializable {
	private static final long serialVersionUID = 201601141031L;

	public int id;
	public String title;
	public String desc;
	public int price;
	public int status;
	public String startDate;
	public String endDate;
	public String cmd;

	/**
	 * Every field except cmd is required. If any of them is missing or mistyped, the JSONException
	 * is caught and null is returned; a missing cmd becomes an empty string.
	 */
	public static CouponLite parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				CouponLite coupon = new CouponLite();
				coupon.id = jsonObject.getInt("id");
				coupon.title = jsonObject.getString("title");
				coupon.desc = jsonObject.getString("desc");
				coupon.price = jsonObject.getInt("price");
				coupon.status = jsonObject.getInt("status");
				coupon.startDate = jsonObject.getString("start_date");
				coupon.endDate = jsonObject.getString("end_date");
				coupon.cmd = jsonObject.optString("cmd");
				return coupon;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<CouponLite> parseList(JSONArray jsonArray) {
		List<CouponLite> list = new ArrayList<CouponLite>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// The try sits inside the loop, so a bad element is skipped and later elements are
				// still parsed. For example, with a broken second entry, the first and third are
				// kept.
				try {
					CouponLite coupon = parse(jsonArray.getJSONObject(i));
					if (coupon != null) {
						list.add(coupon);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;

	}
}
