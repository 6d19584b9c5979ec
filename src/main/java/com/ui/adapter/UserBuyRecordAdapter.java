/*
 * Lists one user's buy records. Each row is inflated from a layout and bound by a
 * UserBuyRecordViewHolder kept in its tag. setData stores the records together with a title, term
 * and activity id, and the holder reaches context through this adapter.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.UserBuyRecord;
import com.idyyg.tokohemat.R;

import java.util.List;

public class UserBuyRecordAdapter extends BaseAdapter {
	
	Context context;
	private LayoutInflater inflater;
	private List<UserBuyRecord> records;
	private String activityId;
	
	String goodsTitle;
	int term;

	public UserBuyRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setData(List<UserBuyRecord> records, String title, int term, String activityId) {
		this.records = records;
		this.goodsTitle = title;
		this.term = term;
		this.activityId = activityId;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.user_buy_record_list_item, parent, false);
			// A holder is made only for new rows; recycled rows reuse the one in their tag.
			itemView.setTag(new UserBuyRecordViewHolder(this, itemView));
        }
		
		UserBuyRecordViewHolder holder = (UserBuyRecordViewHolder)itemView.getTag();
		UserBuyRecord record = (UserBuyRecord)getItem(position);
		// Each record is stamped with the adapter's activity id before binding, which changes the
		// record object itself.
		record.activityId = this.activityId;
		holder.bind(record);
		
		return itemView;
	}
	
}
