/*
 * Holds the type, icons and texts of one settings menu row; the row can be built from resource
 * ids, from ready values, or from the type alone.
 */
package com.ui.activity;

import android.graphics.drawable.Drawable;

public class SettingMenuItem {

	public int getType() {
		return type;
	}
	public Drawable getIcon() {
		return icon;
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public Drawable getTrailingIcon() {
		return trailingIcon;
	}

	/**
	 * Each non-zero resource id is resolved through the activity's resources; a zero id leaves
	 * that field null, so a row with only a title passes 0 for the rest.
	 */
	SettingMenuItem(SettingActivity activity, int type, int icon, int title, int subTitle, int trailingIcon) {
		this.activity = activity;
		this.type = type;
		if (0 != icon)
			this.icon = activity.getResources().getDrawable(icon);
		if (0 != title)
			this.title = activity.getResources().getString(title);
		if (0 != subTitle)
			this.subtitle = activity.getResources().getString(subTitle);
		if (0 != trailingIcon)
			this.trailingIcon = activity.getResources().getDrawable(trailingIcon);
	}
	/**
	 * Takes the values as given, nulls included.
	 */
	SettingMenuItem(SettingActivity activity, int type, Drawable icon, String text, String subText, Drawable trailingIcon) {
		this.activity = activity;
		this.type = type;
		this.icon = icon;
		this.title = text;
		this.subtitle = subText;
		this.trailingIcon = trailingIcon;
	}
	/**
	 * Leaves every display field null, for rows described by their type alone.
	 */
	SettingMenuItem(SettingActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	int type;
	Drawable icon;
	String title;
	String subtitle;
	Drawable trailingIcon;
	
	final SettingActivity activity;
}
