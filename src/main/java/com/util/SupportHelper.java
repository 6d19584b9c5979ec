/*
 * Opens support channels from a Context: a chat app through a custom-scheme Uri, or a phone call
 * after confirmation. showPhoneSupport reads the number from resources and passes it to
 * showCallConfirm. showCallConfirm shows a MessageDialog whose buttons use DismissOnClickListener
 * and CallOnClickListener; the latter dismisses the dialog and calls callPhone. Failures to start
 * an activity are caught: the chat path shows a toast, while the call path only logs.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.idyyg.tokohemat.R;
import com.ui.view.MessageDialog;

public class SupportHelper {

	public static void showQqSupport(Context context) {
		if(context != null) {
			String qq = context.getResources().getString(R.string.to_support_qq);
			openQqChat(context, qq);
		}

	}

	public static void openQqChat(Context context, String uin) {
		if(context != null){
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + uin));
				context.startActivity(i);
			} catch(Exception e){
				e.printStackTrace();
				Toast.makeText(context, context.getString(R.string.no_qq_found_error),Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void showPhoneSupport(Context context) {

		// The context must be non-null, since getString runs before any check.
		showCallConfirm(context, context.getString(R.string.to_support_phone));
	}

	public static void showCallConfirm(Context context, String number) {
		// The dialog appears only for an Activity that is not finishing; any other context returns
		// silently.
		if(context instanceof Activity && !((Activity)context).isFinishing()){
			MessageDialog messageDialog = new MessageDialog(context);
			messageDialog.setMessageRes(R.string.call_support_phone_message);
			messageDialog.setOkTextRes(R.string.cancel);
			messageDialog.setOkListener(new DismissOnClickListener(messageDialog));
			// The labels are crossed over: the ok slot shows the cancel text and dismisses, while
			// the cancel slot shows the ok text and places the call.
			messageDialog.setCancelTextRes(R.string.ok);
			messageDialog.setCancelListener(new CallOnClickListener(messageDialog, context, number));
			messageDialog.show();
		}
	}

	public static void callPhone(Context context, String phoneNumber) {
		if(context != null){
			String uri = "tel:" + phoneNumber;
			// ACTION_CALL dials directly rather than opening the dialer. A failure to start, such
			// as a missing call permission, is caught and logged.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			try{
				context.startActivity(intent);
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

}
