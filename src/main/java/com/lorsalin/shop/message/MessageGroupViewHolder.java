/*
 * Looks up a conversation row's avatar, nickname, last-message, date and badge views once, when
 * the row is inflated, so recycled rows reuse them. The field named type holds the nickname view.
 */
package com.lorsalin.shop.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsView;

class MessageGroupViewHolder {
	final MessageGroupAdapter adapter;
	ImageView avatar;
	TextView type;
	TextView title;
	TextView date;
	TipsView badge;
	
	public MessageGroupViewHolder(MessageGroupAdapter adapter, View view) {
		this.adapter = adapter;
		avatar = (ImageView) view.findViewById(R.id.imageView);
		type = (TextView) view.findViewById(R.id.typeTextView);
		title = (TextView) view.findViewById(R.id.titleTextView);
		date = (TextView) view.findViewById(R.id.dateTextView);
		badge = (TipsView) view.findViewById(R.id.badgeView);
	}
}
