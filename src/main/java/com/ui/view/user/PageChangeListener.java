/*
 * Callback for a page switch, given the new page and an action code.
 */
package com.ui.view.user;

public interface PageChangeListener
{
	public void onChanged(int newPage, int action);
}
