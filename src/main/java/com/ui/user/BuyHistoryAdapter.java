/*
 * List adapter that shows the purchase history entries of the selected tab, one BuyHistoryItemView
 * per row, and reuses recycled row views.
 */
package com.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.UserGoodsHistory;
import com.ui.view.BuyHistoryItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与历史 Adapter
 *
 */
class BuyHistoryAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so the adapter can be drawn before any tab has loaded; setGoods
     * replaces this reference rather than copying it.
     */
    private List<UserGoodsHistory> goods = new ArrayList<>(0);
    final UserBuyHistoryActivity activity;

    BuyHistoryAdapter(UserBuyHistoryActivity activity) {
        this.activity = activity;
    }

    public void setGoods(List<UserGoodsHistory> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list passed to setGoods counts as zero rows.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new BuyHistoryItemView(activity);
        }
        BuyHistoryItemView itemView = (BuyHistoryItemView) view;
        UserGoodsHistory history = goods.get(position);
        itemView.bind(history, null);
        // Each row is tagged with its history entry so the item click listener can read the entry
        // back from the view.
        itemView.setTag(history);
        return view;
    }
}
