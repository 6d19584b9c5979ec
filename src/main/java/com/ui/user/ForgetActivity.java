/*
 * Password recovery screen in two steps that share one layout. The first panel takes a phone
 * number and a verification code, which AuthCodeButton requests with the "changepwd" purpose. Next
 * validates both and calls UserInfoHelper.verifyAuthCode with ForgetCodeCallback. showResetStep
 * hides that panel and shows the new-password panel. Its OK button sends the phone, password and
 * the same code to resetPassword with ForgetFinishCallback. onClick picks the action by comparing
 * the clicked view with each stored button. Umeng tracks the page between onResume and onPause.
 */
package com.ui.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.AuthCodeButton;
import com.umeng.analytics.MobclickAgent;

public class ForgetActivity extends TrackedActivity implements View.OnClickListener {
    private static final String pageName = ForgetActivity.class.getSimpleName();
    private AuthCodeButton codeButton;

    private EditText codeEdit;
    private View backButton;
    private View forgetContent;
    private View passwordContent;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private TextView nextButton;
    private TextView okButton;
    private boolean passwordVisible = false;
    private ImageView showPasswordButton;
    private TextView titleView;

    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.forget);
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        codeEdit = (EditText) findViewById(R.id.verify_code_edit);

        codeButton = (AuthCodeButton) findViewById(R.id.get_code);
        codeButton.setText(getString(R.string.get_verify_code));
        codeButton.setOnClickListener(this);

        okButton = (TextView) findViewById(R.id.ok);
        okButton.setText(getString(R.string.ok));
        okButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setText(getString(R.string.next));
        nextButton.setOnClickListener(this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.forget_title));

        forgetContent = findViewById(R.id.forget_content);
        passwordContent = findViewById(R.id.passowrd_content);
        // The reset panel starts hidden, and within this class only showResetStep shows it.
        passwordContent.setVisibility(View.GONE);

        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        codeEdit = (EditText) findViewById(R.id.verify_code_edit);

        showPasswordButton = (ImageView) findViewById(R.id.show_password_button);
        showPasswordButton.setOnClickListener(this);
        // The eye button starts unselected because passwordVisible begins as false.
        showPasswordButton.setSelected(passwordVisible);
    }

    private void resetPassword2() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Short-circuit: the password is checked only after the phone passes, and the code is sent
        // without a local check.
        if (UserInfoHelper.checkPhone(this, phone) && UserInfoHelper.checkPassword(this, password)) {
            String code = codeEdit.getText().toString();
            UserInfoHelper.getInstance().resetPassword(this, phone, password, code, new ForgetFinishCallback(this));
        }
    }

    private void verifyCode() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (UserInfoHelper.checkPhone(this, phone) && UserInfoHelper.checkCode(this, code)) {
            UserInfoHelper.getInstance().verifyAuthCode(this, phone, code, new ForgetCodeCallback(this));
        }
    }

    /**
     * Package-visible and final so that helpers such as the code callback can switch panels. It
     * changes only visibility and title; the field contents stay as typed.
     */
    final void showResetStep() {
        titleView.setText(getString(R.string.reset_password_title));
        forgetContent.setVisibility(View.GONE);
        passwordContent.setVisibility(View.VISIBLE);
    }

    private void togglePasswordVisibility() {
        this.passwordVisible = !this.passwordVisible;
        // HideReturnsTransformationMethod shows the plain text, while PasswordTransformationMethod
        // masks it. The selected state is updated last so the icon matches the new mode.
        if (this.passwordVisible) {
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        this.showPasswordButton.setSelected(this.passwordVisible);
    }

    public void requestAuthCode() {
        // Passes the phone field as typed, without the checkPhone call that the other actions
        // make.
        this.codeButton.requestAuthCode(this, this.phoneEdit.getText().toString(), "changepwd");
    }

    public void onClick(View v) {
        // Compares against the stored views by identity, so a view that matches none of them is
        // ignored.
        if (codeButton == v) {
            requestAuthCode();
        } else if (okButton == v) {
            resetPassword2();
        } else if (backButton == v) {
            finish();
        } else if (nextButton == v) {
            verifyCode();
        } else if (showPasswordButton == v) {
            togglePasswordVisibility();
        }
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
}
