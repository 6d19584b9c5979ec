/*
 * Email sign-up screen: it collects a nickname, email, password and image captcha, checks them one
 * field at a time, and passes valid input to UserInfoHelper.registerAndLoginEn with an
 * EmailRegisterCallback that holds this activity. Each failed check first clears every error label
 * through clearErrorTips. It then fills only the label of the first failing field and moves focus
 * there, so at most one field error is shown at a time. Tapping the captcha image loads a captcha
 * for the typed email through CaptchaLoadTask. The log-in link opens SigninActivity and closes
 * this screen.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.activity.DialogActivity;

/**
 * 邮箱注册
 */
public class RegistEmailActivity extends TrackedActivity implements View.OnClickListener{

    //昵称
    private EditText nickNameEdit;
    //邮箱
    EditText emailEdit;
    //密码
    private EditText passwordEdit;
    //注册
    private TextView registerButton;
    //登录
    private TextView loginLink;
    //验证码
    private EditText codeEdit;
    //验证码图片
    ImageView captchaImage;

    /**
     * General error line, cleared together with its icon by clearErrorTips; it is package-private,
     * so other classes in this package can reach it.
     */
    TextView errTipText;
    //错误提示
    private TextView errTipEmail;
    private TextView errTipPassword;
    private TextView errTipCode;
    private TextView errTipNickname;

    /**
     * Must run after setContentView, because every lookup reads the inflated layout; submit, login
     * link and captcha image share onClick, which tells them apart by view id, while close and
     * email focus get their own listener objects.
     */
    private void initViews() {
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.sea_sign_up_title));
        FrameLayout close = (FrameLayout) findViewById(R.id.back);
        close.setOnClickListener(new RegistEmailCloseListener(this));

        nickNameEdit = (EditText) findViewById(R.id.reg_nick_name);
        emailEdit = (EditText) findViewById(R.id.reg_email);
        passwordEdit = (EditText) findViewById(R.id.reg_password);
        registerButton = (TextView) findViewById(R.id.reg_submit);
        loginLink = (TextView) findViewById(R.id.reg_log_in);
        codeEdit = (EditText) findViewById(R.id.reg_code);
        captchaImage = (ImageView) findViewById(R.id.reg_img_checkcode);

        errTipText = (TextView) findViewById(R.id.err_tip_text);
        errTipEmail = (TextView) findViewById(R.id.err_tip_email);
        errTipPassword = (TextView) findViewById(R.id.err_tip_password);
        errTipCode = (TextView) findViewById(R.id.err_tip_code);
        errTipNickname = (TextView) findViewById(R.id.err_tip_nickname);

        registerButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
    }

    /**
     * Checks run in the order nickname, email, password, code, and only the first failure is
     * reported; for example an empty nickname together with a bad email shows only the nickname
     * tip. The request is sent only when all four pass.
     */
    private void submitRegistration() {
        final String nickName = nickNameEdit.getText().toString();
        final String email = emailEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        final String code = codeEdit.getText().toString();

        if (TextUtils.isEmpty(nickName)) {
            // Clearing first stops a tip left from an earlier attempt from showing next to the new
            // one.
            clearErrorTips();
            errTipNickname.setText(R.string.sea_tip_nickname_empty);
            nickNameEdit.requestFocus();

        } else if (!UserInfoHelper.checkEmail(email)) {
            clearErrorTips();
            errTipEmail.setText(R.string.sea_tip_email_empty);
            emailEdit.requestFocus();

        } else if (!UserInfoHelper.checkPassword(getApplicationContext(), password)) {
            clearErrorTips();
            errTipPassword.setText(R.string.password_length_error);
            passwordEdit.requestFocus();

        } else if (TextUtils.isEmpty(code)) {
            clearErrorTips();
            errTipCode.setText(R.string.sea_tip_code_empty);
            codeEdit.requestFocus();

        } else {
            // go to register and login
            UserInfoHelper
                    .getInstance()
                    .registerAndLoginEn(
                        this, nickName, email, password, code, new EmailRegisterCallback(this));
        }
    }

    /**
     * Empties all five error labels and removes the drawable from the general one, which resets
     * the form's error state before a new message is set.
     */
    final void clearErrorTips() {
        errTipNickname.setText("");
        errTipEmail.setText("");
        errTipPassword.setText("");
        errTipCode.setText("");
        errTipText.setText("");
        errTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Opens DialogActivity with dialog_type 5 and finishes this screen, so pressing back does not
     * return to the filled-in form.
     */
    public void openDialogActivity() {
        Intent intent = new Intent(RegistEmailActivity.this, DialogActivity.class);
        intent.putExtra("dialog_type", 5);
        startActivity(intent);
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_submit:
                //提交注册
                submitRegistration();
                break;
            case R.id.reg_img_checkcode:
                //获取验证码
                String email = emailEdit.getText().toString();
                // The captcha request carries the email, so it is only made once the email passes
                // checkEmail; otherwise the error is shown on the field itself as HTML in a black
                // font tag.
                if (!UserInfoHelper.checkEmail(email)) {
                    emailEdit.setError(Html.fromHtml("<font color=black>" +
                            getResources().getString(R.string.sea_tip_email_empty) + "</font>"));
                    emailEdit.requestFocus();
                } else {
                    // The email fills the num parameter of the captcha request, and the task is
                    // given captchaImage as the view for its result.
                    String url = String.format("http://id.store.example/api/v1/getcaptcha?num=%s", email);
                    CaptchaLoadTask loadTask = new CaptchaLoadTask(this , captchaImage);
                    loadTask.execute(url);
                }
                break;
            case R.id.reg_log_in:
                // Finishing after starting sign-in keeps the two screens from stacking.
                startActivity(new Intent(this, SigninActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_regist_email);
        initViews();
    }
}
