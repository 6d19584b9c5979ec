/*
 * Holds one buy-record row's views and fills them with a time-based title, up to three numbers, a
 * "more" label and a colored count. Row clicks go to a NumberCheckClickListener built with this
 * holder.
 */
package com.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.data.model.UserBuyRecord;
import com.idyyg.tokohemat.R;

import java.util.ArrayList;

class UserBuyRecordViewHolder {
	final UserBuyRecordAdapter adapter;
	public TextView title;
	public TextView number;
	public TextView count;
	public TextView more;
	public ArrayList<String> numbers;
	public UserBuyRecord buyRecord;

	public UserBuyRecordViewHolder(UserBuyRecordAdapter adapter, View itemView) {
		this.adapter = adapter;
		
		title = (TextView) itemView.findViewById(R.id.title);
		number = (TextView) itemView.findViewById(R.id.number);
		count = (TextView) itemView.findViewById(R.id.count);
		more = (TextView) itemView.findViewById(R.id.more);
		itemView.setOnClickListener(new NumberCheckClickListener(this, adapter));
	}
	
	public void bind(UserBuyRecord record) {
		this.buyRecord = record;
		String time = record.time;
		this.numbers = (ArrayList<String>) record.numbers;
		int number = record.numCount;
		
		if (number > 3) {
			more.setVisibility(View.VISIBLE);
		}
		else {
			more.setVisibility(View.GONE);
		}
		
		// At most three numbers are shown. For example, numCount 5 shows three numbers and "more",
		// and numCount 2 shows two. The list must hold at least min(numCount, 3) entries.
		int loopCount = (number > 3 ? 3 : number);
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < loopCount; ++i) {
			sb.append(numbers.get(i)).append("  ");
		}

		title.setText(this.adapter.context.getResources().getString(R.string.winner_view_user_time_prefx,time));
		
		this.number.setText(sb.toString());
		
		String cost_des = this.adapter.context.getResources().getString(R.string.winner_view_user_cost_des_text2);
		// The count and a resource text each get their own font color before HTML parsing.
		String us=String.format("<font color=\"#fb951f\">%s</font><font color=\"#999999\">%s</font>", number,cost_des);
		this.count.setText(Html.fromHtml(us));
	}
	
}
