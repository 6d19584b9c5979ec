/*
 * Holds the views of one pay-record row and fills them from a CartPayObj: numbers split over two
 * lines, a "more" label, a formatted title, a colored count and a purchase time. Clicks on the
 * number area go to NumberClickListener, and clicks on the whole row go to LuckyItemClickListener.
 * Both read the item set by bind at click time, so bind must run before either click.
 */
package com.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.data.model.CartPayObj;
import com.idyyg.tokohemat.R;

import java.util.ArrayList;

class CartPayViewHolder {
	final CartPayRecordAdapter adapter;
	public TextView title;
	public TextView firstNumbers;
	public TextView secondNumbers;
	public TextView time;
	public TextView count;
	public TextView more;
	public ArrayList<String> numberList;
	public CartPayObj item;
	public View numberContainer;

	public CartPayViewHolder(CartPayRecordAdapter adapter, View itemView) {
		this.adapter = adapter;
		
		title = (TextView) itemView.findViewById(R.id.title);
		firstNumbers = (TextView)itemView.findViewById(R.id.number1);
		secondNumbers = (TextView)itemView.findViewById(R.id.number2);
		time = (TextView) itemView.findViewById(R.id.time);
		count = (TextView) itemView.findViewById(R.id.count);
		more = (TextView) itemView.findViewById(R.id.more);
		numberContainer = itemView.findViewById(R.id.number_container);
		numberContainer.setOnClickListener(new NumberClickListener(this, adapter));
		
		itemView.setOnClickListener(new LuckyItemClickListener(this, adapter));
	}
	
	public void bind(CartPayObj record) {
		this.item = record;
		this.numberList = (ArrayList<String>) this.item.numbers;
		int number = record.numberCount;
		
		// The "more" label appears once numberCount exceeds six, and its visibility also decides
		// below how many numbers the second line gets.
		if (number > 6) {
			more.setVisibility(View.VISIBLE);
		}
		else {
			more.setVisibility(View.GONE);
		}
		
		// Above three numbers, the first line takes items 0-2. The second line takes items from
		// index 3 up to index 4, or up to index 5 when "more" is hidden. For example, count 6 with
		// six numbers gives 3 then 3, and count 8 with eight numbers gives 3 then 2.
		if (number > 3) {
			if (numberList.size() > 3) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < 3; ++i) {
					sb.append(numberList.get(i)).append("  ");
				}
				this.firstNumbers.setText(sb.toString());
				this.firstNumbers.setVisibility(View.VISIBLE);
				
				int loopCount = Math.min(numberList.size(), 5);
				
				if (this.more.getVisibility() == View.GONE) {
					loopCount = Math.min(numberList.size(), 6);
				}
				
				StringBuilder sb1 = new StringBuilder();
				for (int i = 3; i < loopCount; ++i) {
					sb1.append(numberList.get(i)).append("  ");
				}
				this.secondNumbers.setText(sb1.toString());
				this.secondNumbers.setVisibility(View.VISIBLE);
			}
			else {
				// When the count exceeds three but the list holds three or fewer, the first line
				// is hidden and at most two numbers go on the second line.
				this.firstNumbers.setVisibility(View.GONE);
				StringBuilder sb = new StringBuilder();
				int loopCount = Math.min(numberList.size(), 2);
				for (int i = 0; i < loopCount; ++i) {
					sb.append(numberList.get(i)).append("  ");
				}
				this.secondNumbers.setText(sb.toString());
				this.secondNumbers.setVisibility(View.VISIBLE);
			}
		}
		else {
			// With three or fewer numbers, up to three go on the first line alone and the second
			// line is hidden.
			StringBuilder sb = new StringBuilder();
			int loopCount = Math.min(numberList.size(), 3);
			for (int i = 0; i < loopCount; ++i) {
				sb.append(numberList.get(i)).append("  ");
			}
			this.firstNumbers.setText(sb.toString());
			this.firstNumbers.setVisibility(View.VISIBLE);
			this.secondNumbers.setVisibility(View.GONE);
		}
		
		String cartTitle=this.adapter.context.getString(R.string.goods_title_term_number);
		// The title resource is a format string filled with term and name, then parsed as HTML.
		cartTitle=String.format(cartTitle, item.term,item.name);
		title.setText(Html.fromHtml(cartTitle));
		
		String cost_des = this.adapter.context.getString(R.string.winner_view_user_cost_des_text2);
		// The count and a resource text are each wrapped in their own font color before HTML
		// parsing.
		String us=String.format("<font color=\"#fb951f\">%s</font><font color=\"#999999\"> %s</font>", number,cost_des);
		this.count.setText(Html.fromHtml(us));
		
		String record_txt=this.adapter.context.getString(R.string.goods_buy_time);
		record_txt+=item.time;
		time.setText(record_txt);
	}
	
}
