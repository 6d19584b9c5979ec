/*
 * Builds a mailto intent for the support address kept in a string resource and starts it; a
 * failure is only printed.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.idyyg.tokohemat.R;

public class MailIntents {

    public static void openMail(Activity activity) {
        sendSupportMail(activity);
    }

    /**
     * Writes to the support address shown on the contact screens.
     */
    public static void sendSupportMail(Context context) {
        // The resource may hold HTML markup; fromHtml strips it, and trim removes whitespace
        // before the address goes into the URI.
        String address = Html.fromHtml(context.getString(R.string.support_mail_address_vi)).toString().trim();
        openMailClient(context, address);
    }

    /**
     * Opens a new mail to the address; nothing happens when no mail app is installed.
     */
    public static void openMailClient(Context context, String address) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
            // NEW_TASK lets a non-activity Context start the mail app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
