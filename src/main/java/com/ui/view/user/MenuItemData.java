/*
 * Holds the values MenuItemView.bind reads for one menu row: title and icon resources, keys for
 * the left, right and red-dot tips, and optional tips image and arrow resources, where zero means
 * unset.
 */
package com.ui.view.user;

public class MenuItemData {

	public String leftTipsKey;

	public String rightTipsKey;

	public String redDotKey;

	public int titleRes;

	public int titleText;

	public int iconRes;

	public int tipsImageRes;

	public int arrowRes;

	public MenuItemData(int titleRes, int titleText, int iconRes, String leftTipsKey, String rightTipsKey, String redDotKey, int tipsImageRes, int arrowRes) {

		super();

		this.titleRes = titleRes;
		this.titleText = titleText;

		this.iconRes = iconRes;

		this.leftTipsKey = leftTipsKey;

		this.rightTipsKey = rightTipsKey;

		this.redDotKey = redDotKey;

		this.tipsImageRes = tipsImageRes;

		this.arrowRes = arrowRes;

	}

}
