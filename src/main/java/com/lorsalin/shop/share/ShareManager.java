/*
 * A process-wide singleton that runs a share and tracks its outcome. shareTo stores the url and
 * source, dispatches by platform id and sends analytics events. notifySuccess, notifyFailure and
 * notifyCancel tell the listener, record a status and notify Observable observers with 2 for
 * success or 3 for failure or cancel. Statuses live in memory only, keyed by source and, for award
 * links, by gid_term. A successful award share is also reported through AwardReportTask.
 */
package com.lorsalin.shop.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.c.u;
import com.facebook.o;
import com.facebook.p;
import com.facebook.share.model.ShareLinkContent;
import com.util.AnalyticsTracker;
import com.util.AppEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class ShareManager extends Observable {
	
    private static ShareManager instance = new ShareManager();

    /**
     * Values are 1 started, 2 succeeded and 3 failed or cancelled; getStatus reads an absent key
     * as 0, and a null source is stored under HashMap's null key.
     */
    private Map<String, Integer> statusMap = new HashMap<String, Integer>();
    private o callbackManager;
    private ShareResultListener listener;

    private String shareSource;
    private String shareUrl;
    private String platformName;
    
    /**
     * An application context saved by shareTo, which AwardReportTask needs to load the account.
     */
    Context context;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return instance;
    }

    public static String buildGooglePlayUrl(Context context, String gid, String term, String source) {
        String gp = AppEnvironment.getPubMarketFromManifest(context);
        String packageName;
        // For the "gp" market, compared without case, the link points at this app's own package;
        // for any other value it uses a fixed package name.
        if ("gp".equalsIgnoreCase(gp)) {
            packageName = context.getPackageName();
        } else {
            packageName = "com.vietnam.supermarket";
        }

        // For gid "12", term "3" and source "home", utm_term becomes 12_3 and utm_content becomes
        // home. A null gid or term is printed as the text "null".
        return String.format("https://play.google.com/store/apps/details?id=%s&referrer=utm_source=%s&utm_medium=&utm_term=%s&utm_content=%s&utm_campaign=%s",
                packageName, "facebook", gid + "_" + term, source, "share");
    }

    public static String buildAwardUrl(String gid, String term) {
        // Produces the link form that onShareResult recognises by its prefix and whose gid and
        // term handleAwardUrl reads back.
        return String.format("http://id.shop.example/discovery/free_buy?gid=%s&term=%s", gid, term);
    }

	private void handleAwardUrl(String shareUrl) {
        Uri uri = Uri.parse(shareUrl);
        String gid = uri.getQueryParameter("gid");
        String term = uri.getQueryParameter("term");
        // The report is sent only when both query parameters are non-empty.
        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(term)) {
        	AwardReportTask task = new AwardReportTask(this, gid, term);
        	task.execute();
        }
	}

	private void putStatus(String shareItem, int status) {
        statusMap.put(shareItem, status);
    }

    private void putStatusByIds(String gid, String term, int status) {
        putStatus(String.format("%s_%s", gid, term), status);
    }
    
    final void notifySuccess() {
        if (listener != null) {
            listener.onShareSuccess();
        }
        // 分享成功
        onShareResult(shareUrl, shareSource, 2);

        setChanged();
        notifyObservers(Integer.valueOf(2));
    }
    
    final void notifyFailure() {
        // 失败
        if (listener != null) {
            listener.onShareFailed();
        }
        // Failure and cancel both record 3, so getStatus and observers cannot tell them apart.
        onShareResult(shareUrl, shareSource, 3);

        setChanged();
        notifyObservers(Integer.valueOf(3));
    }
    
    final void notifyCancel() {
        // 取消
        if (listener != null) {
            listener.onShareCancel();
        }
        onShareResult(shareUrl, shareSource, 3);

        setChanged();
        notifyObservers(Integer.valueOf(3));
    }

    public int getStatus(String shareItem) {
        Integer status = statusMap.get(shareItem);
        return status != null ? status : 0;
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the callback manager only when one exists and the request code
        // equals u.Share.a(); all others are ignored.
        if (callbackManager != null && u.Share.a() == requestCode) {
            callbackManager.a(requestCode, resultCode, data);
        }
    }

    public void shareTo(int item, Context context, String title, String url, String content, String imageUrl, String source) {
        // Stored before dispatch so the later notify calls record status against this url and
        // source.
        shareUrl = url;
        shareSource = source;

        // Item values are the same single-bit ids as ShareActivity.flag; the default branch leaves
        // platformName as it was.
        switch (item) {
            case 1:
                shareToQq(context, title, url, content, imageUrl);
                platformName = "QQ";
                break;

            case 2:
                shareToQzone(context, title, url, content, imageUrl);
                platformName = "QZone";
                break;
                
            case 4:
                shareToWechat(context, title, url, content, imageUrl, 0);
                platformName = "Wechat";
                break;
                
            case 8:
                shareToWechat(context, title, url, content, imageUrl, 1);
                platformName = "WechatMoments";
                break;
            
            case 16:
                shareToFacebook(context, title, url, content, imageUrl);
                platformName = "Facebook";
                break;

            default:
                // do nothing
                break;
        }
        if (!TextUtils.isEmpty(platformName)) {
            // The context is saved only when platformName is set, which is the value
            // AwardReportTask later checks for.
            this.context = context.getApplicationContext();
            AnalyticsTracker.trackShareType(context, platformName);
            AnalyticsTracker.trackShareItemClick(context, platformName, source);
        }
    }

    public void shareToFacebook(Context context, String title, String url, String content, String imageUrl) {
        // The cast requires an Activity; ShareItemClickListener passes the ShareActivity.
        com.facebook.share.a.a_2 dialog = new com.facebook.share.a.a_2((Activity) context);

        // Created on the first share and then reused, because forwardActivityResult needs the same
        // instance to pass results on.
        if (callbackManager == null) {
            callbackManager = p.a();
        }

        dialog.a(callbackManager, new FacebookShareCallback(this));

        // Content is built and shown only when the static check with ShareLinkContent.class
        // returns true.
        if (com.facebook.share.a.a_2.a(ShareLinkContent.class)) {
            Uri uri = Uri.parse(url);
            // The shared link is the store URL built from the gid and term of url, not url itself.
            String googlePlayUrl = buildGooglePlayUrl(context, uri.getQueryParameter("gid"), uri.getQueryParameter("term"), shareSource);
            ShareLinkContent content2 = new com.facebook.share.model.e().a(Uri.parse(googlePlayUrl)).
                    d(title).c(content).b(Uri.parse(imageUrl)).a();
            dialog.a(content2, com.facebook.share.a.d_2.AUTOMATIC);
        }
    }

    public void shareToWechat(Context context, String title, String url, String content, String imageUrl, int scene) {
    }

    public void shareToQzone(Context context, String title, String url, String content, String imageUrl) {
    }

    public void shareToQq(Context context, String title, String url, String content, String imageUrl) {
    }

    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

	public void onShareResult(String shareUrl, String source, int status) {
        // Only links with the award prefix get a gid_term entry. A status of 2 on such a link also
        // triggers the server report.
        if (shareUrl != null && shareUrl.startsWith("http://id.shop.example/discovery/free_buy")) {
            recordStatusFromUrl(shareUrl, status);
            if (status == 2) {
                // This reads the field set by shareTo; on the notifySuccess path it holds the same
                // value as the parameter.
                handleAwardUrl(this.shareUrl);
            }
        }

        putStatus(source, status);
    }

    public void recordStatusFromUrl(String shareUrl, int status) {
        Uri uri = Uri.parse(shareUrl);
        putStatusByIds(uri.getQueryParameter("gid"), uri.getQueryParameter("term"), status);
    }

    public int getStatusByIds(String gid, String term) {
        // An empty gid or term returns 0 without a lookup; "12" and "3" look up the key "12_3".
        return TextUtils.isEmpty(gid) || TextUtils.isEmpty(term) ? 0 : getStatus(String.format("%s_%s", gid, term));
    }

    public void release() {
    }

}
