/*
 * Builds the sign-in screen: phone and password fields, a remember-password checkbox, a
 * show-password toggle, links to the forgot-password and register screens, a social login button
 * and three info pages opened in the browser. onCreate wires the views, starts loading any saved
 * password and registers the activity as an observer of the UserInfoHelper singleton, and
 * onDestroy removes it again. A tap on the login button goes through login(), which validates the
 * input before handing phone and password to the helper with a callback object. When the helper
 * notifies observers, update posts a LoginStatusRunnable with runOnUiThread, so the runnable runs
 * on the main thread whatever thread sent the notification.
 */
package com.ui.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.PasswordStore;
import com.data.model.UserInfoHelper;
import com.data.api.NotificationSync;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.social.login.LoginListener;
import com.social.login.SocialLoginManager;
import com.ui.view.MessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.BrowserHelper;

import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends TrackedActivity implements View.OnClickListener, Observer {
	
	/**
	 * Used as the page name for the analytics page start and end calls in onResume and onPause.
	 */
	private static final String logTag = LoginActivity.class.getSimpleName();
    EditText phoneEdit;
    EditText passwordEdit;
    CheckBox rememberPassword;

    boolean rememberLogin;
    String savedPhone;

    boolean passwordsLoaded;

    LoginListener loginListener = new LoginResultCallback(this);

    private TextView titleView;
	private TextView forgetPasswordButton;
	private TextView loginButton;
	private TextView registerButton;
	private View backButton;
    private ImageView showPasswordButton;
    /**
     * Starts false to match the masked default of the password field and the unselected toggle
     * icon set in initViews.
     */
    private boolean passwordVisible = false;
    
    private TextView aboutLuckyShopView;
    private TextView consumerProtectionView;
    private TextView privacyProtocolView;

    /**
     * Package-private, so other classes in this package can call it; the userId goes both to the
     * helper and to the LoginInfoCallback that receives the outcome.
     */
    final void loginWithToken(String userId, String token) {
        UserInfoHelper.getInstance().loginWithToken(this, userId, token, new LoginInfoCallback(this, userId));
    }

    private void initViews() {
    	phoneEdit = (EditText) findViewById(R.id.phone_edit);
		forgetPasswordButton = (TextView) findViewById(R.id.forget_password);
		// The string resource is parsed as HTML, so any markup in it is rendered rather than shown
		// as text.
		forgetPasswordButton.setText(Html.fromHtml(getString(R.string.forget_password)));
		forgetPasswordButton.setOnClickListener(this);
		
		loginButton = (TextView) findViewById(R.id.login_button);
		loginButton.setText(getString(R.string.login));
		loginButton.setOnClickListener(this);
		
		registerButton = (TextView) findViewById(R.id.register_button);
		registerButton.setText(getString(R.string.register));
		registerButton.setOnClickListener(this);
		
		backButton = (View) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.sea_signin_title);
		
		showPasswordButton = (ImageView) findViewById(R.id.show_password);
		showPasswordButton.setOnClickListener(this);
		showPasswordButton.setSelected(false);
		
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        passwordEdit.setTypeface(Typeface.SANS_SERIF);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        rememberPassword = (CheckBox) findViewById(R.id.remember_parssword);
        // The checkbox starts from the preference held by PasswordStore, not from a fixed default.
        rememberPassword.setChecked(PasswordStore.canRememberPassword(this));
        rememberPassword.setOnClickListener(new RememberPasswordListener(this));
        // This watcher is attached to the phone field, while the one above watches the password
        // field.
        phoneEdit.addTextChangedListener(new PasswordAutoFillWatcher(this));
        
        aboutLuckyShopView = (TextView)findViewById(R.id.about_lucky_shop);
        consumerProtectionView = (TextView)findViewById(R.id.consumer_protection_description);
        privacyProtocolView = (TextView)findViewById(R.id.privacy_protocol);
        aboutLuckyShopView.setOnClickListener(this);
        consumerProtectionView.setOnClickListener(this);
        privacyProtocolView.setOnClickListener(this);
    }

    private void initFacebookLogin() {
        findViewById(R.id.login_button_fb).setOnClickListener(
        		new FacebookLoginClickListener(this));
    }

    /**
     * Flips the flag first and then applies the matching transformation:
     * HideReturnsTransformationMethod shows the password as plain text and
     * PasswordTransformationMethod masks it. The selected state of the icon follows the flag, so
     * the two stay in step.
     */
    private void togglePasswordVisibility() {
    	passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        showPasswordButton.setSelected(passwordVisible);
    }

    /**
     * Checks stop at the first failure, phone before password, and nothing is sent unless both
     * pass; the callback is given both values along with the result.
     */
    private void login() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!UserInfoHelper.checkPhone(this, phone)) {
            return;
        }
        if (!UserInfoHelper.checkPassword(this, password)) {
            return;
        }
        UserInfoHelper.getInstance().login(this, phone, password, new LoginSuccessCallback(this, phone, password));
    }

    /**
     * Shows a message-only dialog with a single close button whose listener receives the dialog,
     * so it can dismiss it.
     */
    final void showAccountAbnormalDialog() {
    	MessageDialog dialog = new MessageDialog(this);
    	dialog.setMessage(Html.fromHtml(getString(R.string.account_abnormal_message)));
    	dialog.setCancelTextRes(R.string.close);
    	dialog.setCancelListener(new DismissClickListener(this, dialog));
    	dialog.show();
    }
    
    /**
     * Shows a dialog whose single OK button goes through RegisterClickListener rather than just
     * dismissing.
     */
    final void showUxinLoginDialog() {
    	MessageDialog dialog = new MessageDialog(this);
    	dialog.setTitleRes(R.string.uxin_login_title);
    	dialog.setMessageRes(R.string.uxin_login_message);
    	dialog.setCancelTextRes(R.string.ok);
    	dialog.setCancelBackground(R.drawable.selector_btn_with_red_color);
    	dialog.setCancelListener(new RegisterClickListener(this, dialog));
    	dialog.show();
    }

    /**
     * Starts LoadPasswordTask and returns at once; onCreate does not wait for it to finish.
     */
    private void loadSavedPassword() {
        new LoadPasswordTask(this).execute();
    }

    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Forwards every activity result to SocialLoginManager, so a social login flow started
        // from this screen gets its result.
        SocialLoginManager.getInstance().onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in initViews; a click on any other
        // view does nothing.
        if (view == forgetPasswordButton) {
        	startActivity(new Intent(this, ForgetActivity.class));
        	AnalyticsTracker.trackDetailHistoryClick(this);
        } else if (view == backButton) {
        	AnalyticsTracker.trackLoginBack(this);
        	finish();
        } else if (view == loginButton) {
        	AnalyticsTracker.trackLoginSubmit(this);
            login();
        } else if (view == registerButton) {
        	AnalyticsTracker.trackLoginRegister(this);
        	startActivity(new Intent(this, RegisterActivity.class));
        } else if (showPasswordButton == view) {
        	togglePasswordVisibility();
        } else if (aboutLuckyShopView == view) {
        	// Each of the three info links opens a fixed page in the browser through
        	// BrowserHelper.
        	BrowserHelper.openInBrowser(this,"http://id.store.example/about");
        } else if (consumerProtectionView == view) {
        	BrowserHelper.openInBrowser(this,"http://id.store.example/consumer_protection");
        } else if (privacyProtocolView == view) {
        	BrowserHelper.openInBrowser(this,"http://id.store.example/privacy_policy");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initViews();
        initFacebookLogin();
        loadSavedPassword();
        // Registration comes after the views exist, so an update that arrives early finds them
        // initialized.
        UserInfoHelper.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the observer before destruction stops the singleton from keeping a reference to
        // this finished activity.
        UserInfoHelper.getInstance().deleteObserver(this);
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key records analytics and finishes, then the event still goes on to the
    	// superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		AnalyticsTracker.trackLoginBack(this);
    		finish();
    	}
    	return super.onKeyDown(keyCode, event);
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
		AnalyticsTracker.trackLoginOpen(this);
		// Makes sure the sync singleton exists, then clears its sync ids each time this screen
		// comes to the front.
		NotificationSync.getInstance();
		NotificationSync.resetSyncIds();
	}

	@Override
    public void update(Observable observable, Object o) {
        runOnUiThread(new LoginStatusRunnable(this));
    }

}
