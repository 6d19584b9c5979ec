/*
 * Shows one PK goods item. On create it reads the gid and goods from the launching intent, binds
 * the views and starts a load task; renderTrend, showGoodsInfo and renderRivals then fill the
 * screen. renderTrend turns the per-term trend JSON into a row of rank icons and keeps the parsed
 * terms in trendList, which onClick hands to PkWinHistoryActivity. Each participant row takes its
 * badge from getRankIcon, which compares the row's uid with the winner ids held in rankMap.
 * loadData and loadRivals each cancel the task they hold before starting a new one, and returning
 * from any started activity triggers a fresh load.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.data.model.RecordsInfo;
import com.data.model.Revealed;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.pulltorefresh.PullToRefreshScrollView;
import com.ui.view.ExceptionView;
import com.ui.view.OnFinishListener;
import com.ui.view.PKView;
import com.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkGoodsDetailActivity extends TrackedActivity implements
		View.OnClickListener {

	int gid;

	/**
	 * Number of prize tiers: tier pkType - 1 is the large prize, so with the default 2, tier 0 is
	 * small and tier 1 is large.
	 */
	int pkType = 2;

	LuckyGoods goods = null;

	int unit;

	int groupId;

	List<Revealed> trendList = new ArrayList<Revealed>();
	/**
	 * Maps a prize tier (0 for small, pkType - 1 for large) to the winning user id that
	 * getRankIcon compares against.
	 */
	SparseArray<Integer> rankMap = new SparseArray<Integer>();

	PullToRefreshScrollView refreshScrollView;
	ExceptionView emptyView;
	FrameLayout bottomFrame;

	PKView pkView;
	private ImageView avatarView;
	private TextView nameView;
	private Button statusButton;
	private LinearLayout winHistoryContainer;
	private LinearLayout rivalListContainer;

	private PkGoodsLoadTask loadTask;
	private RecordsLoadTask2 rivalTask;

	boolean destroyed;

	/**
	 * Shared by onCreate and onActivityResult so every reload reports to the same listener.
	 */
	OnFinishListener loadCallback = new PkRetryCallback(this);

	private List<RecordsInfo> rivals = new ArrayList<RecordsInfo>();

	/**
	 * Picks the badge for a participant row. The uid is parsed as an int, so a non-numeric uid
	 * throws NumberFormatException. It is matched first against the small-prize winner, then
	 * against the large-prize winner, and a missing rankMap entry reads as 0. With pkType 2 there
	 * is no middle tier, so a non-winner gets 0 and the row shows no drawable; with pkType 3 a
	 * non-winner gets the normal icon.
	 */
	private int getRankIcon(RecordsInfo record) {
		int userId = Integer.parseInt(record.uid);
		int iconRank = 0;
		if (userId == rankMap.get(0, 0)) {
			iconRank = R.drawable.pk_small_icon;
		} else if (userId == rankMap.get(pkType - 1, 0)) {
			iconRank = R.drawable.pk_large_icon;
		} else if (pkType == 2) {
			iconRank = 0;
		} else {
			iconRank = R.drawable.pk_normal_icon;
		}
		return iconRank;
	}

	private void initViews() {
		((TextView) this.findViewById(R.id.title)).setText(R.string.pk_list_title);

		((FrameLayout) this.findViewById(R.id.back))
				.setOnClickListener(new PkBackClickListener(this));

		emptyView = (ExceptionView) this.findViewById(R.id.emptyView);
		emptyView.setVisibility(View.VISIBLE);
		emptyView
				.setExceptionListener(new PkEmptyStateCallback(this));

		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.pull_to_scrollview);
		refreshScrollView.setPullToRefreshOverScrollEnabled(false);
		refreshScrollView
				.setOnRefreshListener(new PkPullRefreshListener(this));

		avatarView = (ImageView) this.findViewById(R.id.pk_detail_avater);
		nameView = (TextView) this.findViewById(R.id.pk_detail_name);

		statusButton = (Button) this.findViewById(R.id.pk_detail_status);
		winHistoryContainer = (LinearLayout) this
				.findViewById(R.id.pk_win_history_container);
		winHistoryContainer.setOnClickListener(this);
		pkView = (PKView) this.findViewById(R.id.pk_detail_pkview);
		rivalListContainer = (LinearLayout) this
				.findViewById(R.id.pk_detail_rival_list);

		bottomFrame = (FrameLayout) this.findViewById(R.id.bottom_frame);
		bottomFrame.setVisibility(View.GONE);
	}

	/**
	 * A null intent keeps the current gid and goods, and a missing key_gid gives 0.
	 */
	private void parseIntent(Intent intent) {
		if (intent != null) {
			gid = intent.getIntExtra("key_gid", 0);
			goods = (LuckyGoods) intent.getSerializableExtra("key_goods");
		}
	}

	// 渲染每期走向
	void renderTrend(Bundle data) {
		// Cleared first so each call redraws the row from scratch instead of appending to it.
		winHistoryContainer.removeAllViews();
		String trend = data.getString("trend");
		if (trend != null) {
			try {
				JSONArray json = new JSONArray(trend);
				// Only a non-empty array replaces trendList. If a later entry fails to parse, the
				// catch below ends the loop and the icons already added stay.
				if (json != null && json.length() > 0) {
					trendList.clear();
					int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
					for (int i = 0; i < json.length(); i++) {
						Revealed revealed = new Revealed();
						JSONObject unitJson = json.getJSONObject(i);

						int sizeRank = unitJson.getInt("size");
						int term = unitJson.getInt("term");
						String luckyNumber = unitJson.getString("lucky_number");

						revealed.size = sizeRank;
						revealed.luckyNumber = luckyNumber;
						revealed.term = term;

						// 0 - 小奖
						// pkType - 1 - 大奖
						// 其他 - 普通
						int iconRank = 0;
						// Example with pkType 3: size 0 gets the small icon, size 2 the large icon
						// and size 1 the normal icon.
						if (sizeRank == 0) {
							iconRank = R.drawable.pk_small_icon;
						} else if (sizeRank == pkType - 1) {
							iconRank = R.drawable.pk_large_icon;
						} else {
							iconRank = R.drawable.pk_normal_icon;
						}

						final ImageView statusIcon = new ImageView(this);
						// Icons scale with screen width from 36 px at 720 px wide, so a 1080 px
						// screen gives 54 px squares; the 6 px margin is not scaled.
						int resize = screenWidth * 36 / 720;
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resize, resize);
						lp.leftMargin = 6;
						lp.gravity = Gravity.CENTER_VERTICAL;
						statusIcon.setLayoutParams(lp);
						statusIcon.setImageResource(iconRank);

						trendList.add(revealed);

						winHistoryContainer.addView(statusIcon);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Without trend data there is nothing to open, so the row stops reacting to taps.
			winHistoryContainer.setOnClickListener(null);
		}
	}

	// 加载信息
	void loadData(OnFinishListener callback) {
		// Cancelling the previous task first means loadTask only ever holds the newest request.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		loadTask = new PkGoodsLoadTask(this, callback);
		loadTask.execute();
	}

	// 加载参与者记录
	void loadRivals(String gid) {
		// Same cancel-then-start pattern as loadData, with the gid string handed to the new task.
		if (rivalTask != null) {
			rivalTask.cancel(true);
			rivalTask = null;
		}

		rivalTask = new RecordsLoadTask2(this, gid);
		rivalTask.execute();
	}

	// 渲染参与者列表
	void renderRivals(List<RecordsInfo> records) {
		// Rows are rebuilt on each call; a null or empty list shows a single grey hint text
		// instead.
		rivalListContainer.removeAllViews();
		if (records != null && !records.isEmpty()) {
			for (RecordsInfo record : records) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.pk_detail_history_item, null);

				final TextView nameView_ = (TextView) view
						.findViewById(R.id.name);
				final ImageView iconView = (ImageView) view
						.findViewById(R.id.icon);
				final TextView ipView = (TextView) view.findViewById(R.id.ip);
				final TextView selectedView = (TextView) view
						.findViewById(R.id.selected);
				final TextView dateView = (TextView) view.findViewById(R.id.date);

				nameView_.setText(record.nick_name);
				ImageLoader.displayAvatar(this, iconView, record.avatar);
				// The location text is the label followed by the ip, with addr put in front when
				// present, then wrapped in parentheses, giving (addr + label + ip).
				String addr = this.getResources().getString(R.string.ip_label);
				addr += record.ip;
				if (record.addr != null) {
					addr = record.addr + addr;
				}
				ipView.setText(String.format("(%s)", addr));
				dateView.setText(record.time);
				selectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						getRankIcon(record), 0);

				view.setOnClickListener(new UserProfileClickListener(this, record));

				rivalListContainer.addView(view);
			}
		} else {
			TextView hintText = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 50;
			hintText.setLayoutParams(lp);
			hintText.setPadding(10, 10, 10, 10);
			hintText.setText(R.string.pk_detail_no_rival);
			hintText.setTextColor(this.getResources().getColor(R.color.gray_normal));
			hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rivalListContainer.addView(hintText);
		}
	}

	final void showGoodsInfo(Bundle data) {
		ImageLoader.display(this, avatarView, data.getString("cover"));
		int status = data.getInt("status");
		String name = data.getString("name");
		String statusString = null;
		Drawable drawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ongoing);
		// Status 1 uses the ready background, and 2 and 4 use the ongoing one. Any other value
		// keeps the ongoing background and leaves statusString null.
		switch (status) {
		case 1:
			statusString = getResources().getString(R.string.status_ongoing);
			drawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ready);
			break;
		case 2:
			statusString = getResources().getString(R.string.status_pre_finished);
			drawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ongoing);
			break;
		case 4:
			statusString = getResources().getString(R.string.status_finished);
			drawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ongoing);
			break;
		}
		// The status word is drawn in a light colour in front of the goods name through an HTML
		// font tag.
		nameView.setText(Html.fromHtml(String.format("<font color=#f8f8f8>%s</font>  %s", statusString, name)));
		statusButton.setText(statusString);
		statusButton.setBackgroundDrawable(drawable);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the request or result code, so data changed in a child screen shows on
		// return.
		loadData(loadCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pk_win_history_container:
			// Nothing opens until renderTrend has filled trendList; the ArrayList goes into the
			// intent as a Serializable extra.
			if (!trendList.isEmpty()) {
				Intent intent = new Intent(this, PkWinHistoryActivity.class);
				intent.putExtra("unit", unit);
				intent.putExtra("group_id", groupId);
				intent.putExtra("trend_list", (Serializable) trendList);
				intent.putExtra("pk_type", pkType);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk_goods_detail);
		// initViews must run before loadData because the render methods write into the views it
		// binds.
		parseIntent(getIntent());
		initViews();
		loadData(loadCallback);
	}

	@Override
	protected void onDestroy() {
		// Marks the screen as gone before pkView is released and the superclass tears down.
		destroyed = true;
		pkView.release();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the stored gid and goods change here; no reload is started.
		parseIntent(intent);
	}

}
