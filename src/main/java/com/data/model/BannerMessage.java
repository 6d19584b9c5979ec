/*
 * Builds banner entries, each an id, image and command, either from the bundled
 * preset_banner_message asset or from a server JSON object. loadPresetMessages reads the asset,
 * unwraps its "data" object and hands it to parse.
 */
package com.data.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.util.IoUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerMessage {

	@SerializedName("id")
	public int id;
	@SerializedName("image")
	public String img;
	@SerializedName("cmd")
	public String command;

	/**
	 * Returns null when the asset cannot be opened or read, is not valid JSON, or lacks a "data"
	 * object, because every exception is swallowed.
	 */
	public static List<BannerMessage> loadPresetMessages(Context context) {
		try {
			InputStream is = context.getAssets().open("preset_banner_message");
			String txt = IoUtils.readToString(is);
			JSONObject jsonObject = new JSONObject(txt);
			if (jsonObject != null) {
				JSONObject data = jsonObject.optJSONObject("data");
				if (data != null) {
					return parse(data);
				}
			}
		} catch (Exception e) {

		}

		return null;
	}

	public static List<BannerMessage> parse(JSONObject jsonObject) {
		List<BannerMessage> list = null;
		if (jsonObject != null) {
			list = new ArrayList<BannerMessage>();
			try {
				JSONArray jsonArray = jsonObject.optJSONArray("list");
				// A missing "list" array is treated as length 0, so the result is an empty list
				// rather than null.
				int length = jsonArray == null ? 0 : jsonArray.length();
				for (int i = 0; i < length; i++) {
					BannerMessage banner = new BannerMessage();
					JSONObject json = (JSONObject) jsonArray.get(i);
					banner.id = json.optInt("id");
					banner.img = json.optString("image");
					banner.command = json.optString("cmd");
					list.add(banner);
				}
			} catch (JSONException e) {
			}
		}

		return list;
	}

}
