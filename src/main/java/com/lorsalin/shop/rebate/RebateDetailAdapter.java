/*
 * Adapts the rebate records of RebateDetailActivity to the list, with a title row at position 0
 * followed by one RebateDetailItemView per record.
 */
package com.lorsalin.shop.rebate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.RebateDetail;
import com.idyyg.tokohemat.R;

import java.util.ArrayList;
import java.util.List;

class RebateDetailAdapter extends BaseAdapter {
    final RebateDetailActivity activity;

    List<RebateDetail> details = new ArrayList<RebateDetail>();

    public RebateDetailAdapter(RebateDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // An empty list reports zero rows, not just the title, so the list can show its empty
        // view; 3 records give 4 rows.
        if(details.isEmpty()){
            return 0;
        }else{
        return details.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if(position == 0){
            return null;
        }else{
            // Position 1 maps to details index 0.
            return details.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position == 0){
            if(convertView == null){
                convertView = View.inflate(activity, R.layout.rebate_detail_title_view, null);
            }
        }else{
            View view = convertView;
            // A recycled view that is not a record view is replaced with a new
            // RebateDetailItemView before binding.
            if (!(convertView instanceof RebateDetailItemView)) {
                view = new RebateDetailItemView(activity);
            }
            ((RebateDetailItemView)view).bind(details.get(position - 1));
            convertView = view;
        }
        return convertView;
    }

}
