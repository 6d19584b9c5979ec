/*
 * Exposes native actions to pages shown in a BrowserActivity's WebView: each @JavascriptInterface
 * method can be called from page script and forwards to the sharing, recharge, clipboard, command,
 * navigation and preference helpers. Every call acts on the single BrowserActivity passed to the
 * constructor. WebView runs these methods on its own JavaScript bridge thread rather than the UI
 * thread. The methods that touch views or finish the activity therefore hand their work to
 * BadgeHelper.post instead of acting inline. The others call their helpers directly and return
 * plain values to script.
 */
package com.ui.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tallatix.pay.ChargeActivity;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.message.CommandUtil;
import com.lorsalin.shop.share.ShareManager;
import com.ui.activity.WealthyGodActivity;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.AppVersion;
import com.util.BadgeHelper;
import com.util.IntentUtil;
import com.util.ShareUtil;

public class JavaScriptUtil {
    public JavaScriptUtil(BrowserActivity activity) {
        mBrowserActivity = activity;
    }

    @JavascriptInterface
    public void goHome() {
        Intent intent = new Intent(mBrowserActivity, MainActivity.class);
        intent.putExtra("extra_index", 0);
        mBrowserActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void goShare(String shareId, String url, String title, String picUrl) {
      ShareUtil.shareWithSource(mBrowserActivity, url, shareId, title, picUrl, "JavaScriptUtil");
        AnalyticsTracker.trackShareClick(mBrowserActivity, "JavaScriptUtil");
    }
    @JavascriptInterface
    public void goShare(String shareId, String url, String title, String picUrl,String source) {
        ShareUtil.shareWithSource(mBrowserActivity, url, shareId, title, picUrl, source);
        AnalyticsTracker.trackShareClick(mBrowserActivity, source);
    }

    @JavascriptInterface
    public int isShareSuccess(String shareId) {
        return ShareManager.getInstance().getStatus(shareId);
    }

    @JavascriptInterface
    public void goShareSign(String shareId, String url, String title, String picUrl) {
        // Same as goShare, but tagged with the fixed source "sign_share" for both the share and
        // the analytics event.
        ShareUtil.shareWithSource(mBrowserActivity, url, shareId, title, picUrl, "sign_share");
        AnalyticsTracker.trackShareClick(mBrowserActivity, "sign_share");
    }

    @JavascriptInterface
    public int isZeroBuyShareSuccess(String shareId, String time) {
        return ShareManager.getInstance().getStatusByIds(shareId, time);
    }
    @JavascriptInterface
    public void goRecharge() {
        IntentUtil.startActivityClearTop(mBrowserActivity, ChargeActivity.class);
    }

    @JavascriptInterface
    public void goRechargeWithAmount(int initAmount) {
    	if(initAmount == 200){
    		initAmount = 1000;
    	}else if(initAmount == 100){
    		initAmount = 500;
    	}else if(initAmount == 50){
    		initAmount = 200;
    	}else if(initAmount == 20){
    		initAmount = 50;
    	}
        Intent intent = new Intent(mBrowserActivity, ChargeActivity.class);
        intent.putExtra("KEY_CHARGE_AMOUNT", initAmount);
        mBrowserActivity.startActivity(intent);
    }

    @JavascriptInterface
    public String getUserInfo() {
        StringBuilder builder = new StringBuilder();
        Account account = LocalDataManager.getAccount(mBrowserActivity);
        if (account != null) {
            String token = account.getToken();
            String userId = account.getUserId();
            builder.append("\"token\":\"").append(token).append("\"").append(",")
                    .append("\"userID\":\"").append(userId).append("\"");
        }
        UserInfo userInfo = LocalDataManager.getUserInfo(mBrowserActivity);
        if (userInfo != null) {
            String nickName = userInfo.nickName;
            String avatar = userInfo.avatarUrl;
            builder.append(",\"nickname\":\"").append(nickName).append("\"").append(",")
                    .append("\"avatar\":\"").append(avatar).append("\"");
        }
        String userInfoJson = "";
        if (!TextUtils.isEmpty(builder.toString())) {
            userInfoJson = String.format("{%s}", builder);
        }
        return userInfoJson;
    }

    @JavascriptInterface
    public void saveToClipBoard(final String string) {
        BadgeHelper.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) mBrowserActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, string);
                cmb.setPrimaryClip(clip);
            }
        });
    }

    @JavascriptInterface
    public boolean shouldNotifyCart() {
        return mBrowserActivity instanceof WealthyGodActivity;
    }

    @JavascriptInterface
    public void executeCommand(final String command, final String name) {
        BadgeHelper.post(new Runnable() {
            @Override
            public void run() {
                CommandUtil.handleCommandWithSource(mBrowserActivity, command, name);
            }
        });
    }

    @JavascriptInterface
    public boolean canHideNativeTopBar() {
        return true;
    }

    @JavascriptInterface
    public void hideNativeTopBar() {
        BadgeHelper.post(new Runnable() {
            @Override
            public void run() {
                mBrowserActivity.hideTopBar();
            }
        });
    }

    @JavascriptInterface
    public void setPullRefreshEnable(boolean enable) {
        mBrowserActivity.setPullRefreshEnable(enable);
    }

    @JavascriptInterface
    public void jsTest() {
        Toast.makeText(mBrowserActivity, "call native success.", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void goBack() {
        BadgeHelper.post(new Runnable() {
            @Override
            public void run() {
                boolean backed = mBrowserActivity.goBack();
                if (!backed) {
                    mBrowserActivity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public int getVersionCode(){
        return AppVersion.getVersionCode(mBrowserActivity);
    }

    @JavascriptInterface
    public boolean canReceiveZeroBuyNotification() {
        return AppPrefs.isZeroBuyNotify(mBrowserActivity);
    }

    @JavascriptInterface
    public void setReceiveZeroBuyNotificaton(boolean enable) {
        AppPrefs.setZeroBuyNotify(mBrowserActivity, enable);
    }

    /**
     * Host activity, set once in the constructor. Every bridge method acts on it.
     */
    BrowserActivity mBrowserActivity;
}
