/*
 * Shows a full-width progress dialog with no title and a changeable message. The message is kept
 * in a field so it can be set before the views exist; bindViews and onStart copy it into the text
 * view.
 */
package com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

/**
 * 加载进度条。可自定义提示内容
 */
public class LoadingDialog extends Dialog {

	/**
	 * 进度条
	 */
	private ProgressBar progressBar;

	/**
	 * 进度条 提示消息
	 */
	private TextView messageView;
	
	private CharSequence message;

	public LoadingDialog(Context context) {
		super(context, R.style.DialogTheme);
	}
	
	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		messageView = (TextView) findViewById(R.id.message);
		// 设置提示消息
		messageView.setText(message);
	}
	
	/**
	 * Can be called before show(): the text view stays null until onCreate, so the value is stored
	 * and applied then.
	 */
	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 等待对话框 取消 标题内容
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.progress_dialog);
		// 设置窗口宽度占满屏幕
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bindViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		messageView.setText(message);
	}
}
