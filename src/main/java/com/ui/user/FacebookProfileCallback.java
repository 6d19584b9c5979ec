package com.ui.user;

import com.facebook.Profile;

/**
 * Facebook callback for the sign-in screen with three overrides; the other two are empty. The one
 * taking a login result prints a marker. If Profile.a() gives null and the result's accessor is
 * non-null, it calls Profile.b() and queries again.
 */
class FacebookProfileCallback implements
        com.facebook.v<com.facebook.login.ak> {
    final SigninActivity activity;

    FacebookProfileCallback(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.facebook.login.ak loginResult) {
        //登录成功
        System.out.println("onSuccess");
        Profile mProfile = Profile.a();
        if (mProfile == null) {
            if (loginResult.a() != null) {
                Profile.b();
                mProfile = Profile.a();
                if (mProfile != null) {
                    mProfile.a(80, 80).getEncodedPath();
                }
            }
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.facebook.x error) {

    }
}
