/*
 * Supplies list rows for pay records. It inflates one layout per new row and delegates field
 * binding to a CartPayViewHolder kept in the row's tag. setData replaces the record list, title
 * and type together, and getCount treats a null list as empty.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.CartPayObj;
import com.idyyg.tokohemat.R;

import java.util.List;

public class CartPayRecordAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private String title;
	private List<CartPayObj> records;
	private int type;

	public CartPayRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setData(List<CartPayObj> records, String pName, int goodsType) {
		this.records = records;
		this.title = pName;
		this.type = goodsType;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads from the list given to setData; getView calls this once per row.
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.cart_pay_record_list_item, parent, false);
			// A holder is created only when a row is freshly inflated; recycled rows reuse the one
			// already in their tag.
			itemView.setTag(new CartPayViewHolder(this, itemView));
		}
		
		CartPayViewHolder holder = (CartPayViewHolder)itemView.getTag();
		CartPayObj record = (CartPayObj)getItem(position);
		holder.bind(record);
		
		return itemView;
	}

}
