// Stand-in for Google Analytics' CampaignTrackingReceiver (install referrer), which cannot be had.
// It only logs the referrer it is handed.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs; the real receiver stores the campaign referrer.
        Log.i("CampaignTrackingReceiver(stand-in)", "referrer "
                + (intent == null ? null : intent.getStringExtra("referrer")));
    }
}
