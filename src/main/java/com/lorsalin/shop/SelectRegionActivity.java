/*
 * Lets the user pick a server region from a preset list and saves the choice. onCreate loads the
 * stored region into four fields, then builds one tappable row per preset area and marks the
 * stored one. Tapping a row moves the mark and copies that area's values into the fields. On first
 * run, submit saves the fields, resets the preset message timestamp, starts LoadingActivity and
 * kills the process. When the activity is opened with the switching extra, submit instead shows a
 * confirm dialog whose listeners read the same fields.
 */
package com.lorsalin.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.data.model.ServerArea;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.MessageConfig;
import com.util.AppPrefs;
import com.util.DensityUtil;

import java.util.List;

public class SelectRegionActivity extends TrackedActivity implements
		View.OnClickListener {

	private View topBarContainer;
	private LinearLayout areaContainer;
	private TextView firstRunTitle;
	private TextView submitButton;

	// data
	private List<ServerArea> serverAreas;
	/**
	 * These four fields hold the pending choice and are package-visible so RegionConfirmListener
	 * can save them.
	 */
	String serverUrl;
	String regionName;
	String regionCode;
	String currency;
	/**
	 * Set from the switching extra in onCreate; it picks the submit label and top bar, and
	 * firstRun takes its opposite value.
	 */
	private boolean switching = false;

	/**
	 * When true, submit saves at once instead of asking for confirmation.
	 */
	private boolean firstRun = false;

	private void initViews() {

		topBarContainer = findViewById(R.id.top_bar_container);
		areaContainer = (LinearLayout) findViewById(R.id.area_container);

		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		firstRunTitle = (TextView) findViewById(R.id.select_area_title_first_run);
		submitButton = (TextView) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		// Stays disabled until a row is selected, or until loadAreas finds a row matching the
		// stored region.
		submitButton.setEnabled(false);

		// onCreate must set switching before initViews, because it is read here.
		if (switching) {
			submitButton.setText(R.string.select_area_btn_save);
		} else {
			submitButton.setText(R.string.select_area_btn_next);
		}

		// create areas view
		loadAreas();

	}

	private void selectArea(View v) {

		for (ServerArea area : serverAreas) {

			// Rows are found by the code tag that loadAreas set on them.
			TextView areaView = (TextView) areaContainer.findViewWithTag(area.code);
			if (v == areaView) {
				areaView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
				regionCode = area.code;
				serverUrl = area.server;
				regionName = area.areaName;
				currency = area.currency;
			} else {
				areaView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			submitButton.setEnabled(true);

		}
	}

	private void loadAreas() {

		serverAreas = ServerArea.loadPresetAreas(this);

		for (ServerArea area : serverAreas) {

			TextView areaView = new TextView(this);
			LinearLayout.LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			areaView.setLayoutParams(params);
			areaView.setPadding(20, 20, 20, 20);
			areaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			areaView.setTag(area.code);
			areaView.setText(area.areaName);
			areaView.setOnClickListener(this);

			// regionCode must not be null here, since equals is called on it. A code matching no
			// preset area leaves every row unmarked and submit disabled.
			if (regionCode.equals(area.code)) {
				areaView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
				submitButton.setEnabled(true);
			}

			areaContainer.addView(areaView);

			View divider = new View(this);
			divider.setBackgroundColor(Color.parseColor("#e1e6ee"));
			// A half-dp divider, converted to pixels by DensityUtil, follows each row.
			areaContainer.addView(divider, new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
							.dpToPx(0.5)));

		}
	}

	private void showRegionDialog() {

		Dialog dialog = new Dialog(SelectRegionActivity.this, R.style.DialogTheme);
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_simple, null);
		dialog.setContentView(inflate);

		TextView title = (TextView) inflate.findViewById(R.id.dialog_title);
		TextView content = (TextView) inflate.findViewById(R.id.dialog_content);
		TextView leftBtn = (TextView) inflate.findViewById(R.id.dialog_btn_left);
		TextView rightBtn = (TextView) inflate.findViewById(R.id.dialog_btn_right);
		title.setText(R.string.language_switch);
		content.setText(R.string.language_switch_content);
		leftBtn.setText(R.string.cancel);
		rightBtn.setText(R.string.ok);

		// Only the dialog buttons close it; touching outside does not.
		dialog.setCanceledOnTouchOutside(false);

		rightBtn.setOnClickListener(new RegionConfirmListener(this, dialog));

		leftBtn.setOnClickListener(new RegionCancelListener(this, dialog));

		dialog.show();

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.back) {
			finish();
		} else if (v == submitButton) {

			// First run saves without a dialog and restarts through LoadingActivity, killing the
			// process right after that activity is started.
			if (firstRun) {
				AppPrefs.setServerAreaCode(SelectRegionActivity.this, regionCode);
				AppPrefs.setServerAreaName(SelectRegionActivity.this, regionName);
				AppPrefs.setServerUrl(SelectRegionActivity.this, serverUrl);
				AppPrefs.setServerAreaCurrency(SelectRegionActivity.this, currency);

				// Sets the stored preset last-modify value back to 0.
				MessageConfig.setPresetLastModify(SelectRegionActivity.this, 0);

				Intent intent = new Intent(SelectRegionActivity.this,
						LoadingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				Process.killProcess(Process.myPid());

			} else {
				showRegionDialog();
			}

		} else {
			// Every other click comes from an area row.
			selectArea(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_region);

		switching = getIntent().getBooleanExtra("switching", false);
		// Loaded before initViews, because loadAreas compares each area with regionCode.
		regionCode = AppPrefs.getServerAreaCode(this);
		serverUrl = AppPrefs.getServerUrl(this);
		regionName = AppPrefs.getServerAreaName(this);
		currency = AppPrefs.getServerAreaCurrency(this);

		initViews();

		if (switching) {
			topBarContainer.setVisibility(View.VISIBLE);
			firstRunTitle.setVisibility(View.GONE);
		} else {

			firstRun = true;

			// region 页面最上方占位做的透明框
			topBarContainer.setVisibility(View.INVISIBLE);
			firstRunTitle.setVisibility(View.VISIBLE);
		}

	}
}
