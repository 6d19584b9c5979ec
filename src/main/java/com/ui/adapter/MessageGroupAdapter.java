/*
 * Lists message groups with an icon, type, latest title, latest date and a badge, caching views in
 * a MessageGroupViewHolder kept in each row's tag. The groups list is used as passed and must be
 * non-null, since getCount reads its size directly.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.MessageGroup;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;

import java.util.ArrayList;

public class MessageGroupAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<MessageGroup> groups;
	
	public MessageGroupAdapter(Context context, ArrayList<MessageGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return this.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		MessageGroupViewHolder holder = null;
		
		// New rows get a fresh holder, and recycled rows take the one from their tag.
		if (itemView == null) {
			itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_message_group_list_item, parent, false);
			holder = new MessageGroupViewHolder(this, itemView);
			itemView.setTag(holder);
		}
		else {
			holder = (MessageGroupViewHolder)itemView.getTag();
		}
		
		MessageGroup group = (MessageGroup)getItem(position);
		holder.icon.setImageResource(group.iconResource);
		holder.type.setText(group.type);
		holder.title.setText(group.latestTitle);
		holder.date.setText(group.latestDate);
		
		// The badge shows only when badgeCount is neither empty nor "0"; for example, "3" shows a
		// DIGEST badge with 3. badgeCount must be non-null, since equals is called on it.
		if (!group.badgeCount.equals("") && !group.badgeCount.equals("0")) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setTipsType(TipsType.DIGEST);
			holder.badge.setTipsValue(String.valueOf(group.badgeCount));
		}
		else {
			holder.badge.setVisibility(View.GONE);
		}
		
		return itemView;
	}

}
