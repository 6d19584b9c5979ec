/*
 * Models one saved receiver address and converts it to and from JSON. fromJson reads the common
 * fields, then the resell bank fields only when is_resell is 1. It then reads either name, phone,
 * address and the addr_code list for shipping type 0, or just number for any other type. toJson
 * writes the same split, so an object survives a round trip, and parse wraps fromJson for raw
 * strings.
 */
package com.lorsalin.shop.address;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfo {
	public long id;
	public int isDefault;
	public int shippingType;
	public String name;
	public String number;
	public String phone;
	public String address;
	public String remark;
	/**
	 * Filled only for shipping type 0; it starts empty so toJson can loop over it without a null
	 * check.
	 */
	public List<AddressCode> codes = new ArrayList<AddressCode>();
	
	/**
	 * 1 marks a resell address; any other value makes toJson leave out is_resell and every resell
	 * field, which fromJson then reads back as 0.
	 */
	public int isResell;
	public String resellBank;
	public String resellName;
	public String resellPhone;
	public String resellCabang;
	public String resellRekening;
	
	/**
	 * Returns null for a null or empty string, or for text that is not a JSON object.
	 */
	public static AddressInfo parse(String string) {
		if (!TextUtils.isEmpty(string)) {
			try {
				return fromJson(new JSONObject(string));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static AddressInfo fromJson(JSONObject json) {
		try {
			if (json != null) {
				AddressInfo info = new AddressInfo();
				info.id = json.optLong("id");
				info.isDefault = json.optInt("default");
				info.shippingType = json.optInt("shipping_type");
				// The null fallback keeps a missing remark null instead of an empty string; toJson
				// likewise omits an empty remark.
				info.remark = json.optString("remark", null);
				info.isResell = json.optInt("is_resell");
				if (info.isResell == 1) {
					info.resellBank = json.optString("resell_bank");
					info.resellName = json.optString("resell_name");
					info.resellPhone = json.optString("resell_phone");
					info.resellCabang = json.optString("resell_cabang");
					info.resellRekening = json.optString("resell_rekening");
				}
				
				if (info.shippingType == 0) {
					info.name = json.optString("name");
					info.phone = json.optString("phone");
					info.address = json.optString("address");
					// addr_code holds a JSON array stored as a string, so it is parsed a second
					// time. If an element fails to parse, codes read before it are kept and the
					// rest are dropped, while the address itself is still returned.
					String source = json.optString("addr_code");
					if (!TextUtils.isEmpty(source)) {
						try {
							JSONArray array = new JSONArray(source);
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject object = array.getJSONObject(i);
									AddressCode code = new AddressCode();
									code.id = object.optLong("id");
									code.name = object.optString("name");
									info.codes.add(code);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					info.number = json.optString("number");
				}
				
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject(); 
		try {
			// An id of 0 is left out, so an address that was never saved is sent without an id.
			if (id != 0) {
				json.put("id", id);
			}
			json.put("default", isDefault);
			json.put("shipping_type", shippingType);
			if (!TextUtils.isEmpty(remark)) {
				json.put("remark", remark);
			}
			
			if (shippingType == 0) {
				json.put("name", name);
				json.put("phone", phone);
				json.put("address", address);
				JSONArray array = new JSONArray();
				for (AddressCode code : codes) {
					JSONObject object = new JSONObject();
					object.put("id", code.id);
					object.put("name", code.name);
					array.put(object);
				}
				// Written as a string rather than a nested array, matching how fromJson reads it
				// back.
				json.put("addr_code", array.toString());
			} else {
				json.put("number", number);
			}
			
			if (isResell == 1) {
				json.put("is_resell", isResell);
				json.put("resell_bank", resellBank);
				json.put("resell_name", resellName);
				json.put("resell_phone", resellPhone);
				json.put("resell_cabang", resellCabang);
				json.put("resell_rekening", resellRekening);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
