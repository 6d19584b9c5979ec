/*
 * Item-click listener for the packets list that keeps its MyPacketsActivity owner; clicking an
 * item triggers no action.
 */
package com.ui.view.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MyPacketsItemClickListener implements OnItemClickListener {

    final MyPacketsActivity owner;

    MyPacketsItemClickListener(MyPacketsActivity o) {
        this.owner = o;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
