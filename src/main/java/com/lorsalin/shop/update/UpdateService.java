/*
 * Runs a version check as a started service. onStartCommand reads the extras and the stored last
 * check time and either skips or starts UpdateCheckTask. The task fetches the version JSON off the
 * main thread. onChecked then runs on the main thread, records the check time, and shows a
 * notification or a toast. Every start ends with stopSelf(startId), either at once or after the
 * task. State lives in the "update_config" preferences under "last_check_time".
 */
package com.lorsalin.shop.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.data.api.HttpApi;
import com.data.api.HttpResult;
import com.idyyg.tokohemat.R;
import com.util.AppVersion;

import org.json.JSONObject;

/**
 * Asks the backend for the latest app version and, when it is newer than the installed one,
 * offers it with a notification that opens the market page. MainActivity starts it on every
 * launch without extras, so the check runs at most once a day ("need_check_last_update_time"
 * defaults to true). Settings and the update command pass false with "need_toast" true, which
 * checks at once and toasts when the app is already up to date.
 */
public class UpdateService extends Service {

    /**
     * 24 hours in milliseconds: 86,400,000.
     */
    private static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a launch: throttled, with no toast.
        boolean checkLastTime = intent == null || intent.getBooleanExtra("need_check_last_update_time", true);
        boolean needToast = intent != null && intent.getBooleanExtra("need_toast", false);
        SharedPreferences prefs = getSharedPreferences("update_config", Context.MODE_PRIVATE);
        // For example, 23 hours after the last check, 82,800,000 is below 86,400,000, so the check
        // is skipped. An unset time reads as 0, so the first launch always checks.
        if (checkLastTime && System.currentTimeMillis() - prefs.getLong("last_check_time", 0) < CHECK_INTERVAL) {
            stopSelf(startId);
        } else {
            new UpdateCheckTask(this, needToast, startId).execute();
        }
        // If the process is killed, the system does not restart the service to redo the check.
        return START_NOT_STICKY;
    }

    final void onChecked(JSONObject version, boolean needToast) {
        // A failed check leaves last_check_time unchanged, so the next launch tries again.
        if (version == null) {
            if (needToast) {
                Toast.makeText(this, R.string.update_check_failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // commit writes to disk synchronously on the calling thread.
        getSharedPreferences("update_config", Context.MODE_PRIVATE).edit()
                .putLong("last_check_time", System.currentTimeMillis()).commit();
        int latest = version.optInt("version_code");
        // optInt gives 0 for a missing version_code, which does not exceed a positive installed
        // code, so no notification is shown.
        if (latest > AppVersion.getVersionCode(this)) {
            showUpdateNotification(version.optString("version_name"));
        } else if (needToast) {
            Toast.makeText(this, R.string.update_already_latest, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateNotification(String versionName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new offer reuse and update the same
        // PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(this, 0, market,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26 on; re-creating "update" on every notification
        // is allowed and keeps the user's channel settings.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("update",
                    getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "update");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getString(R.string.update_new_version_title))
                .setContentText(String.format(getString(R.string.update_new_version_message), versionName))
                .setContentIntent(pending)
                .setAutoCancel(true);
        // The title's resource id doubles as the notification id, so a newer offer replaces the
        // earlier one instead of stacking.
        manager.notify(R.string.update_new_version_title, builder.build());
    }

    /**
     * GETs the version endpoint; null stands for no answer or a status other than 0.
     */
    static class UpdateCheckTask extends AsyncTask<Void, Void, JSONObject> {

        private final UpdateService service;
        private final boolean needToast;
        private final int startId;

        UpdateCheckTask(UpdateService service, boolean needToast, int startId) {
            this.service = service;
            this.needToast = needToast;
            this.startId = startId;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Sends the platform and the installed version code as query parameters.
            String url = Uri.parse("http://api.shop.example/api/v1/version/").buildUpon()
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("version_code", String.valueOf(AppVersion.getVersionCode(service)))
                    .build().toString();
            JSONObject root = HttpApi.get2(url, null, new HttpResult());
            // status defaults to -1, so a reply without a status counts as a failure rather than a
            // success.
            if (root != null && root.optInt("status", -1) == 0) {
                return root.optJSONObject("data");
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject version) {
            service.onChecked(version, needToast);
            // stopSelf(startId) stops the service only if startId is the latest start, so a newer
            // pending command keeps it running.
            service.stopSelf(startId);
        }
    }
}
