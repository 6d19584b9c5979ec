// Stand-in for the social sign-in wrapper's LoginListener (com.social.login), which cannot be had.
package com.social.login;

public interface LoginListener {

    void onSuccess(LoginResult result);

    void onCancel();

    void onError(String message);
}
