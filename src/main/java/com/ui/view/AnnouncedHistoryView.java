/*
 * Shows one past draw result as a list row. The inflated layout's child views are looked up once
 * at construction, and setRevealed fills them from a Revealed record and its winner. Clicks on the
 * whole row and on the nickname go to two listener objects that are given this view. The revealed
 * field is package-visible, so classes in this package can read the bound record.
 */
package com.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.Revealed;
import com.data.model.UserBuyRecord;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.level.LevelIcons;
import com.util.ImageLoader;
import com.util.SpannableUtil;

public class AnnouncedHistoryView extends LinearLayout {

	private TextView titleView;
	private TextView goodsNameView;
	private TextView nicknameView;
	private ImageView avatarView;
	private TextView userIdView;
	private TextView luckyNumberView;
	private TextView buyCountView;
	private View dividerView;

	/**
	 * Last record passed to setRevealed; stays null until a non-null record is bound.
	 */
	Revealed revealed;

	public AnnouncedHistoryView(Context context) {
		this(context, null);
	}

	public AnnouncedHistoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public AnnouncedHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	private void setupView(Context context) {
		inflate(context, R.layout.announced_history_item, this);
		titleView = (TextView) findViewById(R.id.announced_title);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		nicknameView = (TextView) findViewById(R.id.nickname);
		avatarView = (ImageView) findViewById(R.id.avatar);
		userIdView = (TextView) findViewById(R.id.user_id);
		luckyNumberView = (TextView) findViewById(R.id.left);
		buyCountView = (TextView) findViewById(R.id.right);
		dividerView = findViewById(R.id.divider_view);
		setOnClickListener(new LuckyDetailClickListener(this));
		nicknameView.setOnClickListener(new WinnerClickListener(this));
	}
	
	/**
	 * viewMode 0 shows the goods name row when the record has a name; any other mode hides it. A
	 * null record leaves the views and the stored record unchanged.
	 */
	public void setRevealed(Revealed revealed , int viewMode) {
		if (revealed == null) {
			return;
		}
		this.revealed = revealed;
		Resources res = getResources();
		
		// The resource format's placeholder takes the term, and the appended %s takes the second
		// argument, the reveal time.
		String formatString = res.getString(R.string.format_announced_time) + " %s";
		String date = String.format(formatString, revealed.term, revealed.revealedTime);
		titleView.setText(date);
		int mode = viewMode;
		if (mode == 0 && !TextUtils.isEmpty(this.revealed.name)) {
			goodsNameView.setText(this.revealed.name);
			goodsNameView.setVisibility(View.VISIBLE);
		} else {
			goodsNameView.setVisibility(View.GONE);
		}
		UserBuyRecord userBuyRecord = revealed.winner;

		String winnerFormat = res.getString(R.string.format_winner_name);
		String winnerText = String.format(winnerFormat, userBuyRecord.nickName);
		// The winner text is parsed as HTML, so markup in the format or the nickname is rendered
		// rather than shown literally.
		nicknameView.setText(Html.fromHtml(winnerText));

		String winnerIdFormat = res.getString(R.string.format_winner_id);
		winnerText = String.format(winnerIdFormat, userBuyRecord.uid);
		userIdView.setText(winnerText);

		String winnerLuckyFormat = res.getString(R.string.format_winner_number);
		String luckyNumber = revealed.luckyNumber;
		String linckyNumberText = String.format(winnerLuckyFormat, luckyNumber);
		// Passes the full sentence, the bare number and the red color, and the returned spannable
		// replaces plain text in the view.
		SpannableString ssb = SpannableUtil.highlightText(linckyNumberText,
				luckyNumber, res.getColor(R.color.text_red_color));
		luckyNumberView.setText(ssb);

		String buyFormat = res.getString(R.string.format_buy_count);
		// The count is turned into a string once, so the same text is both formatted into the
		// sentence and passed for highlighting.
		String buyCount = String.valueOf(userBuyRecord.numCount);
		String buyCountText = String.format(buyFormat, buyCount);
		ssb = SpannableUtil.highlightText(buyCountText, buyCount, res.getColor(R.color.text_red_color));
		buyCountView.setText(ssb);
		
		ImageLoader.displayAvatar(getContext(), avatarView, userBuyRecord.avatar);
		// The level icon view is looked up on every bind rather than kept in a field by setupView.
		ImageView userLevelImageView = (ImageView) findViewById(R.id.level_icon);
		userLevelImageView.setImageDrawable(LevelIcons.getLevelDrawable(getContext(), userBuyRecord.level));
	}

	public void setDividerVisibility(int visibility) {
		dividerView.setVisibility(visibility);
	}
}
