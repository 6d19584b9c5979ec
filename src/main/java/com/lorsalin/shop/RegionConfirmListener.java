/*
 * Confirm handler for the region switch dialog. It saves the chosen region code, name, server URL
 * and currency to preferences. It then starts LoadingActivity in a new task, finishes the region
 * screen and ends the process.
 */
package com.lorsalin.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.util.AppPrefs;

class RegionConfirmListener implements View.OnClickListener {

    private final SelectRegionActivity activity;
    private final Dialog dialog;

    RegionConfirmListener(SelectRegionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppPrefs.setServerAreaCode(activity, activity.regionCode);
        AppPrefs.setServerAreaName(activity, activity.regionName);
        AppPrefs.setServerUrl(activity, activity.serverUrl);
        AppPrefs.setServerAreaCurrency(activity, activity.currency);

        Intent intent = new Intent(activity,
                LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();

        // The process ends right after the new task is started, so nothing after these calls runs.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
