/*
 * Callback with a single notification fired when something is selected.
 */
package com.ui.view;

public interface SelectListener {
	void onSelected();
}
