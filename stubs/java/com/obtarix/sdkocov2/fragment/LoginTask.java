// Stand-in for the DOKU wallet SDK's login request (com.obtarix.sdkocov2.fragment.LoginTask), which is
// not in the project. It posts the login through HttpUtils, which gives no reply unless a test set
// one; without a reply the login fails and a dialog says so.
package com.obtarix.sdkocov2.fragment;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.obtarix.sdkocov2.utils.HttpUtils;
import com.obtarix.sdkocov2.utils.ServerEndpoints;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

class LoginTask extends AsyncTask<String, Void, String> {

    final LoginFragment fragment;

    LoginTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        List<NameValuePair> values = new ArrayList<NameValuePair>(2);
        values.add(new BasicNameValuePair("email", fragment.email));
        values.add(new BasicNameValuePair("password", fragment.password));
        return HttpUtils.post(fragment.getActivity(), ServerEndpoints.defaultEndpoint, values);
    }

    @Override
    protected void onPostExecute(String reply) {
        if (reply == null && fragment.getActivity() != null) {
            new AlertDialog.Builder(fragment.getActivity()).setMessage("can't get data from server")
                    .setPositiveButton("OK", new DialogClickListener(this)).show();
        }
    }
}
