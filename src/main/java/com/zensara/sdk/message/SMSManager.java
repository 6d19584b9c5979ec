/*
 * Sends a text message through the platform SmsManager and reports whether it was sent and
 * delivered back to the CodaSDK. sendSMS tags both PendingIntents with the caller's id, then
 * replaces the send and delivery receivers with a new pair listening on Global.SENT and
 * Global.DELIVERED. Each receiver reads the id back and passes it to callbackM, which posts
 * sdk.handler_sms_confirm to the UI thread. The object is a singleton bound to the first SDK's
 * host context, which must be an Activity.
 */
package com.zensara.sdk.message;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.zensara.sdk.CodaSDK;
import com.zensara.sdk.util.Global;

public class SMSManager {

	private static SMSManager smsManager;

	private static final String EXTRA_SMS_ID = "sms_id";
	/**
	 * Incremented for every send so each message gets its own request code.
	 */
	private int mRequestCode;

	private  Context mContext;
	public BroadcastReceiver mSendBroadcastReceiver, mDeliveryBroadcastReceiver,
			mGetBroadcastReceiver;

	CodaSDK sdk;

	private SMSManager(CodaSDK sdk) {
		this.sdk = sdk;
		this.mContext = sdk.getHostContext();
	}

	/**
	 * An empty or null id is logged and then ignored. mContext is cast to Activity, so a host
	 * context that is not an Activity makes this throw.
	 */
	final void callbackM(String id,boolean isSent){
		Log.i(Global.SMSManager, "callback : " + id);
		if(id==null || id.trim().length()==0){

		}else{
		 	((Activity)mContext).runOnUiThread(new SMSManager.SMSCompleteListenerRunnable(id,isSent));

		}
	}
	private void deliveryBroadcastReceiver(final String id) {

		mDeliveryBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				boolean smsDelivered = true;
				// Only RESULT_OK and RESULT_CANCELED are matched, so any other result code leaves
				// smsDelivered true.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					if(sdk != null && sdk.isDebug()) {
						Log.d("SMS Sent To", "Deliver Success");
						Toast.makeText(mContext, "SMS delivered", Toast.LENGTH_SHORT).show();
					}
					break;
				case Activity.RESULT_CANCELED:
					smsDelivered = false;
					if(sdk != null && sdk.isDebug()) {
						Log.d("SMS Sent To", "Deliver Fail");
						Toast.makeText(mContext, "SMS Deliver failed", Toast.LENGTH_LONG).show();
					}
					break;
				}

				String deliveredId = arg1.getStringExtra(EXTRA_SMS_ID);
				// The id from the broadcast is preferred, and the id captured when the receiver
				// was registered is the fallback.
				callbackM(deliveredId != null ? deliveredId : id,smsDelivered);

			}
		};

		mContext.registerReceiver(mDeliveryBroadcastReceiver, new IntentFilter(
				Global.DELIVERED));
	}

	/**
	 * Later calls return the first instance and ignore their sdk; setCodaSDK is the way to replace
	 * it.
	 */
	public static SMSManager getInstance(CodaSDK sdk) {
		if (smsManager == null) {
			smsManager = new SMSManager(sdk);
		}
		return smsManager;
	}

	private class SMSCompleteListenerRunnable implements Runnable{
		String id;
		boolean isSent;

		public SMSCompleteListenerRunnable(String id , boolean isSent){
			this.id = id;
			this.isSent = isSent;
		}
		@Override
		public void run() {
			// Runs on the UI thread because callbackM posts it there with runOnUiThread.
			sdk.handler_sms_confirm(id,isSent);
		}

	}


	/**
	 * broadcastReceiver for the sending event, reporting the result to the callback.
	 */
	private void sendBroadcastReceiver(final String id) {

		mSendBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				boolean smsSent = true;
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Log.d("SMS Sent To","Sent Success");
					if(sdk != null && sdk.isDebug()) {
						Toast.makeText(mContext, "SMS sent", Toast.LENGTH_SHORT).show();
					}
					break;
				// Any result other than RESULT_OK counts as a failed send.
				default:
					smsSent = false;
					if(sdk != null && sdk.isDebug()) {
						Log.d("SMS Sent To", "Sent Failed");
						Toast.makeText(mContext, "SMS sent failed", Toast.LENGTH_LONG).show();
					}
					break;
				}
				String sentId = arg1.getStringExtra(EXTRA_SMS_ID);
				callbackM(sentId != null ? sentId : id,smsSent);
			}
		};

		mContext.registerReceiver(mSendBroadcastReceiver, new IntentFilter(
				Global.SENT));
	}

	public void registerAllReceivers(String id) {

		sendBroadcastReceiver(id);

		deliveryBroadcastReceiver(id);

	}

	/**
	 * Both removal methods catch the IllegalArgumentException that unregisterReceiver throws for a
	 * receiver that is not registered.
	 */
	public void removeAllReceivers() {
		Log.i(Global.SMSManager, "removeAllReceivers");
		if (mSendBroadcastReceiver != null) {
			removeSendReceiver();
		}

		if (mDeliveryBroadcastReceiver != null) {
			removeDeliverReceiver();
		}

	}

	public void removeDeliverReceiver() {
		try {
			if (mDeliveryBroadcastReceiver != null) {
				mContext.unregisterReceiver(mDeliveryBroadcastReceiver);
				mDeliveryBroadcastReceiver = null;
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e(Global.SMSManager, "Failed to unregister mDeliveryBroadcastReceiver " + e.toString());
		}
	}

	public void removeSendReceiver() {
		try {
			if (mSendBroadcastReceiver != null) {
				mContext.unregisterReceiver(mSendBroadcastReceiver);
				mSendBroadcastReceiver = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e(Global.SMSManager, "Failed to unregister mSendBroadcastReceiver " + e.toString());
		}
	}

	public void sendSMS(String sms_to, String sms_message,final String id) {


		String SENT = Global.SENT;
		String DELIVERED = Global.DELIVERED;

		try {


			// With flags 0, a PendingIntent whose request code and intent match an existing one is
			// reused and keeps its old extras; a fresh request code makes each send carry its own
			// id. The sent and delivered intents share this code but have different actions, so
			// they stay distinct.
			int requestCode = mRequestCode++;
			PendingIntent sentPI = PendingIntent.getBroadcast(mContext, requestCode, new Intent(
					SENT).putExtra(EXTRA_SMS_ID, id), 0);

			PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, requestCode,
					new Intent(DELIVERED).putExtra(EXTRA_SMS_ID, id), 0);

			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(sms_to, null, sms_message, sentPI, deliveredPI);

			// Only one pair of receivers is live at a time, so broadcasts from an earlier message
			// reach the new receivers, which is why they read the id from the intent.
			removeAllReceivers();
			registerAllReceivers(id);

		} catch (Exception e) {
			e.printStackTrace();
			// A send that throws is reported to the SDK at once as not sent.
			callbackM(id,false);
		}

	}

	public void setCodaSDK(CodaSDK sdk) {
		this.sdk = sdk;

	}

}
