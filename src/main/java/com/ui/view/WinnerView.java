/*
 * Panel showing a goods round's winner: avatar, nickname, id, purchase count, date, lucky number
 * and a last-winner tag. setData looks up each view by id on every call and writes the values.
 * Tapping the user area opens that user's center, and tapping the result area opens the
 * calculation page for the stored calcId.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class WinnerView extends LinearLayout implements View.OnClickListener {

	/**
	 * Package-visible so WinnerResultClickListener can build its URL from it.
	 */
	String calcId;
	private int winnerIndex;

	@SuppressWarnings("deprecation")
	public WinnerView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.goods_detail_winner_view, this);
		View resultLayout = findViewById(R.id.result_layout);
		// This listener is attached once. It reads calcId only when tapped, so it follows whatever
		// setData stored last.
		resultLayout.setOnClickListener(new WinnerResultClickListener(this));
	}
	
	@SuppressWarnings("deprecation")
	public void setData(String userAvatar, String nickName, String goodsName, String id,
			int currentCount, String date, String calcNumber, String calcId,
			int winnerIndex, boolean lastWinner, int recentActNum,
			String calcTime) {
		this.calcId = calcId;
		this.winnerIndex = winnerIndex;

		ImageView avatarImage = (ImageView) findViewById(R.id.avatar);
		ImageLoader.displayAvatar(getContext(), avatarImage, userAvatar);

		TextView nicknameText = (TextView) findViewById(R.id.nick_name2);
		nicknameText.setText(nickName);

		TextView idText = (TextView) findViewById(R.id.id2);
		idText.setText(id);

		TextView currentCountText = (TextView) findViewById(R.id.count1);
		// The formatted string goes through Html.fromHtml, so markup in the resource is rendered.
		currentCountText.setText(Html.fromHtml(String.format(getResources().getString(
				R.string.winner_view_user_cost_des_text1), currentCount)));

		TextView dateText = (TextView) findViewById(R.id.date2);
		dateText.setText(date);

		TextView numberText = (TextView) findViewById(R.id.number_text);
		numberText.setText(getResources().getString(
				R.string.winner_view_lucky_number_prefx, calcNumber));

		View userLayout = findViewById(R.id.user_layout);
		// A new listener on each call captures this round's name, avatar and id.
		userLayout.setOnClickListener(new UserCenterClickListener(this, nickName, userAvatar, id));

		// The tag is visible only for the last winner and hidden otherwise.
		if (lastWinner) {
			findViewById(R.id.tag_view).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tag_view).setVisibility(View.GONE);
		}		

	}

	@Override
	public void onClick(View v) {
	}

	
}
