// Stand-in for the Facebook SDK's LoginResult (obfuscated com.facebook.login.ak), which cannot be had.
package com.facebook.login;

public class ak {

    private final String accessToken;

    public ak(String accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken */
    public String a() {
        // A String here; the SDK returns an AccessToken.
        return accessToken;
    }
}
