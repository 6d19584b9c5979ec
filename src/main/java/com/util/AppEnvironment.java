/*
 * Static helpers that report facts about the running app: its channel and market tags, whether it
 * was built debuggable, and what is on top of the task stack. getChannel tries three sources in a
 * fixed order and stops at the first non-empty one: a value stored in AppPrefs, a marker entry
 * inside the installed APK (read by getChannelFromApk), and the manifest meta-data.
 * getPubMarketFromManifest reads the manifest only when AppPrefs has no value, then writes the
 * result back so later calls are answered from preferences. Both task checks look only at the
 * single top task that ActivityManager reports.
 */
package com.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppEnvironment {

	/**
	 * Get channel id by this aplication.
	 */
	public static String getChannel(Context context) {
		// A null context returns null before any source is consulted.
		if (context == null) {
			return null;
		}
		String channel = AppPrefs.getChannelConfig(context);
		// TextUtils.isEmpty treats both null and "" as missing, so an empty stored channel still
		// falls through to the APK scan.
		if(TextUtils.isEmpty(channel)){
			channel = getChannelFromApk(context);
		}
		// getChannelFromApk returns "" rather than null when it finds nothing, so this check must
		// test emptiness, not null. The value found here is not written back to AppPrefs.
		if (TextUtils.isEmpty(channel)) {
			PackageManager pm = context.getPackageManager();
			String pkgName = context.getPackageName();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
				// metaData is null when the manifest declares no meta-data; the resulting
				// exception is caught below and channel keeps the "" from the APK scan.
				Bundle metaBundle = appInfo.metaData;
				channel = metaBundle.getString("aschannel");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return channel;
	}

	public static String getPubMarketFromManifest(Context context) {
		if (context == null) {
			return null;
		}
		// The stored value wins; the package manager is queried only when it is empty or absent.
		String result = AppPrefs.getPubMarket(context);
		if(TextUtils.isEmpty(result)){
			PackageManager pm = context.getPackageManager();
			String pkgName = context.getPackageName();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
				Bundle metaBundle = appInfo.metaData;
				result = metaBundle.getString("pub_market");
				// Caches whatever the manifest gave. An absent or empty result still counts as
				// missing on the next call, so the manifest is read again.
				AppPrefs.setPubMarket(context, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Opens the installed APK at sourceDir as a zip file and looks for a marker entry. The context
	 * must be non-null because it is used before the try block. With no matching entry, or if the
	 * zip cannot be read, the method returns "" rather than null.
	 */
	public static String getChannelFromApk(Context context) {
		// 从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String key = "lschannel_";
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				String entryName = entries.nextElement().getName();
				if (entryName.contains(key)) {
					// Keeps what follows the last "lschannel_" in the entry name; for example, an
					// entry "META-INF/lschannel_abc" gives "abc".
					ret = entryName.substring(entryName.lastIndexOf(key)
							+ key.length());
					// The first matching entry in the zip's enumeration order wins.
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the zip on every path, including after a read failure.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.e("getChannelFromApk", "channel:" + ret);
		return ret;
	}

	/**
	 * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo. Any failure to look up the
	 * package yields false.
	 */
	public static boolean isDebuggable(Context context) {
		boolean debuggable = false;
		String pkgName = context.getPackageName();
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					pkgName, PackageManager.GET_ACTIVITIES);
			if (pinfo != null) {
				debuggable = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			}
		} catch (Exception e) {
			// not debuggable when the package info cannot be read
		}
		return debuggable;
	}


	/**
	 * Returns true only when the top task's top activity belongs to a different package. An empty
	 * task list leaves the default false.
	 */
	public static boolean isAppInBackground(Context context) {
		boolean isInBackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A limit of 1 fetches just the top task, which is all both checks inspect.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (!taskList.isEmpty()) {
			ComponentName topActivity = taskList.get(0).topActivity;
			String packageName = context.getPackageName();
			if (!topActivity.getPackageName().equals(packageName)) {
				isInBackground = true;
			} else {
				isInBackground = false;
			}
		}
		return isInBackground;
	}

	public static boolean isTopActivityNotificationScreen(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (!taskList.isEmpty()) {
			ComponentName topActivity = taskList.get(0).topActivity;
			// Strips the package prefix, so "com.a.b.DialogActivity" becomes "DialogActivity". A
			// name with no dot stays whole, because lastIndexOf returns -1 and the substring
			// starts at 0.
			String activityName = topActivity.getClassName().substring(topActivity.getClassName().lastIndexOf(".") + 1);
			String packageName = context.getPackageName();
			// The activity must be in this app's package. The name check is a substring test
			// against the comma-joined list, so any name that appears inside that string matches.
			if(topActivity.getPackageName().equals(packageName) &&
					"WinTipsActivity,UserPrizeTipsActivity,DialogActivity,RegisterSuccessActiviy".contains(activityName)){
				return true;
			}
		}
		return false;
	}
}
