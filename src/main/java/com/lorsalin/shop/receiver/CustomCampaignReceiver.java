/*
 * Handles the install-referrer broadcast by pulling utm_source out of the URL-decoded referrer,
 * falling back to the app's built-in channel when there is none. The chosen channel and the raw
 * referrer are then written to prefs, the channel is given to the analytics config, client info is
 * rebuilt and a report is sent. Afterwards the same intent goes to Google's
 * CampaignTrackingReceiver, unless the action check has already returned.
 */
package com.lorsalin.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velraria.probe.ReportSender;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.umeng.analytics.AnalyticsConfig;
import com.util.AppEnvironment;
import com.util.AppPrefs;
import com.util.ClientInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CustomCampaignReceiver extends BroadcastReceiver {
	/**
	 * Returns "" for a null or empty referrer or a decode failure. For
	 * "utm_source=play&utm_medium=cpc" it returns "play". A pair like "utm_source=" splits into
	 * one part and is skipped, and a value that contains '=' is cut at that '='.
	 */
	private String parseUtmSource(final Context context, final String referrer) {
		if (!TextUtils.isEmpty(referrer)) {
			String decode = "";
			try {
				decode = URLDecoder.decode(referrer, "utf-8");
			} catch (UnsupportedEncodingException e) {
				return "";
			}
			String url = decode;
			String [] params = url.split("&");
			for (String param : params) {
				String[] keyValue = param.split("=");
				if (keyValue.length > 1 && "utm_source".equals(keyValue[0])) {
					return keyValue[1];
				}
			}
			return "";
		}
		return "";
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if(null != intent) {
			// Any other action returns here, before the analytics forwarding at the end of the
			// method.
			if(! (intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))) {
				return;
			}
			String gpReferrer = intent.getStringExtra("referrer");
			String utmSource = parseUtmSource(context, gpReferrer);
			if (TextUtils.isEmpty(utmSource)) {
				// 系统默认渠道
				utmSource = AppEnvironment.getChannel(context);
			}
			AppPrefs.setChannelConfig(context, utmSource);

			AppPrefs.setGpReferrer(context, gpReferrer);
			AnalyticsConfig.setChannel(utmSource);
			ClientInfo.create(context).buildInfo();
			ReportSender.send(context, utmSource, gpReferrer);
		}

		// 发给Google analytics 渠道
		CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
		campaignTrackingReceiver.onReceive(context, intent);
	}
}
