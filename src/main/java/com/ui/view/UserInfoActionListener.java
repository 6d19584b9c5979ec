/*
 * Callbacks for the login prompt and the purchased-numbers area of the user info view.
 */
package com.ui.view;

public interface UserInfoActionListener {
	void onLoginClick();
	
	void onIdsClick();
}
