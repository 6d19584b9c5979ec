/*
 * Callbacks for a click on one of the user's shows and for an action taken on it.
 */
package com.ui.view.user;

import com.data.model.show.UserShowObj;

public interface MyShowItemListener{
	void onShowClick(UserShowObj show);
	void onShowAction(UserShowObj show);
}
