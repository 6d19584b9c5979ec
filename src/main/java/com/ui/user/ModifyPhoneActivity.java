/*
 * Runs either a change of phone number or the binding of a phone number to the account, chosen by
 * the integer extra "extra_operation" read in onCreate. The mode sets the title, decides whether
 * the password row shows, picks the action string used to request a verification code, and picks
 * the request that submit sends through the UserInfoHelper singleton. submit validates phone, then
 * code, then (in bind mode only) the password before calling modifyPhone or bindPhone.
 */
package com.ui.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.UserInfoHelper;
import com.data.api.ModifyInfo;
import com.data.api.ShowParams;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.AuthCodeButton;
import com.umeng.analytics.MobclickAgent;

public class ModifyPhoneActivity extends TrackedActivity implements View.OnClickListener {
	
	private static final String logTag = ModifyPhoneActivity.class.getSimpleName();
	
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private AuthCodeButton getCodeButton;
    private TextView okButton;
    
    private View backButton;
    private TextView titleView;
    private EditText passwordEdit;
    private ImageView showPasswordButton;
    private View passwordContainer;
    
    // 0 = modify phone, 1 = bind phone
    private int operation = 0;

    /**
     * Sends only the new phone and the verification code; no password is involved in this mode.
     */
    private void modifyPhone(String phone, String code) {
        ModifyInfo modifyInfo = new ModifyInfo();
        modifyInfo.phone = phone;
        modifyInfo.authCode = code;
        UserInfoHelper.getInstance().modify(this, modifyInfo, new ModifyPhoneCallback(this));
    }

    /**
     * Reuses ShowParams with type "phone" as a carrier: imageUrl holds the verification code,
     * title the phone number and subtitle the password.
     */
    private void bindPhone(String phone, String password, String code) {
    	ShowParams showParam = new ShowParams("phone");
    	showParam.imageUrl = code;
    	showParam.title = phone;
    	showParam.subtitle = password;
    	UserInfoHelper.getInstance().bindThird(this, showParam, new BindPhoneCallback(this, phone));
    }
	
	private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
        getCodeButton = (AuthCodeButton) findViewById(R.id.get_code);
        getCodeButton.setText(getString(R.string.get_verify_code));
        getCodeButton.setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.ok);
        okButton.setText(getString(R.string.ok));
        okButton.setOnClickListener(this);
        backButton = (View) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        passwordContainer = findViewById(R.id.password_container);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.setTypeface(Typeface.SANS_SERIF);
		showPasswordButton = (ImageView) findViewById(R.id.show_password);
		showPasswordButton.setOnClickListener(this);
		showPasswordButton.setSelected(false);
        
        titleView = (TextView) findViewById(R.id.title);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
        // A mode other than 0 or 1 leaves the title and the password row as the layout defines
        // them.
        if(operation == 1){
        	titleView.setText(R.string.bind_phone_title);
        	passwordContainer.setVisibility(View.VISIBLE);
        }else if(operation == 0){
        	titleView.setText(R.string.modify_phone_title);
        	passwordContainer.setVisibility(View.GONE);
        }
    }
	
	/**
	 * The password is read in every mode but checked and sent only when operation is 1. For any
	 * other value besides 0 the checks still run, but neither request is sent.
	 */
	private void submit() {
		String phone = phoneEdit.getText().toString();
		String code = verifyCodeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
        if (!UserInfoHelper.checkPhone(this, phone)) {
            return;
        }
        if (!UserInfoHelper.checkCode(this, code)) {
            return;
        }
        if(operation == 1){
        	if (!UserInfoHelper.checkPassword(this, password)) {
                return;
            }
        }
        if(operation == 0){
        	 modifyPhone(phone, code);
        }else if(operation == 1){
        	bindPhone(phone, password, code);
        }
    }
	
	/**
	 * The current state is read from the field's transformation method rather than from a flag, so
	 * it starts out masked because initViews sets PasswordTransformationMethod.
	 */
	private void togglePasswordVisibility() {
        if (passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
        	passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        	showPasswordButton.setSelected(true);
        } else {
        	passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        	showPasswordButton.setSelected(false);
        }
	}
	
	/**
	 * The phone is passed without local validation; the action string tells AuthCodeButton which
	 * kind of code to request, "third_bind" in bind mode and "changephone" otherwise.
	 */
	public void requestVerifyCode() {
        String phone = phoneEdit.getText().toString();
        String action = (operation == 1) ? "third_bind" : "changephone";
        getCodeButton.requestAuthCode(this, phone, action);
    }

    @Override
    public void onClick(View view) {
        if (getCodeButton == view) {
            requestVerifyCode();
        } else if (okButton == view) {
            submit();
        } else if (backButton == view) {
        	finish();
        } else if (showPasswordButton == view) {
        	togglePasswordVisibility();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.modify_phone);
        // Must be read before initViews, which uses it to configure the title and password row; a
        // missing extra means modify mode.
        operation = getIntent().getIntExtra("extra_operation", 0);
        initViews();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}
}
