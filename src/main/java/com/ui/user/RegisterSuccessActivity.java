/*
 * Screen that finishes itself as soon as it is created and shows nothing; its only other work is
 * reporting page start and end to Umeng around resume and pause.
 */
package com.ui.user;

import android.content.Intent;
import android.os.Bundle;

import com.lorsalin.shop.TrackedActivity;

public class RegisterSuccessActivity extends TrackedActivity {

    private static final String TAG = RegisterSuccessActivity.class.getSimpleName();

    private void finishOnStart(Intent intent) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set; the screen finishes right away.
        this.finishOnStart(this.getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
