/*
 * Collects feedback text and a contact field and sends both with FeedBackSubmitTask once the text
 * length is between 5 and 300 characters. The contact field is sent as typed, without any check.
 */
package com.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;

public class UserFeedBackActivity extends TrackedActivity implements View.OnClickListener{
	
	/**反馈信息*/
	private EditText feedbackContentInput;
	/**QQ*/
	private EditText qqInput;
	/**完成*/
    private TextView confirmView;
	
	/**标题栏目初始化*/
	private void initTitleBar(){
		((TextView)findViewById(R.id.title)).setText(R.string.feed_back);
		
		FrameLayout backBtn = (FrameLayout) findViewById(R.id.back);
		// The back button is handled by UserFeedBackCloseListener, which receives this activity.
		backBtn.setOnClickListener (new UserFeedBackCloseListener(this));
	}
	
	
	/**控件初始化*/
	private void initViews(){
		feedbackContentInput = (EditText)findViewById(R.id.feedback_content);
		qqInput = (EditText)findViewById(R.id.feedback_qq);
		confirmView = (TextView)findViewById(R.id.confirm_view);
		confirmView.setOnClickListener(this);
		
		initTitleBar();
	}
	
	/**检查长度后提交反馈*/
	private void submitFeedback(){
		 
		Editable editable = feedbackContentInput.getText();
		// The length must be at least 5 and at most 300: four characters give the too-short toast,
		// 301 give the too-long toast, and in both cases nothing is sent.
		if (TextUtils.isEmpty(editable) || editable.length() < 5) {
			Toast.makeText(this, R.string.tips_messge_too_short, Toast.LENGTH_SHORT).show();
			return;
		} else if (editable.length() > 300) {
			Toast.makeText(this, R.string.show_prize_content_too_long, Toast.LENGTH_SHORT).show();
			return;
		}
		 
		// The contact text is sent even when it is empty.
		new FeedBackSubmitTask(this, editable.toString(), qqInput.getText().toString()).execute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();	
	}
 
	@Override
	public void onClick(View v) {
		if (v == confirmView) {
			submitFeedback();
		}
	}
}
