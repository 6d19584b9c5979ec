/*
 * Email sign-in screen: it checks the email and then the password, and on success calls
 * UserInfoHelper.loginEn with a PasswordLoginCallback that holds both values. A Facebook
 * LoginButton is set up with read permissions and a callback holding this activity, and
 * onActivityResult passes results to fbCallbackManager. From onCreate to onDestroy the activity
 * observes UserInfoHelper, and each notification runs SigninLoggedInCheck on the UI thread.
 * Sign-up opens RegistEmailActivity, and forgot-password opens a web page.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.data.model.UserInfoHelper;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.MessageDialog;
import com.util.BrowserHelper;

import java.util.Observable;
import java.util.Observer;

public class SigninActivity extends TrackedActivity implements View.OnClickListener, Observer {
    //邮箱
    private EditText emailEdit;
    //密码
    private EditText passwordEdit;
    //错误提示
    TextView errTipText;
    /**
     * Per-field error labels, emptied by clearErrorTips before a new error is set.
     */
    private TextView errTipEmail;
    private TextView errTipPassword;

    //Facebook登录
    private LoginButton facebookLoginButton;

    /**
     * Must run after setContentView; fbCallbackManager is created here, so onActivityResult
     * depends on this having run.
     */
    private void initViews() {
        final TextView title = (TextView) findViewById(R.id.title);
        //登陆页面的标题变为 Sign in
        title.setText(getResources().getString(R.string.sea_sign_in_title));

        FrameLayout close = (FrameLayout) findViewById(R.id.back);
        close.setOnClickListener(new SigninCloseListener(this));

        emailEdit = (EditText) findViewById(R.id.login_email);
        passwordEdit = (EditText) findViewById(R.id.login_password);

        errTipText = (TextView) findViewById(R.id.err_tip_text);
        errTipEmail = (TextView) findViewById(R.id.err_tip_email);
        errTipPassword = (TextView) findViewById(R.id.err_tip_password);

        // Clicks on these views go to onClick, which matches them by view id.
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_signup).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_facebook).setOnClickListener(this);
        findViewById(R.id.login_twitter).setOnClickListener(this);
        findViewById(R.id.login_gmail).setOnClickListener(this);
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button_fb);
        // facebook 登录
        facebookLoginButton.setReadPermissions("email", "public_profile ");
        fbCallbackManager = com.facebook.p.a();
        // 执行认证回调
        facebookLoginButton.a(fbCallbackManager, new FacebookProfileCallback(this));
    }
    // 提交登录验证
    private void submitLogin() {
        // Email is checked before password, so only one tip is shown; unlike registration, focus
        // does not move to the failing field.
        final String email = emailEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        if (!UserInfoHelper.checkEmail(email)) {
            clearErrorTips();
            errTipEmail.setText(R.string.err_tip_emmal);
        } else if (!UserInfoHelper.checkPassword(getApplicationContext(), password)) {
            clearErrorTips();
            errTipPassword.setText(R.string.err_tip_password);
        } else {
            // go to login
            UserInfoHelper.getInstance().loginEn(this, email, password, new PasswordLoginCallback(this, email, password)  );
        }
    }


    /**
     * The cancel listener is given the dialog as well as this activity.
     */
    final void showAccountAbnormalDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(Html.fromHtml(getString(R.string.account_abnormal_message)));
        dialog.setCancelTextRes(R.string.close);
        dialog.setCancelListener(new SigninDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Clears the two field labels and the general line along with its icon.
     */
    final void clearErrorTips() {
        errTipEmail.setText("");
        errTipPassword.setText("");
        errTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        errTipText.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        initViews();
        UserInfoHelper.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before super.onDestroy, so no update reaches a screen that is
        // being torn down.
        UserInfoHelper.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    //Facebook登录回调
    com.facebook.o  fbCallbackManager;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbCallbackManager.a(requestCode, resultCode, data);

        Profile profile = Profile.a();
        if(profile != null){
            profile.a(80, 80).getEncodedPath();
        }
    }

    @Override
    public void onClick(View v) {
        // Only sign-up, forgot-password and submit have cases here; other ids do nothing in this
        // switch.
        switch (v.getId()) {
            case R.id.login_signup:
                startActivity(new Intent(this, RegistEmailActivity.class));
                break;
            case R.id.login_forget_password:
                BrowserHelper.openInBrowser(this, "http://id.store.example/send_password_email");
                break;
            case R.id.login_submit:
                // 点击提交
                submitLogin();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observer callbacks can arrive on any thread, so the check is posted to the UI thread.
        this.runOnUiThread(new SigninLoggedInCheck(this));
    }

}
