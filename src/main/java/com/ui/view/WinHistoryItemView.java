/*
 * Row in a user's win history. bindData fills the goods picture, badge, title, target amount,
 * lucky number, purchase count and announce time from a UserGoodsHistory, then updateStatus sets
 * the order-status strip. Status and detail taps go to an OrderStatusClickListener supplied by the
 * owner. The body opens the lucky or PK goods detail, and the share icon goes through
 * WinHistoryShareListener, which reads the package-visible data field.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.R;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.DensityUtil;
import com.util.ImageLoader;

public class WinHistoryItemView extends RelativeLayout implements View.OnClickListener {

	private ImageView goodsPicture;
	private ImageView shareButton;
	private TextView title;
	private TextView remainderTitle;
	private TextView winnerLuckyNumber;
	private TextView buyCount;
	private TextView announcedTime;
	private ImageView flagImage;

	private TextView status;
	private TextView toDo;
	private TextView showDetail;
	private LinearLayout statusLayout;
	private View toDoContainer;
	private View showDetailContainer;
	private RelativeLayout detailContainer;

	/**
	 * Optional; while it is null, taps on the to-do and show-detail areas do nothing.
	 */
	private OrderStatusClickListener statusListener;

	public WinHistoryItemView(Context context) {
		this(context, null);
	}

	public WinHistoryItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WinHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setupView(context);
	}

	/**
	 * Set by bindData and read by updateStatus, onClick and the share listener.
	 */
	UserGoodsHistory data;
	private void updateStatus(int state) {
		// Each call first resets the margin to 0 and shows the dividers and strip, so a layout
		// left by an earlier bind does not carry over to the next state.
		RelativeLayout.LayoutParams lp = (LayoutParams) detailContainer
				.getLayoutParams();
		lp.rightMargin = 0;
		findViewById(R.id.status_divider).setVisibility(View.VISIBLE);
		findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
		statusLayout.setVisibility(View.VISIBLE);

		Resources res = this.getResources();
		// Red is the default color; each known state then sets its own.
		status.setTextColor(res.getColor(R.color.text_red_color));

		// Each known state decides whether the to-do action and the show-detail link appear, along
		// with the status text and color. For example, state 6 shows both, with the shipped text
		// in red.
		if (state == 4) {
			/**
			 * 审核中奖
			 */
			toDoContainer.setVisibility(View.VISIBLE);
			toDo.setText(res.getString(R.string.status_award));

			showDetailContainer.setVisibility(View.GONE);

			status.setText(res.getString(R.string.tips_win));
			status.setTextColor(res.getColor(R.color.text_red_color));
		} else if (state == 5) {
			/**
			 * 待发货
			 */
			toDoContainer.setVisibility(View.GONE);

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.status_ship));
			status.setTextColor(res.getColor(R.color.text_red_color));
		} else if (state == 6) {
			/**
			 * 已发货
			 */
			toDoContainer.setVisibility(View.VISIBLE);
			toDo.setText(res.getString(R.string.status_comfirm));

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.tips_shipped));
			status.setTextColor(res.getColor(R.color.text_red_color));
		} else if (state == 7) {
			/**
			 * 已收货
			 */
			if (data != null && data.canShow()) {
				toDoContainer.setVisibility(View.VISIBLE);
				toDo.setText(res.getString(R.string.status_show));
			} else {
				toDoContainer.setVisibility(View.GONE);
			}

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.tips_received));
			status.setTextColor(res.getColor(R.color.text_gray_color));
		} else if (state == 8) {
			// State 8 offers no action, only the detail link with gray text.
			toDoContainer.setVisibility(View.GONE);

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.tips_shown));
			status.setTextColor(res.getColor(R.color.text_gray_color));
		} else if (state == 11) {
			// State 11 offers no action, only the detail link with the resell text in red.
			toDoContainer.setVisibility(View.GONE);

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.status_to_resell));
			status.setTextColor(res.getColor(R.color.text_red_color));
		} else if (state == 12) {
			// State 12 offers the resell-confirm action along with the detail link.
			toDoContainer.setVisibility(View.VISIBLE);
			toDo.setText(res.getString(R.string.tips_resell_confirm));

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.status_resell_done));
			status.setTextColor(res.getColor(R.color.text_red_color));
		} else if (state == 13) {
			// State 13 uses state 7's rule for the show action, with the resell-success text in
			// gray.
			if (data != null && data.canShow()) {
				toDoContainer.setVisibility(View.VISIBLE);
				toDo.setText(res.getString(R.string.status_show));
			} else {
				toDoContainer.setVisibility(View.GONE);
			}

			showDetailContainer.setVisibility(View.VISIBLE);

			status.setText(res.getString(R.string.tips_resell_success));
			status.setTextColor(res.getColor(R.color.text_gray_color));
		} else {
			// Any other state hides the strip and both dividers, and gives the detail area a right
			// margin of 16dp converted to pixels.
			findViewById(R.id.status_divider).setVisibility(View.GONE);
			findViewById(R.id.bottom_divider).setVisibility(View.GONE);
			statusLayout.setVisibility(View.GONE);
			lp.rightMargin = DensityUtil.dpToPx(16);
		}

		// When this preference is false, it overrides whatever the state chose: the status becomes
		// the equal-price message in red and both actions hide. data must already be bound because
		// ownInfo is read here.
		if (!AppPrefs.isRealToLuckyCoin(getContext())) {
			status.setText(String.format(res
					.getString(R.string.win_history_luckycoin_desc),
					data.ownInfo.equalPrice));
			status.setTextColor(res.getColor(R.color.text_red_color));

			showDetailContainer.setVisibility(View.GONE);
			toDoContainer.setVisibility(View.GONE);
		}
	}

	private void setupView(Context service) {

		inflate(service, R.layout.win_history_item, this);

		goodsPicture = (ImageView) this.findViewById(R.id.goods_picture);
		shareButton = (ImageView) this.findViewById(R.id.share_win_goods);
		title = (TextView) this.findViewById(R.id.title);
		remainderTitle = (TextView) this.findViewById(R.id.remainder_title);
		buyCount = (TextView) this.findViewById(R.id.buy_count);
		winnerLuckyNumber = (TextView) this
				.findViewById(R.id.winner_lucky_number);
		announcedTime = (TextView) this.findViewById(R.id.announced_time);
		flagImage = (ImageView) this.findViewById(R.id.flag_image);

		status = (TextView) findViewById(R.id.status);
		status.setOnClickListener(this);

		showDetail = (TextView) findViewById(R.id.show_detail);
		showDetailContainer = findViewById(R.id.show_detail_container);
		showDetailContainer.setOnClickListener(this);

		toDo = (TextView) findViewById(R.id.to_do);
		toDoContainer = findViewById(R.id.to_do_container);
		toDoContainer.setOnClickListener(this);

		detailContainer = (RelativeLayout) findViewById(R.id.detail_container);
		detailContainer.setOnClickListener(this);

		statusLayout = (LinearLayout) findViewById(R.id.status_layout);

		// The row's background color is set once here and does not change with the bound state.
		this.setBackgroundColor(getContext().getResources().getColor(
				R.color.global_background_color));

		shareButton.setOnClickListener(new WinHistoryShareListener(this));
	}

	public void bindData(UserGoodsHistory data_) {
		this.data = data_;

		// data, activityInfo, goods, winner and ownInfo are all dereferenced here, so each must be
		// non-null.
		ImageLoader.display(getContext(), goodsPicture,
				data.activityInfo.goods.cover);
		BadgeHelper.setGoodsFlag(getContext(), flagImage, data.activityInfo.unit,
						data.activityInfo.price, data.activityInfo.isResell);

		title.setText(data.activityInfo.goods.name);
		remainderTitle.setText(String.format(getResources().getString(
				R.string.total_count_needed), data.activityInfo.targetAmount));
		// Only the number sits inside the font tag, and Html.fromHtml renders it, so the prefix
		// keeps the default color and the number is colored.
		String luckString = String
				.format("%s<font color=\"#ff5722\"> %s</font>",
						getResources().getString(
								R.string.winner_view_lucky_number_prefx2),
						data.activityInfo.luckyNumber);
		String buyCountString = String.format(
				getResources().getString(
						R.string.winner_view_user_cost_des_text1),
				data.winner.numCount);
		winnerLuckyNumber.setText(Html.fromHtml(luckString));
		buyCount.setText(Html.fromHtml(buyCountString));
		announcedTime.setText(String.format("%s %s",
				getResources().getString(R.string.winner_view_user_date_des_text),
				data.winner.time));
		// Runs after the text fields; the order status alone drives the strip and the actions.
		updateStatus(data.ownInfo.orderStatus);
	}

	public UserGoodsHistory getData() {
		return data;
	}

	@Override
	public void onClick(View v) {
		// Both strip taps pass the activity and order ids as strings, plus the cover, status and
		// canShow, to the listener, which decides what to open.
		if (v == toDoContainer) {
			if (statusListener != null) {
				statusListener.onStatusClick(String.valueOf(data.activityInfo.id), String.valueOf(data.ownInfo.orderID), data.activityInfo.goods.cover, data.ownInfo.orderStatus, data.canShow());
			}
		} else if (v == showDetailContainer) {
			if (statusListener != null) {
				statusListener.onShowDetailClick(String.valueOf(data.activityInfo.id), String.valueOf(data.ownInfo.orderID), data.activityInfo.goods.cover, data.ownInfo.orderStatus, data.canShow());
			}
		} else if (v == detailContainer) {
			Intent intent = new Intent();
			final LuckyGoods goods = new LuckyGoods();
			goods.id = data.activityInfo.id;

			// A pk value of 0 opens the lucky detail under one extra key; any other value opens
			// the PK detail under another key. Both receive a LuckyGoods with only id set.
			if (data.activityInfo.pk == 0) {
				intent.setClass(getContext(), LuckyItemDetailActivity.class);
				intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
			} else {
				intent.setClass(getContext(), PkGoodsDetailActivity.class);
				intent.putExtra("key_goods", goods);
			}
			getContext().startActivity(intent);
		}
	}

	/**
	 * Can be set before or after bindData, because taps read it when they happen.
	 */
	public void setStatusClickListener(OrderStatusClickListener statusListener_) {
		this.statusListener = statusListener_;
	}
}
