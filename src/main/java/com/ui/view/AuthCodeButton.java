/*
 * Button that requests a verification code and then counts down before it allows another request.
 * requestAuthCodeWithCallback checks the phone through UserInfoHelper, disables the button and
 * asks for a code, passing an AuthCodeCallback that holds this button and the caller's optional
 * callback. The countdown runs on the main looper through AuthCodeHandler. updateText shows the
 * remaining seconds, keeps the button disabled and posts message 1 carrying the next count one
 * second later. At zero it restores the request text and enables the button again.
 */
package com.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;

public class AuthCodeButton extends TextView {
    private AuthCodeHandler countdownHandler;
    private ImageCodeDialog tipDialog;

    public AuthCodeButton(Context context) {
        this(context, null);
    }

    public AuthCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void updateText(int countdownSeconds) {
        // Drops any pending tick first, so a restart does not leave an older tick chain running.
        countdownHandler.removeMessages(1);
        Resources resources = getContext().getResources();
        if (countdownSeconds > 0) {
            // For example, 60 shows "60s " followed by the re-get text.
            setText(String.format("%ss %s", countdownSeconds, resources.getString(R.string.reget_verify_code)));
            setEnabled(false);

            Message msg = countdownHandler.obtainMessage();
            msg.what = 1;
            // Each tick carries one second fewer: 60, 59, down to 1, and then 0 takes the else
            // branch.
            msg.arg1 = countdownSeconds - 1;
            countdownHandler.sendMessageDelayed(msg, 1000);

            onCountdownStateChanged(false);
        } else {
            setText(R.string.requery_verify_code);
            setEnabled(true);
            onCountdownStateChanged(true);
        }
    }

    private void initView() {
        countdownHandler = new AuthCodeHandler(this, Looper.getMainLooper());
        setText(R.string.get_verify_code);
    }

    /**
     * Hook for subclasses, called with false on each running tick and with true when the countdown
     * ends.
     */
    protected void onCountdownStateChanged(boolean enabled) {
    }

    public void startCountdown() {
        updateText(60);
    }

    public void showTipDialog(Context context, String phone) {
        // Dismisses any previous image-code dialog so that only one is open at a time.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new ImageCodeDialog(this, context, phone);
        tipDialog.show();
    }

    public void requestAuthCode(final Context context, final String phone, final String action) {
        requestAuthCodeWithCallback(context, phone, action, null);
    }

    public void requestAuthCodeWithCallback(final Context context, final String phone, final String action, UserInfoHelper.Callback callback) {
        if (UserInfoHelper.checkPhone(context, phone)) {
            // The button stays disabled while the code request is in flight.
            setEnabled(false);
            UserInfoHelper.getInstance().getAuthCode(context, phone, action, new AuthCodeCallback(this, action, context, phone, callback));
        } else {
            // For an invalid phone the button stays enabled; only the register action records an
            // analytics event.
            if ("register".equals(action)) {
                AnalyticsTracker.trackRegPhoneError(context);
            }
        }
    }
}
