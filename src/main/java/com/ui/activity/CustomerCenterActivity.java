/*
 * Extends the FAQ screen into a service center, swapping in its own layout, question and answer
 * arrays, and title. It also adds support contact links, tutorial links, and feedback and contact
 * rows. FAQActivity.onCreate calls the overridden setLayout and initViews, so the views exist
 * before this class's onCreate installs the question click listener. Taps on tutorial and
 * navigation rows are stored as label pairs in clickEvents. Each pair is sent to analytics when
 * the next such tap occurs or when the screen is destroyed.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.ui.browser.BrowserUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.BrowserHelper;
import com.util.MailIntents;
import com.util.SupportHelper;

import java.util.HashMap;

public class CustomerCenterActivity extends FAQActivity implements View.OnClickListener {
	private static final String pageName2 = CustomerCenterActivity.class.getSimpleName();

	private TextView supportQqView;
	private TextView supportEmailView;
	private TextView supportPhoneView;
	private TextView supportTimeView;

	private TextView userGuideView;
	private TextView winRulesView;
	private TextView awardStepView;
	private TextView moreQuestionsView;
	private RelativeLayout feedBackLayout;
	private RelativeLayout contactSupportLayout;

	/**
	 * Holds at most one entry, because every tap that records a pair flushes the map first.
	 */
	HashMap<String, String> clickEvents = new HashMap<String, String>();

	// Sends the collected click events and starts a new batch
	final void reportClickEvents() {
		// An empty map sends nothing, so flushing twice in a row, or flushing a screen with no
		// tracked taps, reports no empty event.
		if (!clickEvents.isEmpty()) {
			AnalyticsTracker.trackCustomerCenterShow(this, clickEvents);
			clickEvents.clear();
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_new_faq);
	}

	@Override
	protected void setupTitleBar() {
		// When opened from settings the title shows the questions label; otherwise it shows the
		// service center label.
		boolean fromSettings = getIntent().getBooleanExtra("CustomerCenterActivity.KEY_FROM_SETTINGS", false);
		TextView titleText = (TextView) findViewById(R.id.title);
		if (fromSettings) {
			titleText.setText(R.string.questions);
		} else {
			titleText.setText(R.string.service_center);
		}
		FrameLayout backButton = (FrameLayout) findViewById(R.id.back);
		backButton.setOnClickListener(new CustomerCenterCloseListener(this));
	}

	@Override
	protected void initViews() {
		supportEmailView = (TextView) findViewById(R.id.support_email);
		supportEmailView.setOnClickListener(this);
		supportQqView = (TextView) findViewById(R.id.support_qq);
		supportQqView.setOnClickListener(this);
		supportPhoneView = (TextView) findViewById(R.id.support_phone_number);
		supportPhoneView.setOnClickListener(this);
		supportTimeView = (TextView) findViewById(R.id.support_time);

		// The support strings are parsed as HTML so that markup inside the resources is rendered.
		supportEmailView.setText(Html.fromHtml(getString(R.string.receive_tips_email)));
		supportQqView.setText(Html.fromHtml(getString(R.string.support_qq)));
		supportPhoneView.setText(Html.fromHtml(getString(R.string.support_phone_number)));
		supportTimeView.setText(Html.fromHtml(getString(R.string.support_time)));

		feedBackLayout = (RelativeLayout) findViewById(R.id.feed_back_layout);
		contactSupportLayout = (RelativeLayout) findViewById(R.id.contact_support_layout);
		feedBackLayout.setOnClickListener(this);
		contactSupportLayout.setOnClickListener(this);

		userGuideView = (TextView) findViewById(R.id.user_guide);
		winRulesView = (TextView) findViewById(R.id.win_rules);
		awardStepView = (TextView) findViewById(R.id.award_step);
		moreQuestionsView = (TextView) findViewById(R.id.more_questions);

		userGuideView.setOnClickListener(this);
		winRulesView.setOnClickListener(this);
		awardStepView.setOnClickListener(this);
		moreQuestionsView.setOnClickListener(this);

		// These calls repeat FAQActivity.initViews, since this override does not call super;
		// without them the title bar and question list would never be set up.
		setupTitleBar();
		setupList();
	}

	@Override
	protected String[] getQuestionTexts() {
		return getResources().getStringArray(R.array.question_texts);
	}

	@Override
	protected String[] getAnswerTexts() {
		return getResources().getStringArray(R.array.answer_texts);
	}

	@Override
	public void onClick(View v) {
		if (v == feedBackLayout) {
			// Each tracked tap first sends the previous tap's event and then records its own,
			// which goes out on the next tap or in onDestroy.
			reportClickEvents();
			clickEvents.put("反馈消息", "反馈消息");
			startActivity(new Intent(this, UserFeedBackActivity.class));
		} else if (v == contactSupportLayout) {
			reportClickEvents();
			clickEvents.put("联系客服", "联系客服");
		} else if (v == userGuideView) {
			reportClickEvents();
			clickEvents.put("查看教程", "新手教程");
			BrowserUtil.openUrl(this, "http://id.store.example/tutorial",
					getString(R.string.new_user_guider));
		} else if (v == winRulesView) {
			reportClickEvents();
			clickEvents.put("查看教程", "开奖规则");
			BrowserHelper.openInBrowser(this, "http://id.store.example/about");
		} else if (v == awardStepView) {
			reportClickEvents();
			clickEvents.put("查看教程", "领奖与晒单");
			BrowserUtil.openUrl(this, "http://id.store.example/awardflow",
					getString(R.string.award_step));
		} else if (v == moreQuestionsView) {
			reportClickEvents();
			clickEvents.put("点击问题", "更多问题");
			// Opens the plain FAQActivity, which uses its own question arrays and title.
			startActivity(new Intent(this, FAQActivity.class));
		} else if (v == supportEmailView) {
			// The three contact links act immediately and are not recorded in clickEvents.
			MailIntents.openMail(this);
		} else if (v == supportQqView) {
			SupportHelper.showQqSupport(this);
		} else if (v == supportPhoneView) {
			SupportHelper.showPhoneSupport(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate, because the adapter that takes the listener is only
		// built by setupList during the parent's onCreate. Called earlier, setCallback would find
		// a null adapter and do nothing.
		setCallback(new FaqQuestionClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Sends the last pending click before teardown.
		reportClickEvents();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName2);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName2);
		MobclickAgent.onResume(this);
	}

}
