/*
 * Callback run when the prize tips view's close button is clicked.
 */
package com.ui.view.user;

public interface PrizeTipsCloseCallback
{
	public void onClose();
}
