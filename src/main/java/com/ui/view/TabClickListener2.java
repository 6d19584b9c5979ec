/*
 * Callback BottomTabBar calls with the clicked tab's id after updating the selection.
 */
package com.ui.view;

public interface TabClickListener2 {
    
    public void onTabClicked(int tabId);
}
