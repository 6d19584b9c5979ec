/*
 * Shows a static result screen with the pay result title, and hands the back, detail and
 * question-tips clicks to three listener objects, each built with this activity.
 */
package com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;

public class BuyResultConfirmActivity extends TrackedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result_confirm);
		setupViews();
	}

	private void setupViews() {
		((TextView) this.findViewById(R.id.title))
				.setText(R.string.pay_result_title);
		this.findViewById(R.id.back).setOnClickListener(
				new ConfirmCloseClickListener(this));
		this.findViewById(R.id.detail_button).setOnClickListener(
				new PayHistoryClickListener(this));

		this.findViewById(R.id.question_tips).setOnClickListener(new ConfirmActionClickListener(this));
	}

}
