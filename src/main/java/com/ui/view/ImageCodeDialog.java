/*
 * Dialog that shows an image code fetched for a phone number, takes the typed answer and checks it
 * with the server. It holds one load task and one verify task; starting either cancels the
 * previous one of that kind, and dismissing cancels both through ImageCodeDismissListener. The
 * tasks call back into showStub, showResult, codeImage and the owning AuthCodeButton.
 */
package com.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.idyyg.tokohemat.R;

class ImageCodeDialog extends Dialog implements View.OnClickListener {

	/**
	 * The button that opened the dialog; VerifyCodeTask starts its countdown after a passed check.
	 */
	final AuthCodeButton owner;
	private View okButton;
	private View cancelButton;
	ImageView codeImage;
	private EditText codeEdit;
	private ImageCodeLoadTask imageLoadTask;
	private VerifyCodeTask verifyTask;
	private View changeButton;

	private View checkResult;
	private View stubView;
	private String phone;

	public ImageCodeDialog(AuthCodeButton owner, Context context, String phone) {
		super(context, R.style.CustomDialogTheme);
		this.owner = owner;
		this.phone = phone;
	}

	private void initViews() {
		codeImage = (ImageView) findViewById(R.id.image);
		codeEdit = (EditText) findViewById(R.id.edit);

		changeButton = findViewById(R.id.change_button);
		changeButton.setOnClickListener(this);
		okButton = findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		checkResult = findViewById(R.id.check_result);
		stubView = findViewById(R.id.stub);
		// Cancelling both tasks on dismiss keeps their results from reaching a closed dialog.
		setOnDismissListener(new ImageCodeDismissListener(this));
		
		// The first image loads as soon as the views exist, with no tap on the change button
		// needed.
		loadCode();
	}

	/**
	 * checkResult and stubView take turns: showResult shows the first and hides the second, and
	 * showStub does the reverse.
	 */
	final void showResult() {
		checkResult.setVisibility(View.VISIBLE);
		stubView.setVisibility(View.GONE);
	}

	final void showStub() {
		checkResult.setVisibility(View.GONE);
		stubView.setVisibility(View.VISIBLE);
	}

	private void loadCode() {
		// Cancelling the old task first means a slow earlier request cannot replace a newer image,
		// since a cancelled AsyncTask skips onPostExecute.
		cancelLoadCode();
		imageLoadTask = new ImageCodeLoadTask(this, getContext(), phone);
		imageLoadTask.execute();
	}
	
	final void cancelLoadCode(){
		if (imageLoadTask != null) {
			imageLoadTask.cancel(true);
		}
	}

	private void verify() {
		cancelVerify();
		// The typed text is read when OK is tapped, and it is sent even when empty.
		verifyTask = new VerifyCodeTask(this, phone, codeEdit.getText().toString());
		verifyTask.execute();
	}

	final void cancelVerify(){
		if (verifyTask != null) {
			verifyTask.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == changeButton) {
			loadCode();
		} else if (v == okButton) {
			verify();
		} else if (v == cancelButton) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_image_code);
		// The window fills the screen width, and its height wraps the content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		initViews();
	}
}
