/*
 * Loads the saved passwords through PasswordStore on a background thread. Afterwards, on the main
 * thread, it sets the login activity's passwordsLoaded flag, and PasswordAutoFillWatcher checks
 * that flag before it fills the password field.
 */
package com.ui.user;

import android.os.AsyncTask;

import com.data.model.PasswordStore;

class LoadPasswordTask extends AsyncTask<Void, Void, Void> {
    final LoginActivity activity;

    LoadPasswordTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadPassword();
    }

    private Void loadPassword() {
        PasswordStore.loadPassword(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onPasswordLoaded(aVoid);
    }

    protected void onPasswordLoaded(Void aVoid) {
        activity.passwordsLoaded = true;
    }
}
