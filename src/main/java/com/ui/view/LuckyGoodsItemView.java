/*
 * Shows one recommended goods item as a picture, a name and a progress bar, and opens a detail
 * screen when tapped. bind stores the goods and the source tag that onClick needs later. onClick
 * picks the detail activity by the goods' pk value, then reports the tag to analytics.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.util.AnalyticsTracker;
import com.util.ImageLoader;

public class LuckyGoodsItemView extends LinearLayout implements View.OnClickListener {
	private ImageView picture;
	private TextView descText;
	private ProgressBar progressBar;
	private LuckyGoods luckyGoods;
	private String sourceTag;

	public LuckyGoodsItemView(Context context) {
		this(context, null);
	}

	public LuckyGoodsItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LuckyGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setupView();
	}

	private void setupView() {
		// With this view as the root, inflate returns this view, so the whole item takes the click
		// listener.
		View v = inflate(getContext(), R.layout.suggest_item_view, this);
		v.setOnClickListener(this);
		picture = (ImageView) findViewById(R.id.good_img);
		descText = (TextView) findViewById(R.id.good_des);
		progressBar = (ProgressBar) findViewById(R.id.progress1);
	}

	public void bind(LuckyGoods luckyGoods, String tag) {
		// A null goods leaves the view and its stored fields as they were.
		if (luckyGoods != null) {
			sourceTag = tag;
			this.luckyGoods = luckyGoods;
			ImageLoader.display(getContext(), picture, luckyGoods.cover);
			descText.setText(luckyGoods.name);
			float percent = 0f;
			int total = luckyGoods.target_amount;
			int progress = luckyGoods.current_amount;
			// A zero target skips the division and leaves the bar at 0. For example, 30 of 120
			// gives 0.25.
			if (total != 0) {
				percent = progress / (float) total;
			}
			// The fraction is scaled to hundreds and truncated, so 30 of 120 shows 25 and 199 of
			// 200 shows 99.
			progressBar.setProgress((int) (percent * 100));
		}
	}

	@Override
	public void onClick(View v) {
		// bind must have run first, because this method reads the stored goods.
		Intent intent = new Intent();
		// A pk of zero opens the lucky item detail with a flag that keeps the buy dialog shut. Any
		// other value opens the pk detail screen with the goods.
		if (luckyGoods.pk == 0) {
			intent.setClass(getContext(), LuckyItemDetailActivity.class);
			intent.putExtra("LuckyItemDetailActivity.KEY_DATA", luckyGoods);
			intent.putExtra("LuckyItemDetailActivity.KEY_SHOW_BUY_DLG", false);
		} else {
			intent.setClass(getContext(), PkGoodsDetailActivity.class);
			intent.putExtra("key_goods", luckyGoods);
		}
		getContext().startActivity(intent);
		AnalyticsTracker.trackMyEvent(getContext(), sourceTag);
    }
}
