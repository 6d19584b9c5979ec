/*
 * Presents PayPacketsActivity's coupons as one list, with usable coupons first and unusable ones
 * after them. Each row is bound with its usable flag, whether it matches the activity's selected
 * coupon, and the activity's select mode. Each row also carries its coupon as the view tag that
 * PayPacketsItemClickListener reads.
 */
package com.ui.view.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.CouponLite;
import com.ui.view.CouponView;

import java.util.ArrayList;
import java.util.List;

class PayPacketsAdapter extends BaseAdapter {
    List<CouponLite> usablePackets = new ArrayList<CouponLite>(0);
    List<CouponLite> unusablePackets = new ArrayList<CouponLite>(0);
    final PayPacketsActivity activity;
    PayPacketsAdapter(PayPacketsActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return usablePackets.size() + unusablePackets.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the usable count map into the unusable list. For example, with 3 usable
        // and 2 unusable coupons, position 4 returns unusablePackets.get(1).
        int usableCount = usablePackets.size();

        if (position < usableCount) {
            return usablePackets.get(position);
        } else {
            return unusablePackets.get(position - usableCount);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new CouponView(activity);
        }
        CouponView cv = (CouponView) view;
        CouponLite lite = (CouponLite) getItem(position);
        boolean usable= position < usablePackets.size();

        // The selection is matched by id rather than by object identity, so a coupon reloaded as a
        // new object still shows as selected.
        if (activity.selectedCoupon != null &&  activity.selectedCoupon.id == lite.id) {
            cv.bindFull(usable, lite, true, activity.isSelectMode());
        } else {
            cv.bindFull(usable, lite, false, activity.isSelectMode());
        }
        view.setTag(lite);
        
        return view;
    }

}
