/*
 * Shows goods in GoodsItemView rows from a private copy of the list. Each row it creates gets the
 * shared click callback.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.LuckyGoods;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private GoodsClickCallback callback;
    private List<LuckyGoods> goods = new ArrayList<LuckyGoods>();
    private Context context;

    public GoodsAdapter(Context context, GoodsClickCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void setGoods(List<LuckyGoods> goods) {
        // The caller's list is copied rather than kept. Later changes to it only show after
        // setGoods is called again, and passing null empties the adapter.
        this.goods.clear();
        if (goods != null) {
            this.goods.addAll(goods);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a goods item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            GoodsItemView itemView = new GoodsItemView(context);
            // The callback is set only when a row is created; recycled rows keep the one set
            // earlier.
            itemView.setOnClickCallback(callback);
            view = itemView;
        }
        else {
            view = convertView;
        }
        LuckyGoods item = goods.get(position);
        ((GoodsItemView)view).bind(item);
        return view;
    }

}
