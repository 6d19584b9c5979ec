/*
 * One row of a points history, showing a title, a time and the signed change in points.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.UserPointsLite;
import com.idyyg.tokohemat.R;

public class UserPointsItemView extends LinearLayout {
	
	private TextView titleText;
	private TextView timeText;
	private TextView pointsText;

	public UserPointsItemView(Context context) {
		this(context, null);
	}
	
	public UserPointsItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UserPointsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}
	
	private void setupView(Context context) {
		inflate(context, R.layout.user_points_item_view, this);
		titleText = (TextView) findViewById(R.id.title_text);
		timeText = (TextView) findViewById(R.id.created_at);
		pointsText = (TextView) findViewById(R.id.points_detail);
	}
	
	public void bind(UserPointsLite lite) {
		titleText.setText(lite.title);
		timeText.setText(lite.time);
		
		String text = String.valueOf(lite.amount);
		// Positive amounts get an explicit plus sign, negative ones already carry a minus from
		// valueOf, and zero shows as "0". So 15 gives "+15" and -5 gives "-5".
		if (lite.amount > 0) {
			text = "+" + text;
		}
		pointsText.setText(text);
	}

}
