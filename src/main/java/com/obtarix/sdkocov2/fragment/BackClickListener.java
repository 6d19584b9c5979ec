/*
 * Click handler for the shared back button that follows the same rule as LoginFragment.goBack: a
 * backState of 0 swaps a new HomeFragment into main_frame, and any other value finishes the
 * hosting activity.
 */
package com.obtarix.sdkocov2.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obtarix.sdkocov2.ViewIds;

class BackClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    BackClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        if(this.loginFragment.backState == 0) {
            FragmentTransaction tx = this.loginFragment.getActivity().getSupportFragmentManager().beginTransaction();
            tx.replace(ViewIds.main_frame, new HomeFragment());
            // Recording the replace on the back stack lets the system Back key undo it and return
            // to the login screen.
            tx.addToBackStack((String) null);
            tx.commit();
        } else {
            this.loginFragment.getActivity().finish();
        }

    }
}
