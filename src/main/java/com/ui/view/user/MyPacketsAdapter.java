/*
 * Supplies the coupon rows for one tab of MyPacketsActivity's list and reuses CouponView rows.
 * MyPacketsLoadTask replaces the packets list as a whole and then calls notifyDataSetChanged.
 */
package com.ui.view.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.CouponLite;
import com.ui.view.CouponView;

import java.util.ArrayList;
import java.util.List;

class MyPacketsAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before the first load. Later it is assigned the page
     * state's list by reference rather than being filled item by item.
     */
    List<CouponLite> packets = new ArrayList<CouponLite>(0);

    final MyPacketsActivity activity;
    MyPacketsAdapter(MyPacketsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return packets.size();
    }

    @Override
    public Object getItem(int position) {
        return packets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The cast below relies on every recycled row having been created here as a
            // CouponView.
            view = new CouponView(activity);
            
        }
        CouponView cv = (CouponView)view;
        cv.bind(packets.get(position), false, activity.isSelectMode());
        return view;
    }

}
