/*
 * When the email field loses focus and holds a valid address, this starts a captcha download for
 * that address into the activity's captcha image.
 */
package com.ui.user;

import android.view.View;

import com.data.model.UserInfoHelper;

/**
 * 输入邮箱获取焦点监听
 *
 */
class EmailFocusListener implements View.OnFocusChangeListener {
    final RegistEmailActivity activity;

    EmailFocusListener(RegistEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String email = activity.emailEdit.getText().toString();
            if (UserInfoHelper.checkEmail(email)) {
                // The address becomes the num query parameter, so each new email fetches its own
                // captcha.
                String url = String.format("http://accounts.example/api/v1/getcaptcha?num=%s", email);
                CaptchaLoadTask task = new CaptchaLoadTask(activity, activity.captchaImage);
                task.execute(url);
            }
        }
    }
}
