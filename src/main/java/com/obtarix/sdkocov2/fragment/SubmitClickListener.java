/*
 * Forwards submit-button clicks to LoginFragment.submit, which validates both fields before
 * starting a LoginTask.
 */
package com.obtarix.sdkocov2.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    SubmitClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        this.loginFragment.submit();
    }
}
