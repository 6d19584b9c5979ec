/*
 * Builds a Serializable Goods from server JSON, composing the display name from the app's term_no
 * string resource, the activity term and the JSON name.
 */
package com.data.model;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.ApplicationCore;

import java.io.Serializable;

import org.json.JSONObject;

public class Goods implements Serializable {
	private static final long serialVersionUID = -1369199524814143948L;
	public String name;
	public String description;
	public String cover;
	public String short_title; // 活动名称
	public String images;
	public String detailUrl;
	public String graphics;

	/**
	 * Needs ApplicationCore.getInstance() to supply the string resource. Any exception, including
	 * a format failure, is printed and null is returned; null input also returns null.
	 */
	public static Goods parse(JSONObject jsonObject, int term) {
		Goods goods = null;
		if (jsonObject != null) {
			try {
				goods = new Goods();
				
				//活动名
				String term_no = jsonObject.optString("name");
				String short_title = jsonObject.optString("short_title");
				// term fills the first format argument and the JSON name fills the second.
				goods.name = String.format(ApplicationCore.getInstance().getString(R.string.term_no), term, term_no );

				goods.description = jsonObject.optString("desc");
				goods.cover = jsonObject.optString("cover");
				goods.short_title = short_title;
				goods.images = jsonObject.optString("images");
				goods.detailUrl = jsonObject.optString("detail_url");
				goods.graphics = jsonObject.optString("graphics");
			} catch (Exception e) {
				e.printStackTrace();
				goods = null;
			}
		}
		return goods;
	}
}
