/*
 * Collects device, locale and package details into a ClientInfo and serialises them into two
 * static strings for client identification. create reads the values from the Context, the default
 * Locale and Build. buildInfo then writes the bracketed info text and the aid/type query string
 * into static fields, which getInfoText and getQueryParams return. Until buildInfo has run on some
 * instance, both getters return an empty string, and each later call overwrites the values for
 * every caller.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings.Secure;

import com.lorsalin.shop.Constants;

import java.util.Locale;

public class ClientInfo {

	private static String infoText = "";
	public static String queryParams = "";
	public String androidId = "";
	public String country = "";
	public String language = "";
	public String packageName = "";
	public String osVersion = "";
	public String appVersionName = "";
	/**
	 * Stays -1 when the package manager cannot supply the version code.
	 */
	public int appVersionCode = -1;
	public int sdkVersion;
	public String channel = "";
	public String model = "";
	public String market = "";

	public static ClientInfo create(Context context) {
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.androidId = getAndroidId(context);
		clientInfo.country = Locale.getDefault().getCountry();
		clientInfo.language = Locale.getDefault().getLanguage();
		clientInfo.sdkVersion = Build.VERSION.SDK_INT;
		clientInfo.osVersion = Build.VERSION.RELEASE;
		clientInfo.appVersionName = getVersionName(context);
		clientInfo.appVersionCode = getVersionCode(context);
		clientInfo.packageName = context.getPackageName();
		clientInfo.channel = AppEnvironment.getChannel(context);
		clientInfo.model = Build.MODEL;
		clientInfo.market = AppEnvironment.getPubMarketFromManifest(context);

		return clientInfo;
	}

	public static String getInfoText() {
		return infoText;
	}

	public static String getVersionName(Context context) {
		String versionName = "";

		try {

			PackageManager manager = context.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(
					context.getPackageName(), 0);
			// Any failure, including a missing package, is swallowed and leaves the result as the
			// empty string.
			versionName = packageInfo.versionName;

		} catch (Exception e) {

		}

		return versionName;
	}

	public static String getQueryParams() {
		return queryParams;
	}

	private static String getAndroidId(Context context) {
		String androidId = Secure.getString(context.getContentResolver(),
				Secure.ANDROID_ID);
		return androidId;
	}

	private static int getVersionCode(Context context) {
		int versionCode;
		try {

			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packInfo.versionCode;

		} catch (Exception e) {
			// -1 marks an unreadable version code, the same value the field starts with.
			versionCode = -1;
		}
		return versionCode;
	}

	public void buildInfo() {
		StringBuilder builder = new StringBuilder();
		// Fixed-order bracketed pairs such as [aid:…],[code:US],[lan:en],… ; pay_type comes from
		// Constants.defaultCurrency, not from this instance.
		builder.append("[aid:").append(androidId).append("],[code:")
				.append(country).append("],[lan:").append(language)
				.append("],[svc:").append(sdkVersion).append("],[svn:")
				.append(osVersion).append("],[cvn:").append(appVersionName)
				.append("],[cvc:").append(appVersionCode).append("],[pkg:")
				.append(packageName).append("],[pay_type:")
				.append(Constants.defaultCurrency).append("],[chn:")
				.append(channel).append("],[market:").append(market)
				.append("]");

		infoText = builder.toString();
		// The query string uses only the Android id and the device model; the other fields appear
		// only in the info text.
		queryParams = String.format("aid=%s&type=%s", androidId, model);
		// Strips every space from the id and the model alike, so a model of "Pixel 4" yields
		// type=Pixel4.
		queryParams = queryParams.replace(" ", "");
	}
}
