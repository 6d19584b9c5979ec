/*
 * Gson model that maps the JSON boolean "status" onto the isAuditMode field.
 */
package com.data.model;

import com.google.gson.annotations.SerializedName;

public class AuditMode {

	@SerializedName("status")
	public boolean isAuditMode;

}
