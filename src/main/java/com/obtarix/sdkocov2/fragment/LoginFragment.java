/*
 * Login screen fragment that inflates its layout, styles it from SdkState.themeConfig, and wires
 * the submit button so that submit() validates the two fields and starts a LoginTask. The
 * stateback argument is copied into backState when arguments are present. backState then decides
 * where back navigation goes, both for the shared BaseSDKOCO back button (through
 * BackClickListener) and for goBack: either to a fresh HomeFragment or out of the activity.
 */
package com.obtarix.sdkocov2.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtarix.sdkocov2.BaseSDKOCO;
import com.obtarix.sdkocov2.LayoutIds;
import com.obtarix.sdkocov2.SdkState;
import com.obtarix.sdkocov2.StringIds;
import com.obtarix.sdkocov2.ViewIds;
import com.obtarix.sdkocov2.interfaces.BackNavigator;
import com.obtarix.sdkocov2.utils.CryptoUtil;

public class LoginFragment extends Fragment implements BackNavigator {

    /**
     * Set in onCreateView before applyStyles runs, because applyStyles looks up every view through
     * it; it stays null until the view is created.
     */
    View rootView;

    /**
     * Copied from the input fields by submit just before a LoginTask is started.
     */
    String email;
    String password;

    EditText emailField;
    EditText passwordField;
    Button submitButton;

    /**
     * Stays 0 when the fragment has no arguments, which selects the HomeFragment path on back
     * navigation.
     */
    int backState;
    Bundle arguments;
    String extraText;

    /**
     * An empty field gets a required-field error. When both are empty, both show errors but focus
     * lands on the password field because it is checked last. A LoginTask starts with no
     * parameters only when neither field is empty. Any exception is printed and swallowed, so a
     * failed submit leaves the screen as it is.
     */
    final void submit() {
        try {
            View view = null;
            boolean hasError = false;

            this.email = this.emailField.getText().toString();
            this.password = this.passwordField.getText().toString();
            if (TextUtils.isEmpty(this.email)) {
                this.emailField.setError(getString(StringIds.error_field_required));
                view = this.emailField;
                hasError = true;
            }
            if (TextUtils.isEmpty(this.password)) {
                this.passwordField.setError(getString(StringIds.error_field_required));
                view = this.passwordField;
                hasError = true;
            }

            if (!hasError) {
                new LoginTask(this).execute(new String[0]);
            } else {
                view.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires SdkState.themeConfig to be non-null. Each colour or background is applied only when
     * the theme sets it. Colour strings go through Color.parseColor, which throws
     * IllegalArgumentException for a value it cannot parse.
     */
    private void applyStyles() {
        // apply any styles to the UI
        RelativeLayout masterLayout = (RelativeLayout)rootView.findViewById(ViewIds.masterLayout);
        submitButton = (Button)rootView.findViewById(ViewIds.btnSubmit);
        emailField = (EditText)rootView.findViewById(ViewIds.emailValue);
        passwordField = (EditText)rootView.findViewById(ViewIds.passwordValue);
        TextView emailTxt = (TextView)rootView.findViewById(ViewIds.emailTxt);
        TextView passwordTxt = (TextView)rootView.findViewById(ViewIds.passwordTxt);


        // A theme font path is applied to all five text views using the application context;
        // without one, a bundled asset font is loaded using the activity as context.
        if(SdkState.themeConfig.getFontPath() != null) {
            // here to set the font
            CryptoUtil.applyFont(SdkState.appContext, emailField, SdkState.themeConfig.getFontPath());
            CryptoUtil.applyFont(SdkState.appContext, passwordField, SdkState.themeConfig.getFontPath());
            CryptoUtil.applyFont(SdkState.appContext, submitButton, SdkState.themeConfig.getFontPath());
            CryptoUtil.applyFont(SdkState.appContext, emailTxt, SdkState.themeConfig.getFontPath());
            CryptoUtil.applyFont(SdkState.appContext, passwordTxt, SdkState.themeConfig.getFontPath());
        } else {
            // here to set the font
            CryptoUtil.applyFont(getActivity(), emailField, "fonts/dokuregular.ttf");
            CryptoUtil.applyFont(getActivity(), passwordField, "fonts/dokuregular.ttf");
            CryptoUtil.applyFont(getActivity(), submitButton, "fonts/dokuregular.ttf");
            CryptoUtil.applyFont(getActivity(), emailTxt, "fonts/dokuregular.ttf");
            CryptoUtil.applyFont(getActivity(), passwordTxt, "fonts/dokuregular.ttf");
        }

        if (SdkState.themeConfig.getTextColor() != null) {
            emailField.setTextColor(Color.parseColor(SdkState.themeConfig.getTextColor()));
            passwordField.setTextColor(Color.parseColor(SdkState.themeConfig.getTextColor()));
        }
        if (SdkState.themeConfig.getBackgroundColor() != null) {
            masterLayout.setBackgroundColor(Color.parseColor(SdkState.themeConfig.getBackgroundColor()));
        }
        if (SdkState.themeConfig.getButtonBackground() != null){
            // View.setBackground exists only from API 16, so older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                submitButton.setBackground(SdkState.themeConfig.getButtonBackground());
            } else {
                submitButton.setBackgroundDrawable(SdkState.themeConfig.getButtonBackground());
            }
        }
        if (SdkState.themeConfig.getButtonTextColor() != null) {
            submitButton.setTextColor(Color.parseColor(SdkState.themeConfig.getButtonTextColor()));
        }
        if (SdkState.themeConfig.getLabelColor() != null) {
            emailTxt.setTextColor(Color.parseColor(SdkState.themeConfig.getLabelColor()));
            passwordTxt.setTextColor(Color.parseColor(SdkState.themeConfig.getLabelColor()));
        }
    }

    @Override
    public void goBack() {
        // Same rule as BackClickListener, so the system-level back and the on-screen back button
        // behave alike.
        if(backState == 0) {
            FragmentTransaction tx = this.getActivity().getSupportFragmentManager().beginTransaction();
            tx.replace(ViewIds.main_frame, new HomeFragment());
            tx.addToBackStack((String) null);
            tx.commit();
        } else {
            this.getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(LayoutIds.doku_wallet_login, container, false);
        applyStyles();
        this.submitButton = ((Button)rootView.findViewById(ViewIds.btnSubmit));
        this.emailField = ((EditText)rootView.findViewById(ViewIds.emailValue));
        this.passwordField = ((EditText)rootView.findViewById(ViewIds.passwordValue));
        this.emailField.requestFocus();

        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        // Bundle.getInt returns 0 for a missing stateback key. The shared back button is shown and
        // wired only when arguments were supplied.
        this.arguments = this.getArguments();
        if(this.arguments != null) {
            this.backState = this.arguments.getInt("stateback");
            BaseSDKOCO.backButtonView.setVisibility(View.VISIBLE);
            BaseSDKOCO.backButtonView.setOnClickListener(new BackClickListener(this));
        }
        return rootView;
    }
}
