/*
 * Phone-number registration screen built as three steps in one layout: enter the phone and request
 * a code, enter the SMS code, then set a password. initViews wires every step and ends by showing
 * only the phone step through showPhoneStep, which switches the three containers. The phone can
 * come from the launching intent, and the phone and code fields are package-visible; the callback
 * objects are all constructed with this activity. From onCreate to onDestroy the activity observes
 * UserInfoHelper, and each notification runs SigninFinishRunnable on the UI thread. A Facebook
 * button and SocialLoginManager provide a social sign-in path.
 */
package com.ui.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.social.login.LoginListener;
import com.social.login.SocialLoginManager;
import com.ui.view.AuthCodeButton;
import com.ui.view.MessageDialog;
import com.util.AnalyticsTracker;
import com.util.BrowserHelper;
import com.util.IntentUtil;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivity extends TrackedActivity implements View.OnClickListener, Observer {

    /**
     * Page name reported to Umeng in onPause and onResume.
     */
    private static final String  TAG                  = RegisterActivity.class.getSimpleName();

    private TextView             title;
    private View                 backButton;
    private View shareContainer;

    private TextView loginLink;
    /**
     * Hidden in initViews, but showPhoneStep still sets its text.
     */
    TextView stepTips;

    /**
     * showPhoneStep makes this container visible and hides the step 2 and step 3 containers.
     */
    View                         step1Container;
    private TextView             phoneTip;
    private EditText             phoneEdit;
    /**
     * Starts checked; each tap copies its checked state onto getCodeButton's enabled state.
     */
    CheckBox agreeCheckBox;
    View             getCodeButton;

    // for phone verification
    View step2Container;
    private TextView verifyTip;
    private EditText verifyCodeEdit;
    /**
     * Code button for step 2; it sends the code request itself and runs the resend countdown.
     */
    AuthCodeButton getCodeTip;
    private View submitCodeButton;
    private TextView message;

    View step3Container;
    private TextView passwordTip;
    private EditText passwordEdit;
    private ImageView showPasswordButton;
    /**
     * False means the password is masked; togglePasswordVisibility flips it and mirrors it onto
     * showPasswordButton's selected state.
     */
    private boolean              passwordVisible = false;
    private View                 submitButton;

    private TextView termsLink;
    /**
     * Read by verifyAuthCode and submitRegistration instead of the phone field; in this file it is
     * only set from the intent's extra_phone.
     */
    String                       phone;                   //phone. and code.
    String                       code;
    /**
     * Social-login listener, constructed with this activity.
     */
    LoginListener callback = new SocialLoginListener(this);

    /**
     * A null intent leaves phone unchanged, which is null on a fresh instance.
     */
    private void readPhoneFromIntent(final Intent intent) {
        if (intent != null) {
            this.phone = intent.getStringExtra("extra_phone");
        }
    }

    /**
     * String.format puts the phone into the format specifier of the verify_message resource.
     */
    private void showVerifyMessage(final String phone) {
        final String format = this.getString(R.string.verify_message);
        final String display = String.format(format, phone);
        this.message.setText(display);
    }

    /**
     * Tells where the code went and starts the resend countdown on the code button.
     */
    final void startCountdownTimer(final String phone) {
        // The message is set before the countdown starts, so the user sees where the code went as
        // the button begins counting.
        this.showVerifyMessage(phone);
        this.getCodeTip.startCountdown();
    }

    /**
     * Token sign-in for a phone; SignInCallback gets the phone as well as this activity.
     */
    final void loginWithToken(final String phone, final String token) {
        UserInfoHelper
            .getInstance()
            .loginWithToken(this, phone, token, new SignInCallback(this, phone));
    }

    /**
     * Expects readPhoneFromIntent to have run already, so that the phone field can be prefilled.
     */
    private void initViews() {

        //================================= title ===================================================
        this.title = (TextView) this.findViewById(R.id.title);
        this.title.setText(this.getString(R.string.quick_register_title));

        // back
        this.backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(this);

        // share
        this.shareContainer = this.findViewById(R.id.share);
        // Only the share image is hidden; the share container itself is made visible below.
        this.shareContainer.findViewById(R.id.share_image).setVisibility(View.GONE);

        // login
        this.loginLink = (TextView) this.findViewById(R.id.reg_log_in);

        this.shareContainer.setVisibility(View.VISIBLE);
        this.loginLink.setVisibility(View.VISIBLE);
        this.loginLink.setOnClickListener(this);

        this.stepTips = (TextView) this.findViewById(R.id.step_tips);
        this.stepTips.setVisibility(View.GONE);

        //=============================== step 1. phone=============================================
        this.phoneTip = (TextView) this.findViewById(R.id.phone_tip);
        this.phoneTip.setText(this.getString(R.string.phone_number));
        this.phoneEdit = (EditText) this.findViewById(R.id.phone_edit);
        // The field is prefilled only when a non-empty phone came in.
        if (!TextUtils.isEmpty(this.phone)) {
            this.phoneEdit.setText(this.phone);
        }

        // get code
        this.getCodeButton = this.findViewById(R.id.get_code_button);
        this.getCodeButton.setOnClickListener(this);

        this.step1Container = this.findViewById(R.id.step_1_contaienr);

        //=============================== step 2. verify code ======================================
        this.verifyTip = (TextView) this.findViewById(R.id.verify_tip);
        this.verifyTip.setText(this.getString(R.string.verify_code));
        this.verifyCodeEdit = (EditText) this.findViewById(R.id.verify_code_edit);
        this.getCodeTip = (AuthCodeButton) this.findViewById(R.id.get_code_tip);
        this.getCodeTip.setOnClickListener(this);

        // submit
        this.submitCodeButton = this.findViewById(R.id.submit_code_button);
        this.submitCodeButton.setOnClickListener(this);

        // message. verify
        this.message = (TextView) this.findViewById(R.id.message);

        // this step is hidden by default
        this.step2Container = this.findViewById(R.id.step_2_container);
        //=============================== step 3. password =========================================
        this.agreeCheckBox = (CheckBox) this.findViewById(R.id.agree);
        // Checked by default, so getCodeButton starts enabled.
        this.agreeCheckBox.setChecked(true);
        this.agreeCheckBox.setOnClickListener(this);

        this.termsLink = (TextView) this.findViewById(R.id.btn_term_of_service);
        // The text is the agreement string, a space, then the user-agreement string; the spans
        // split it at the length of the first. For example, a 10-character agreement string gives
        // [0,10) to AgreementToggleSpan and [10,end), the space plus the second string, to
        // ProtocolLinkSpan.
        final String agreement = this.getString(R.string.agreement) + " "
                                 + this.getString(R.string.user_agrement);
        final SpannableString spannable = new SpannableString(agreement);
        spannable.setSpan(
            new AgreementToggleSpan(this), 0, this.getString(R.string.agreement).length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at its edges.
        spannable.setSpan(
            new ProtocolLinkSpan(this), this.getString(R.string.agreement).length(),
            agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.termsLink.setText(spannable);
        // Without LinkMovementMethod, clickable spans in a TextView do not receive taps.
        this.termsLink.setMovementMethod(LinkMovementMethod.getInstance());

        this.passwordTip = (TextView) this.findViewById(R.id.password_tip);
        this.passwordTip.setText(this.getString(R.string.password));
        this.passwordEdit = (EditText) this.findViewById(R.id.password_edit);
        this.passwordEdit.setHint(R.string.password_hint);
        this.passwordEdit.setTypeface(Typeface.SANS_SERIF);
        this.showPasswordButton = (ImageView) this.findViewById(R.id.show_password);
        this.showPasswordButton.setOnClickListener(this);
        // Unselected matches the initial masked state held in passwordVisible.
        this.showPasswordButton.setSelected(false);

        this.submitButton = this.findViewById(R.id.submit);
        this.submitButton.setOnClickListener(this);

        this.step3Container = this.findViewById(R.id.step_3_container);

        //=========================Facebook=Login====================================================
        this.initFacebookLogin();

        //=============================================================================
        this.showPhoneStep(); // show phone step by default

    }

    private void initFacebookLogin() {
        this.findViewById(R.id.login_button_fb)
            .setOnClickListener(new FacebookLoginClickListener2(this));
    }

    /**
     * The cancel listener is given the dialog as well as this activity.
     */
    final void showAccountAbnormalDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(Html.fromHtml(this.getString(R.string.account_abnormal_message)));
        dialog.setCancelTextRes(R.string.close);
        dialog.setCancelListener(new RegisterDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Reads the phone from the field, not the phone field of the activity. An invalid number is
     * only reported to analytics and no request is sent. A valid one requests a code with purpose
     * register, and AuthCodeSendCallback keeps the typed phone.
     */
    private void sendAuthCode() {
        final String phone = this.phoneEdit.getText().toString();
        if (!UserInfoHelper.checkPhone(this, phone)) {
            //when the phone number is incorrect, we tracks an exception.
            AnalyticsTracker.trackRegPhoneError(this);
        } else {
            UserInfoHelper
                .getInstance()
                .getAuthCode(
                    RegisterActivity.this, phone, "register",
                    new AuthCodeSendCallback(this, phone));
        }
    }

    /**
     * The code format is checked first; verification then uses the stored phone, and
     * AuthCodeVerifyCallback keeps the entered code.
     */
    private void verifyAuthCode() {
        final String code = this.verifyCodeEdit.getText().toString();
        if (!UserInfoHelper.checkCode(this, code)) {
            AnalyticsTracker.trackRegVerCodeError(this);
        } else {
            UserInfoHelper.getInstance().verifyAuthCode(this, this.phone, code,
                    new AuthCodeVerifyCallback(this, code));
        }
    }

    /**
     * Logs the register_input_phone analytics event on every call, along with switching the
     * containers.
     */
    private void showPhoneStep() {
        this.step1Container.setVisibility(View.VISIBLE);
        this.step2Container.setVisibility(View.GONE);
        this.step3Container.setVisibility(View.GONE);
        this.stepTips.setText(Html.fromHtml(this.getString(R.string.register_step_1)));
        //显示手机号码的Tracks
        AnalyticsTracker.trackShareEvent(this, "register_input_phone");
    }

    /**
     * HideReturnsTransformationMethod shows the text in plain form, and
     * PasswordTransformationMethod masks it.
     */
    private void togglePasswordVisibility() {
        this.passwordVisible = !this.passwordVisible;
        if (this.passwordVisible) {
            this.passwordEdit.getTransformationMethod();
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        } else {
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        this.showPasswordButton.setSelected(this.passwordVisible);
    }

    /*
     * request a register auth code through the auth code button.
     */
    private void requestAuthCodeFromButton() {
        // The AuthCodeButton sends the register-purpose request for the typed phone, and
        // SendCodeCallback keeps that phone.
        final String phone = this.phoneEdit.getText().toString();
        this.getCodeTip.requestAuthCodeWithCallback(this, phone,
            "register", new SendCodeCallback(this, phone));
    }

    /**
     * Checks run in the order stored phone, stored code, typed password; the first failure is only
     * reported to analytics, with no message on screen. The call passes null for two of
     * registerAndLogin's arguments.
     */
    private void submitRegistration() {
        final String password = this.passwordEdit.getText().toString();
        if (!UserInfoHelper.checkPhone(this, this.phone)) {
            AnalyticsTracker.trackRegPhoneError(this);
        } else if (!UserInfoHelper.checkCode(this, this.code)) {
            AnalyticsTracker.trackRegVerCodeError(this);
        } else if (!UserInfoHelper.checkPassword(this, password)) {
            AnalyticsTracker.trackRegPwdError(this);
        } else {
            // go to register and login
            UserInfoHelper.getInstance().registerAndLogin(this, this.phone, password, this.code,
                    null, null, new RegisterCallback(this));
        }
    }

    /**
     * OK-only dialog; its OK listener is given the dialog and this activity.
     */
    final void showUxinDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleRes(R.string.uxin_login_title);
        dialog.setMessageRes(R.string.uxin_register_message);
        dialog.setOkTextRes(R.string.ok);
        dialog.setOkListener(new RegisterDialogFinishListener(this, dialog));
        dialog.show();
    }

    /**
     * Public wrapper so other classes can finish this screen.
     */
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to SocialLoginManager, which needs them to finish a social sign-in
        // started from this screen.
        SocialLoginManager instance = SocialLoginManager.getInstance();
        instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        // Views are matched by identity against the fields, so each must have been assigned in
        // initViews.
        if (v == this.backButton) {
            AnalyticsTracker.trackRegisterClose(this);
            this.finish();

        } else if (this.getCodeTip == v) {
            //获取登录短信
            this.requestAuthCodeFromButton();

        } else if (this.submitButton == v) {
            //提交用户登录
            this.submitRegistration();

        } else if (this.agreeCheckBox == v) {
            //点击同意
            final boolean press = this.agreeCheckBox.isChecked();
            // Getting a code is allowed only while the agreement box is checked.
            this.getCodeButton.setEnabled(press);

        } else if (v == this.termsLink) {
            BrowserHelper.openInBrowser(this, "http://id.store.example/protocol");

        } else if (this.showPasswordButton == v) {
            this.togglePasswordVisibility();

        } else if (this.getCodeButton == v) {
            //获取短信验证码
            this.sendAuthCode();

        } else if (this.submitCodeButton == v) {
            //验证短信
            this.verifyAuthCode();

        } else if (this.loginLink == v) {
            // Opens LoginActivity with clear-top, then finishes this screen.
            IntentUtil.startActivityClearTop(this, LoginActivity.class);
            this.finish();

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register);
        this.readPhoneFromIntent(this.getIntent());
        this.initViews();

        // Paired with deleteObserver in onDestroy; an observer left registered would keep this
        // finished activity referenced from the UserInfoHelper instance.
        UserInfoHelper.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoHelper.getInstance().deleteObserver(this);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        AnalyticsTracker.trackRegisterClose(this);
        // Back finishes the screen and consumes the event; other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page timing started in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Registration-open is tracked on every resume, not only the first.
        AnalyticsTracker.trackRegisterOpen(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observer callbacks can arrive on any thread, so the UI work is posted to the UI thread.
        this.runOnUiThread(new SigninFinishRunnable(this));
    }
}
