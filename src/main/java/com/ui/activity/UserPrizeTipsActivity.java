/*
 * Shows a prize-success tip with the credit earned. The credit and the show id are read from the
 * CounterObservable in ObservableRegistry, taken from its total and its count. Every click closes
 * the page. Before closing, "go" opens the show detail when a show id exists, and the credit
 * detail view opens IntegrationDetailActivity. MobclickAgent tracks the page between resume and
 * pause.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.observable.CounterObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.shop.TrackedActivity;
import com.ui.user.IntegrationDetailActivity;
import com.ui.view.AspectRatioImageView;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;

public class UserPrizeTipsActivity extends TrackedActivity implements View.OnClickListener {

	private TextView prizeCreditView;
	private TextView creditDetailView;
	private int credit;
	private int showId;


	private static final String pageName = UserPrizeTipsActivity.class.getSimpleName();


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go) {
			// A show id of 0 means there is nothing to open, and the click only closes the page.
			if (showId != 0) {
				Intent intent = new Intent(this, UserShowDetailActivity.class);
				intent.putExtra("extra_show_guid", true);
				// The id is put as a long under "KEY_SHOW_ID", and extra_show_guid is set to true.
				intent.putExtra("KEY_SHOW_ID", (long)showId);
				startActivity(intent);
				AnalyticsTracker.trackPrizeSuccessTipsOkClick(this);
			}

		} else if (v == creditDetailView) {
			startActivity(new Intent(this, IntegrationDetailActivity.class));
		}
		// Every click ends here, including the close button, which has no branch of its own.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_prize_tips_layout);

		// When no counter is registered, credit and showId stay 0 and the credit text shows "0".
		CounterObservable counter = ObservableRegistry.getInstance().get(CounterObservable.class);
		if (counter != null) {
			credit = counter.total;
			showId = counter.count;
		}

		prizeCreditView = (TextView) findViewById(R.id.prize_credit);
		prizeCreditView.setText(String.valueOf(credit));

		creditDetailView = (TextView) findViewById(R.id.credit_detail);
		creditDetailView.setOnClickListener(this);

		((AspectRatioImageView) findViewById(R.id.go)).setOnClickListener(this);
		((ImageView) findViewById(R.id.close)).setOnClickListener(this);

		// Records that the tip was shown.
		AnalyticsTracker.trackPrizeSuccessTipsShow(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the page-view record started in onResume.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page-view record under the class's simple name.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
