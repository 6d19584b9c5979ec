/*
 * A titled block of recommended goods rows, filled from the network. loadType sets the title and
 * the analytics tag for a SuggestType, cancels any running task and starts a new SuggestGoodsTask
 * with the matching type number. That task calls back into showGoods and stamps lastUpdateTime.
 * refreshIfStale reloads the current type only after five minutes.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;

import java.util.List;

public class SuggestListView extends LinearLayout {
	private TextView titleView;
	/**
	 * These fields are package-private so that SuggestGoodsTask can fill the rows and read the
	 * tag.
	 */
	LinearLayout itemGroup;
	String sourceTag;
	/**
	 * It starts at zero, so the first refreshIfStale call always loads.
	 */
	long lastUpdateTime;
	
	private SuggestGoodsTask loadTask;
	private SuggestType suggestType = SuggestType.FOR_WIN_RECORED;

	public SuggestListView(Context context) {
		this(context, null);
	}

	public SuggestListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuggestListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView();
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.global_background_color));
		setVisibility(View.VISIBLE);
	}

	private void setupView() {
		inflate(getContext(), R.layout.suggest_list_view, this);
		titleView = (TextView) findViewById(R.id.suggest_title);
		itemGroup = (LinearLayout) findViewById(R.id.item_group);
	}
	
	public void refreshIfStale() {
		long now = System.currentTimeMillis();
		// 300000 ms is five minutes. lastUpdateTime is set only after a load with results, so an
		// empty or failed load is retried on the next call.
		if (now - lastUpdateTime > 300000) { // refresh if stale
			loadType(suggestType);
		}
	}

	public void loadType(SuggestType suggestType) {
		this.suggestType = suggestType;
		// The mapping is FOR_WIN_RECORED to 1, FOR_CART to 2 and FOR_BUY_RECORED to 3.
		int type = 1;
		String tag = null;
		switch (suggestType) {
		case FOR_WIN_RECORED:
			titleView.setText(getContext().getString(R.string.esay_goods));
			tag = "easy_goods";
			type = 1;
			break;
		case FOR_CART:
			titleView.setText(getContext().getString(R.string.like_goods));
			tag = "like_goods";
			type = 2;
			break;
		case FOR_BUY_RECORED:
			titleView.setText(getContext().getString(R.string.hot_goods));
			tag = "hot_goods";
			type = 3;
			break;
		default:
			break;
		}
		sourceTag = tag;

		// get suggest data from network
		if (loadTask != null) {
			// A canceled AsyncTask does not run onPostExecute, so only the newest request fills
			// the rows.
			loadTask.cancel(true);
		}
		loadTask = new SuggestGoodsTask(this, getContext());
		loadTask.execute(type);

	}

	/**
	 * Only adds rows and never clears them. A null list adds nothing.
	 */
	public void showGoods(List<LuckyGoods> list) {
		if (list == null) {
			return;
		}
		// make rows as the count of the list
		for (LuckyGoods goods : list) {
			LuckyGoodsItemView item = new LuckyGoodsItemView(getContext());
			item.bind(goods, sourceTag);
			itemGroup.addView(item);
		}
	}
	
	/**
	 * Only records the type. Nothing loads until loadType or refreshIfStale runs.
	 */
	public void setSuggestType(SuggestType suggestType) {
		this.suggestType = suggestType;
	}
}
