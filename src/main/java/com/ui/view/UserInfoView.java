/*
 * Purchase box for a goods detail page that shows one of three states: a login prompt when there
 * is no user, a buy prompt when the user holds no numbers, or a grid of the user's numbers. bind
 * picks the state and fills the buy text from the activity info, and showNumbers lays the numbers
 * out in a RelativeLayout. Login and number-area clicks go to the UserInfoActionListener, while
 * the check-all cell uses a separate listener that reads goodsHistory.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.UserGoodsHistory;
import com.data.model.UserInfo;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;

public class UserInfoView extends LinearLayout implements View.OnClickListener {

	private TextView loginText;
	private TextView buyText;
	private RelativeLayout idsView;
	private LinearLayout idsLayout;
	private UserInfoActionListener listener;

	/**
	 * Last history passed to bind; UserNumberListClickListener reads it when check-all is tapped.
	 */
	UserGoodsHistory goodsHistory;

	/**
	 * The listener is stored after the views are built; while it is null, clicks do nothing.
	 */
	public UserInfoView(Context context, UserInfoActionListener listener) {
		super(context);
		initViews(context);
		this.listener = listener;
	}

	private void initViews(Context context) {
		inflate(context, R.layout.goods_detail_user_info_view, this);
		loginText = (TextView) findViewById(R.id.login_text);
		loginText.setText(Html.fromHtml(getResources().getString(R.string.please_login)));
		buyText = (TextView) findViewById(R.id.buy_text);

		idsLayout = (LinearLayout) findViewById(R.id.ids_layout);
		idsView = (RelativeLayout) findViewById(R.id.ids);

		loginText.setOnClickListener(this);
		buyText.setOnClickListener(this);
		idsLayout.setOnClickListener(this);
	}

	/**
	 * numbers must hold at least one entry, because its first entry sets the cell width.
	 */
	private void showNumbers(String numbers[], int numCount) {
		boolean hasCheckAllText = false;
		TextView numCountText = (TextView) findViewById(R.id.des);
		numCountText.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.detail_my_item_count_prefx1), numCount)));
		TextView textView = new TextView(getContext());
		float textSize = textView.getTextSize();
		int length = numbers.length;
		String strInfo = numbers[0];
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		// The first number, padded by one character on each side, is measured at the default
		// TextView text size to estimate a cell width.
		float textLen = paint.measureText(String.format("9%s9", strInfo));
		// Two columns is the fallback when the measured width is 10 px or less.
		int lineSize = 2;
		int dp = 60;
		// Usable width is the screen width minus 60.
		int width = AppPrefs.getScreenDisplayWidth(getContext()) - dp;
		int dis = 0;
		if (textLen > 10) {
			// For example, a width of 1020 and a measured 200 give 5 columns of 204 each; a
			// measured width wider than the screen still gives 1 column.
			int cols = (int) ((float) (width) / textLen);
			lineSize = cols > 0 ? cols : 1;
		}
		dis = width / lineSize;
		RelativeLayout.LayoutParams moreParamsNP = new RelativeLayout.LayoutParams(dis,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < length; i++) {
			TextView textView1 = new TextView(getContext());
			textView1.setTextColor(getResources().getColor(
					R.color.global_line_gray_text_color));
			// Ids start at 255 so each cell can be placed relative to earlier cells: cell i has id
			// 255 + i.
			textView1.setId(255 + i);
			textView1.setMaxLines(1);
			textView1.setText(numbers[i]);
			RelativeLayout.LayoutParams paramsNP = new RelativeLayout.LayoutParams(dis,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
			} else {
				// Cells are chained left to right. Cell lineSize starts the second row under cell
				// 0, and later cells also sit below the cell one row up; with 5 columns, cell 6 is
				// right of cell 5 and below cell 1.
				if (i == lineSize) {
					paramsNP.addRule(RelativeLayout.BELOW, 255);
				} else {
					paramsNP.addRule(RelativeLayout.RIGHT_OF, 255 + i - 1);
					if (i > lineSize - 1) {
						paramsNP.addRule(RelativeLayout.BELOW, 255 + i
								- lineSize);
					}
				}
			}
			textView1.setGravity(Gravity.CENTER);
			idsView.addView(textView1, paramsNP);

			// only two rows are shown; the last cell of the second row becomes "check all"
			if ((i + 1 == 2 * lineSize - 1) && length > 2 * lineSize) {
				// Only two rows are shown. For example, with 5 columns and 12 numbers the loop
				// stops after the cell at i = 8, and check-all takes the last slot, right of that
				// cell and below cell 4. With 10 or fewer numbers, all of them are shown and there
				// is no check-all.
				hasCheckAllText = true;
				moreParamsNP.addRule(RelativeLayout.BELOW, lineSize + 255 - 1);
				moreParamsNP.addRule(RelativeLayout.RIGHT_OF, 255 + i);
				break;
			}
		}

		// The check-all cell is always added and only hidden when every number fits, and its
		// params carry position rules only when it is shown.
		TextView more = new TextView(getContext());
		more.setTextColor(getResources().getColor(R.color.text_blue_color));
		more.setText(getResources().getString(
				R.string.detail_my_item_check_all_text));
		more.setLayoutParams(moreParamsNP);
		more.setMaxLines(1);
		more.setGravity(Gravity.CENTER);
		if (hasCheckAllText) {
			more.setVisibility(View.VISIBLE);
		} else {
			more.setVisibility(View.GONE);
		}
		more.setOnClickListener(new UserNumberListClickListener(this));
		idsView.addView(more);
	}

	/**
	 * goodsHistory is read on every call, including the logged-out case, so it must not be null;
	 * userInfo only decides whether a user is present.
	 */
	public void bind(UserInfo userInfo, UserGoodsHistory goodsHistory) {
		this.goodsHistory = goodsHistory;
		if (userInfo == null) {
			buyText.setVisibility(View.GONE);
			idsLayout.setVisibility(View.GONE);
			loginText.setVisibility(View.VISIBLE);
		} else {
			String[] ids = goodsHistory.ownInfo.numbers;
			int availableTimes = goodsHistory.ownInfo.numCount;
			if (ids != null && ids.length > 0) {
				buyText.setVisibility(View.GONE);
				idsLayout.setVisibility(View.VISIBLE);
				loginText.setVisibility(View.GONE);
				// The displayed count is never less than the number of ids held.
				if (availableTimes <= ids.length) {
					availableTimes = ids.length;
				}
				showNumbers(ids, availableTimes);
			} else {
				buyText.setVisibility(View.VISIBLE);
				idsLayout.setVisibility(View.GONE);
				loginText.setVisibility(View.GONE);
			}
		}
		// The buy text is set in every state, even while hidden. A price of 0 uses the free text,
		// and any other price formats the unit into the text.
		if (goodsHistory.activityInfo != null) {
			if (goodsHistory.activityInfo.price != 0) {
				buyText.setText(String.format(
						getResources().getString(
								R.string.please_buy_something),
						goodsHistory.activityInfo.unit));
			} else {
				buyText.setText(getResources().getString(
						R.string.please_buy_something_for_free));
			}
		}
	}

	/**
	 * Taps on the buy text reach this method but trigger nothing, and a login tap is tracked after
	 * the listener runs.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v == loginText) {
				listener.onLoginClick();
				AnalyticsTracker.trackLoginDetailNumber(getContext());
			} else if (v == buyText) {
			} else if (v == idsLayout) {
				listener.onIdsClick();
			}
		}
	}
}
