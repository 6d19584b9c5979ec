/*
 * Header for a list of a user's numbers in one term of a goods item. It shows a title, a term
 * label, a cost line and a fixed description. The views are found once after inflating, and bind
 * only sets their text.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

public class UserNumberListHeaderView extends LinearLayout {

	private TextView titleText;
	private TextView termText;
	private TextView countText;
	private TextView desText;

	public UserNumberListHeaderView(Context context) {
		super(context);
		init(context);
	}

	private void findViews() {
		titleText = (TextView) findViewById(R.id.goods_title);
		termText = (TextView) findViewById(R.id.term);
		countText = (TextView) findViewById(R.id.count);
		desText = (TextView) findViewById(R.id.des);
	}

	private void init(Context context) {
		inflate(context, R.layout.user_number_list_header_view, this);
		findViews();
	}

	public void bind(String title, int term, int count) {
		titleText.setText(title);
		// The term is passed as a format argument to getString, which fills it into the resource
		// pattern.
		termText.setText(getResources().getString(R.string.my_buy_record_term_prefx_text, term));
		String countText1 = getResources().getString(R.string.winner_view_user_cost_des_text1);
		// The count is formatted into the pattern and then parsed as HTML, so markup in the
		// resource can style the number.
		String countDesText = String.format(countText1, count);
		countText.setText(Html.fromHtml(countDesText));
		desText.setText(R.string.my_buy_record_top_des_record);
	}

}
