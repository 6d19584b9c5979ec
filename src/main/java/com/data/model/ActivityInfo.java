/*
 * Parses a server activity summary into a Serializable ActivityInfo using only lenient opt
 * lookups, and answers whether the activity can be resold from the is_resell value.
 */
package com.data.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ActivityInfo implements Serializable {

	private static final long serialVersionUID = -2664856538188376109L;

	/**
	 * The status codes are distinct powers of two: 1, 2, 4 and 8.
	 */
	public final static int STATUS_ON_GOING = 1;
	public final static int STATUS_REVEALING = 2;
	public final static int STATUS_REVEALED = 4;
	public final static int STATUS_EXPIRED = 8;

	public String id;
	public int gid;
	public int isResell;
	public int term;
	public int status;
	public Goods goods;
	public int unit;
	public int targetAmount;
	public int currentAmount;
	public long remainMs;
	public String luckyNumber; // 幸运号码
	public int price;
	public int buyLimit;
	public int flag; // 活动标签
	
	public int resellPriceLow;
	public int resellPriceHeigh;
	
	public int pk;

	/**
	 * Returns null only for null input. Any absent key yields 0, 0L or an empty string, so a
	 * partial object still parses.
	 */
	public static ActivityInfo parse(JSONObject jsonObject) {
		ActivityInfo ai = null;
		if (jsonObject != null) {
			ai = new ActivityInfo();
			ai.id = jsonObject.optString("id");
			ai.gid = jsonObject.optInt("gid");
			ai.isResell = jsonObject.optInt("is_resell");
			ai.term = jsonObject.optInt("term");
			ai.status = jsonObject.optInt("status");
			// term is set first because Goods.parse builds the goods name from it.
			ai.goods = Goods.parse(jsonObject.optJSONObject("goods"), ai.term);
			ai.unit = jsonObject.optInt("unit");
			ai.targetAmount = jsonObject.optInt("target_amount");
			ai.currentAmount = jsonObject.optInt("current_amount");
			ai.remainMs = jsonObject.optLong("remain_ms");
			ai.luckyNumber = jsonObject.optString("lucky_number");
			ai.price = jsonObject.optInt("price");
			ai.buyLimit = jsonObject.optInt("buy_limit");
			// flag takes its value from the is_star key.
			ai.flag = jsonObject.optInt("is_star");
			ai.resellPriceHeigh = jsonObject.optInt("resell_price_h");
			ai.resellPriceLow = jsonObject.optInt("resell_price_l");
			ai.pk = jsonObject.optInt("pk");
		}
		return ai;
	}

	/**
	 * Passes isResell and flag value 1 to LuckyGoods.hasFlag.
	 */
	public boolean isResellable() {
		return LuckyGoods.hasFlag(isResell, 1);
	}
}
