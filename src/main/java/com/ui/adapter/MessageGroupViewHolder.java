/*
 * Caches the icon, type, title, date and badge views of one message-group row, found once by id so
 * getView can skip the lookups when a row is reused.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsView;

class MessageGroupViewHolder {
	final MessageGroupAdapter adapter;
	ImageView icon;
	TextView type;
	TextView title;
	TextView date;
	TipsView badge;
	
	public MessageGroupViewHolder(MessageGroupAdapter adapter, View itemView) {
		this.adapter = adapter;
		icon = (ImageView)itemView.findViewById(R.id.imageView);
		type = (TextView)itemView.findViewById(R.id.typeTextView);
		title = (TextView)itemView.findViewById(R.id.titleTextView);
		date = (TextView)itemView.findViewById(R.id.dateTextView);
		badge = (TipsView)itemView.findViewById(R.id.badgeView);
	}
}
