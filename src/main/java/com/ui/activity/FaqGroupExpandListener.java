/*
 * Callback that FaqExpandableAdapter calls with the position of each group the user expands.
 */
package com.ui.activity;

public interface FaqGroupExpandListener {

    public void onGroupExpanded(int groupPosition);
}
