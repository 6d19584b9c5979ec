/*
 * Shows two goods side by side in one row, each with title, term, cover, badge and either a live
 * countdown or the revealed winner. setGoods stores both goods and fills each half, and
 * showResult1 or showResult2 picks countdown or winner by status. The countdown runs by posting
 * messages 1 and 2 to the shared countdownHandler every 20 ms; each message calls formatCountdown,
 * which reposts until RemainingTimeCache reports no time left, then stops and, for status 3 or
 * lower, starts WinnerLoadTask2, which calls showResult1 or showResult2 again. Tapping a half
 * opens a detail screen chosen by the goods' pk flag.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.cache.RemainingTimeCache;
import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.CountdownText;
import com.util.ImageLoader;

public class CountdownGoodsView extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Returns the text for one tick of slot what (1 or 2) and schedules the next tick itself, so
	 * the loop lives only while time remains. Null goods or zero or negative remaining time
	 * cancels that slot's pending messages and returns the end text. E.g. 1500 ms left is
	 * formatted by CountdownText and reposted in 20 ms; 0 ms left with status 3 starts a winner
	 * load, while status 4 does not.
	 */
	String formatCountdown(int what, LuckyGoods goods) {
		String timeStr = "";
		if (goods == null) {
			countdownHandler.removeMessages(what);
			timeStr = getResources().getString(
					R.string.main_item_progress_end_text);
			return timeStr;
		}
		
		// Remaining time is read from the shared cache by goods id on every tick; this view keeps
		// no countdown of its own.
		final long periodMs = RemainingTimeCache.getInstance()
				.getRemainingTime(goods.id);
		
		if (periodMs <= 0) {
			timeStr = getResources()
					.getString(R.string.main_item_progress_end_text);
			countdownHandler.removeMessages(what);
			// WinnerLoadTask2 sets status to 4 when it finds a winner, which this check then
			// excludes.
			if (goods.status <= 3) {
				new WinnerLoadTask2(this, goods.id).execute();
			}
		} else {
			timeStr = CountdownText.formatCountdown(periodMs);
			// Reposting under the same what code lets removeMessages(what) stop this slot's loop
			// without touching the other slot.
			countdownHandler.sendEmptyMessageDelayed(what, 20);
		}
		
		return timeStr;
	}
	
	/**
	 * Caches the row's sub-views in fields; it must run after inflation, since the show methods
	 * and the handler read these fields.
	 */
	private void bindViews() {
		itemLayout1 = (LinearLayout) findViewById(R.id.item_layout1);
		itemLayout2 = (LinearLayout) findViewById(R.id.item_layout2);
		
		timerLayout1 = (LinearLayout) findViewById(R.id.timer_layout1);
		timeText1 = (TextView) findViewById(R.id.time_text1);
		
		timerLayout2 = (LinearLayout) findViewById(R.id.timer_layout2);
		timeText2 = (TextView) findViewById(R.id.time_text2);
		
		resultLayout1 = (LinearLayout) findViewById(R.id.result_layout1);
		resultLayout2 = (LinearLayout) findViewById(R.id.result_layout2);
	}
	
	public CountdownGoodsView(Context context) {
		super(context);
		
		initView(context);
	}
	
	/**
	 * The whole row and each half share one listener; a click on the row outside the halves
	 * matches neither id in onClick and does nothing.
	 */
	private void initView(Context context) {
		View.inflate(context, R.layout.fragment_countdown_list_item, this);
		
		// 点击事件
		setOnClickListener(this);
		
		final LinearLayout itemLayout1 = (LinearLayout) findViewById(R.id.item_layout1);
		final LinearLayout itemLayout2 = (LinearLayout) findViewById(R.id.item_layout2);
		
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		
		bindViews();
		
	}
	
	/**
	 * Refreshes the left half: status 2 hands off to the countdown, status 4 with a winner fills
	 * the result texts, and any other status only hides the timer. Null goods just stops slot 1's
	 * loop. WinnerLoadTask2 also calls this after fetching the winner.
	 */
	void showResult1(LuckyGoods goods) {
		if (goods == null) {
			countdownHandler.removeMessages(1);
			return;
		}
		
		// 期数
		final TextView term1 = (TextView) findViewById(R.id.term1);
		final long gTerm = goods.term;
		term1.setText(getResources().getString(
				R.string.winner_view_term_prefix, gTerm));
		
		// 剩余时间
		final int status = goods.status;
		if (2 == status) {
			showCountdown1();
			return;
		}
		
		timerLayout1.setVisibility(View.INVISIBLE);
		
		final TextView nameText1 = (TextView) findViewById(R.id.name1);
		final TextView idText1 = (TextView) findViewById(R.id.id1);
		final TextView numText1 = (TextView) findViewById(R.id.num1);
		final TextView countText1 = (TextView) findViewById(R.id.count1);
		
		// Winner data sits two objects deep, so both must be non-null; otherwise the result layout
		// keeps its previous visibility.
		if (4 == status && goods != null
				&& goods.winner != null && goods.winner.winner != null) {
			final String nickName = goods.winner.winner.nickName;
			final String uid = goods.winner.winner.uid;
			final String luckyNumber = goods.winner.luckyNumber;
			final int numCount = goods.winner.winner.numCount;
			
			resultLayout1.setVisibility(View.VISIBLE);
			
			nameText1.setText(Html.fromHtml(String.format(
					"%s <font color=\"#03a9f4\">%s</font>", getResources()
							.getString(
									R.string.winner_view_user_nickname_des_text),
					nickName)));
			idText1.setText(String.format("%s %s", getResources().getString(
					R.string.winner_view_user_uid_des_text1), uid));
			numText1.setText(Html.fromHtml(String.format(
					"<font color=\"#999999\">%s</font><font color=\"#ff5722\"> %s</font>",
					getResources().getString(
							R.string.winner_view_lucky_number_prefx2),
					luckyNumber)));
			
			// The cost resource serves as a format string for numCount, and its output is rendered
			// as HTML.
			countText1
					.setText(Html.fromHtml(String
							.format(getResources()
									.getString(
											R.string.winner_view_user_cost_des_text1),
									numCount)));
			
		}
	}
	
	LinearLayout timerLayout1;
	LinearLayout timerLayout2;
	private LinearLayout resultLayout1;
	private LinearLayout resultLayout2;
	
	/**
	 * Shows the timer and hides the result for status 2, then starts slot 1's loop, whose first
	 * tick arrives 20 ms later. It reads goods1, not a parameter, so the goods must already be
	 * stored there.
	 */
	private void showCountdown1() {
		final int status = (goods1 != null ? goods1.status : 0);
		if (2 == status) {
			timerLayout1.setVisibility(View.VISIBLE);
			resultLayout1.setVisibility(View.INVISIBLE);
		} else {
			timerLayout1.setVisibility(View.INVISIBLE);
		}
		
		countdownHandler.sendEmptyMessageDelayed(1, 20);
	}
	
	/**
	 * Right-half counterpart of showResult1, using message code 2 and the second set of view ids.
	 */
	final void showResult2(LuckyGoods goods) {
		if (goods == null) {
			countdownHandler.removeMessages(2);
			return;
		}
		
		// 期数
		final TextView term2 = (TextView) findViewById(R.id.term2);
		final long gTerm = goods.term;
		term2.setText(getResources().getString(
				R.string.winner_view_term_prefix, gTerm));
		
		// 剩余时间
		final int status = goods.status;
		if (2 == status) {
			showCountdown2();
			return;
		}
		
		timerLayout2.setVisibility(View.INVISIBLE);
		if (4 == status && goods != null
				&& goods.winner != null && goods.winner.winner != null) {
			final TextView countText2 = (TextView) findViewById(R.id.count2);
			final TextView numText2 = (TextView) findViewById(R.id.num2);
			final TextView nameText2 = (TextView) findViewById(R.id.name2);
			final TextView idText2 = (TextView) findViewById(R.id.id2);
			
			final String nickName = goods.winner.winner.nickName;
			final String uid = goods.winner.winner.uid;
			final String luckyNumber = goods.winner.luckyNumber;
			final int numCount = goods.winner.winner.numCount;
			
			resultLayout2.setVisibility(View.VISIBLE);
			nameText2.setText(nickName);
			idText2.setText(uid);
			numText2.setText(luckyNumber);
			countText2.setText(numCount + "");
			
			nameText2.setText(Html.fromHtml(String.format(
					"%s <font color=\"#03a9f4\">%s</font>", getResources()
							.getString(
									R.string.winner_view_user_nickname_des_text),
					nickName)));
			idText2.setText(String.format("%s %s", getResources().getString(
					R.string.winner_view_user_uid_des_text1), uid));
			numText2.setText(Html.fromHtml(String.format(
					"<font color=\"#999999\">%s</font><font color=\"#ff5722\"> %s</font>",
					getResources().getString(
							R.string.winner_view_lucky_number_prefx2),
					luckyNumber)));
			countText2
					.setText(Html.fromHtml(String
							.format(getResources()
									.getString(
											R.string.winner_view_user_cost_des_text1),
									numCount)));
			
		}
	}
	
	/**
	 * Right-half counterpart of showCountdown1, reading goods2 and posting code 2.
	 */
	private void showCountdown2() {
		final int status = (goods2 != null ? goods2.status : 0);
		if (2 == status) {
			timerLayout2.setVisibility(View.VISIBLE);
			resultLayout2.setVisibility(View.INVISIBLE);
		} else {
			timerLayout2.setVisibility(View.INVISIBLE);
		}
		
		countdownHandler.sendEmptyMessageDelayed(2, 20);
	}
	
	/**
	 * pk 0 opens LuckyItemDetailActivity and any other pk opens PkGoodsDetailActivity, each with
	 * its own extra key. Null goods, as for an empty half, does nothing.
	 */
	private void openDetail(LuckyGoods goods) {
		
		if (goods != null) {
			final Intent it = new Intent();
			if (goods.pk == 0) {
				it.setClass(getContext(), LuckyItemDetailActivity.class);
				it.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
			} else {
				it.setClass(getContext(), PkGoodsDetailActivity.class);
				it.putExtra("key_goods", goods);
			}
			getContext().startActivity(it);
		}
	}
	
	/**
	 * Read by the handler and WinnerLoadTask2; the task also overwrites their status and winner.
	 */
	LuckyGoods goods1;
	LuckyGoods goods2;
	TextView timeText1;
	TextView timeText2;
	private LinearLayout itemLayout1;
	private LinearLayout itemLayout2;
	
	/**
	 * Either goods may be null, which hides that half. Each shown half gets a square icon area
	 * from the screen width: a 1080 px screen gives 1080 / 2 - 20 = 520 px per side. showResult
	 * then chooses countdown or winner.
	 */
	public void setGoods(LuckyGoods goods1, LuckyGoods goods2) {
		final int width = AppPrefs.getScreenDisplayWidth(getContext());
		
		int unit;
		int price;
		
		this.goods1 = goods1;
		this.goods2 = goods2;
		
		if (this.goods1 != null) {
			unit = this.goods1.unit;
			price = this.goods1.price;
			
			itemLayout1.setVisibility(View.VISIBLE);
			
			// icon
			final RelativeLayout iconLayout = (RelativeLayout) findViewById(R.id.icon_layout1);
			// title
			TextView title = (TextView) findViewById(R.id.title1);
			title.setText(this.goods1.name);
			// term
			final TextView term1 = (TextView) findViewById(R.id.term1);
			final long gTerm = this.goods1.term;
			term1.setText(getResources().getString(
					R.string.winner_view_term_prefix, gTerm));
			
			final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					width / 2 - 20, width / 2 - 20);
			
			final ImageView icon1 = (ImageView) findViewById(R.id.icon1);
			
			ImageLoader.display(getContext(), icon1, goods1.cover);
			iconLayout.setLayoutParams(lp1);
			
			final ImageView iconBadge1 = (ImageView) findViewById(R.id.icon_badge1);
			BadgeHelper.showBadge(getContext(), iconBadge1, unit, price,
					this.goods1.isResell);
			
			showResult1(this.goods1);
		} else {
			itemLayout1.setVisibility(View.INVISIBLE);
		}
		
		if (this.goods2 != null) {
			unit = this.goods2.unit;
			price = this.goods2.price;
			itemLayout2.setVisibility(View.VISIBLE);
			
			// icon
			final RelativeLayout iconLayout = (RelativeLayout) findViewById(R.id.icon_layout2);
			// title
			TextView title = (TextView) findViewById(R.id.title2);
			title.setText(this.goods2.name);
			
			// term
			final TextView term2 = (TextView) findViewById(R.id.term2);
			final long gTerm = this.goods2.term;
			term2.setText(getResources().getString(
					R.string.winner_view_term_prefix, gTerm));
			
			final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					width / 2 - 20, width / 2 - 20);
			
			final ImageView icon2 = (ImageView) findViewById(R.id.icon2);
			
			ImageLoader.display(getContext(), icon2, goods2.cover);
			iconLayout.setLayoutParams(lp2);
			final ImageView iconBadge2 = (ImageView) findViewById(R.id.icon_badge2);
			BadgeHelper.showBadge(getContext(), iconBadge2, unit, price,
					this.goods2.isResell);
			
			showResult2(this.goods2);
		} else {
			itemLayout2.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * One handler drives both halves, with message 1 for the left and message 2 for the right.
	 */
	private final Handler countdownHandler = new CountdownHandler2(this);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_layout1) {
			openDetail(goods1);
		} else if (v.getId() == R.id.item_layout2) {
			openDetail(goods2);
		}
	}
	
}
