/*
 * Gson model holding purchase info, signature and type strings under JSON keys of the same names.
 */
package com.data.model;

import com.google.gson.annotations.SerializedName;

public class GooglePurchase {

	@SerializedName("info")
	public String info;
	@SerializedName("signature")
	public String signature;
	@SerializedName("type")
	public String type;
}
