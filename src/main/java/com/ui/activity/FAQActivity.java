/*
 * Shows a list of questions that expand to reveal answers, with a title bar and back button, and
 * reports page display and timing to analytics. onCreate runs setLayout and then initViews;
 * subclasses replace those steps, the text arrays and the title while keeping the same flow.
 * setupList loads the question and answer arrays into fields before building the adapter with this
 * activity.
 */
package com.ui.activity;

import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;

public class FAQActivity extends TrackedActivity {
	private static final String pageName = FAQActivity.class
			.getSimpleName();

	private ExpandableListView questionList;
	private ExpandableListAdapter questionAdapter;

	/**
	 * Package-visible and filled in setupList before the adapter, which receives this activity, is
	 * created.
	 */
	String[] questions, answers;

	protected void setLayout() {
		setContentView(R.layout.activity_faq);
	}

	/**
	 * Has an effect only after setupList has built the adapter; called earlier, it does nothing.
	 */
	public void setCallback(FaqGroupExpandListener callback) {
		if (questionAdapter != null && questionAdapter instanceof FaqExpandableAdapter) {
			((FaqExpandableAdapter) questionAdapter).setExpandListener(callback);
		}
	}

	protected void setupTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getTitleText());
		FrameLayout backButton = (FrameLayout) findViewById(R.id.back);
		backButton.setOnClickListener(new FaqCloseListener(this));
	}

	protected void initViews() {
		setupTitleBar();
		setupList();
	}

	protected String[] getQuestionTexts() {
		return getResources().getStringArray(R.array.more_questions2);
	}

	protected String[] getAnswerTexts() {
		return getResources().getStringArray(R.array.more_answers);
	}

	protected String getTitleText() {
		return getString(R.string.questions);
	}

	protected void setupList() {
		questionList = (ExpandableListView) findViewById(R.id.question_list);
		// Passing null removes the default expand arrow from each group row.
		questionList.setGroupIndicator(null);
		questions = getQuestionTexts();
		answers = getAnswerTexts();
		questionAdapter = new FaqExpandableAdapter(FAQActivity.this, questionList);
		questionList.setAdapter(questionAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		initViews();
		AnalyticsTracker.trackFaqShow(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

}
