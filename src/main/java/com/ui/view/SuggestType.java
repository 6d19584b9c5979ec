/*
 * Chooses which recommendation list SuggestListView requests, along with its title and analytics
 * tag.
 */
package com.ui.view;

public enum SuggestType {
	FOR_WIN_RECORED, FOR_CART, FOR_BUY_RECORED
}
