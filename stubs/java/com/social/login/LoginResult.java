// Stand-in for the social sign-in wrapper's LoginResult (com.social.login), which cannot be had.
package com.social.login;

public class LoginResult {

    /** Provider key the login was made with ("facebook", "google"). */
    public String provider;

    /** Provider access token; the backend stand-in turns it into a user. */
    public String token;

    public LoginResult(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
