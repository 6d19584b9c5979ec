// Stand-in for the Facebook SDK's Profile, which cannot be had. There is no current profile until
// a stand-in login that a test made succeed (see login.widget.LoginButton) is fetched with b().
package com.facebook;

import android.net.Uri;
import android.util.Log;

import com.facebook.login.widget.LoginButton;

public class Profile {

    private static Profile current;

    private final String id;

    Profile(String id) {
        this.id = id;
    }

    /** getCurrentProfile */
    public static Profile a() {
        return current;
    }

    /** fetchProfileForCurrentAccessToken */
    public static void b() {
        Log.i("FacebookSDK(stand-in)", "fetchProfile");
        String userId = LoginButton.loggedInUserId();
        // The profile is set at once on this thread; Facebook's fetchProfileForCurrentAccessToken
        // fetches it asynchronously through a Graph request.
        current = userId != null ? new Profile(userId) : null;
    }

    /** getProfilePictureUri(width, height) */
    public Uri a(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
