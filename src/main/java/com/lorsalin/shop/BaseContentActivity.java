/*
 * Base for screens that share one title-bar layout. onCreate sets activity_base, looks up the
 * title, right-text, share and tips views, wires the back button, calls setupContent, and only
 * then calls handleIntent. Subclasses supply setupContent and handleIntent, and onNewIntent also
 * sends later intents to handleIntent. addContent adds a view that fills the content frame.
 */
package com.lorsalin.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsView;

public abstract class BaseContentActivity extends TrackedActivity {

	protected FrameLayout contentFrame;
	protected TextView titleView;
	protected TextView rightTextView;
	protected ImageView shareImage;
	protected TipsView tipsView;
	protected View shareButton;

	private void initViews() {

		contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		titleView = (TextView) findViewById(R.id.title);
		rightTextView = (TextView) findViewById(R.id.right_text);
		shareImage = (ImageView) findViewById(R.id.share_image);
		tipsView = (TipsView) findViewById(R.id.tips_view);
		shareButton = findViewById(R.id.share);

		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

		// Runs after the fields are assigned, so subclasses can use contentFrame and the title
		// views inside setupContent.
		setupContent();

	}

	protected void closeScreen() {
		finish();
	}

	protected abstract void handleIntent(Intent intent);

	protected void addContent(View v) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
		contentFrame.addView(v, params);
	}

	protected void setTitleText(String text) {
		titleView.setText(text);
	}

	protected abstract void setupContent();

	protected void showRightText(String text) {
		rightTextView.setText(text);
		// Shows the share button area with text in place of the share image.
		shareButton.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		initViews();
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
}
