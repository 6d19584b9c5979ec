/*
 * Checks for an active network connection and shows a short network-error toast. The message text
 * and the Toast are created on the first showNetworkError call and reused after that. The cached
 * Toast therefore keeps the context from that first call.
 */
package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.idyyg.tokohemat.R;

public class NetworkUtil {

    private static String networkErrorMessage;
    private static Toast toast;

    public static boolean isNetworkConnected(Context context) {

        if (context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so a missing service counts as not connected.
        if (cm == null)
            return false;

        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Context context) {
        if (context == null)
            return;

        if (networkErrorMessage == null) {
            networkErrorMessage = context.getResources().getString(
                    R.string.network_error);
        }

        // Reusing one Toast means repeated calls show the same toast again instead of stacking new
        // ones.
        if (toast == null) {
            toast = Toast.makeText(context, networkErrorMessage,
                    Toast.LENGTH_SHORT);
        }

        toast.show();
    }
}
