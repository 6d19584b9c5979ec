/*
 * Full-screen dialog shown by LevelUpdateActivity to announce a new level, with the number and
 * name read from that activity. Every exit finishes the activity. The close button dismisses
 * first, the go button opens MyLevelActivity with clear-top, and a cancel goes through
 * LevelUpdateCancelListener.
 */
package com.lorsalin.shop.level;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.IntentUtil;

public class LevelUpdateDialog extends Dialog implements View.OnClickListener {

	private View closeButton;
	private View goButton;
	private TextView levelNumberView;
	private TextView levelNameView;
	
	final LevelUpdateActivity activity;

	public LevelUpdateDialog(LevelUpdateActivity activity, Context context) {
		super(context, R.style.dialog_style);
		this.activity = activity;
		Window window = getWindow();
		// Removing the decor padding and setting MATCH_PARENT on the window attributes makes the
		// dialog cover the screen instead of the default dialog size.
		window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
	}
	
	/**
	 * finish runs after either branch, so both buttons end the activity.
	 */
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			dismiss();
		} else if(v == goButton) {
			IntentUtil.startActivityClearTop(activity, MyLevelActivity.class);
		}
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_level_update);
		
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		goButton = findViewById(R.id.go);
		goButton.setOnClickListener(this);
		
		levelNumberView = (TextView) findViewById(R.id.level_number);
		levelNameView = (TextView) findViewById(R.id.level_name);
		// onCreate runs on the first show, so levelNumber and levelName must already be set on the
		// activity by then.
		levelNumberView.setText(String.format(activity.getString(R.string.level_number_format), activity.levelNumber));
		levelNameView.setText(activity.levelName);
		
		this.setOnCancelListener(new LevelUpdateCancelListener(this));
	}
	
}
