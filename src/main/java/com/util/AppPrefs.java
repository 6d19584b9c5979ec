/*
 * Typed getters and setters over one SharedPreferences file named after the package and opened in
 * private mode by getPreferences; every accessor here shares it. Each setter writes with commit,
 * which saves synchronously before returning. Several setters for badges, tips and the rebate
 * notice also push the new value to the TipsManager singleton, so displayed tips follow the stored
 * state. resetState clears that whole badge-and-tips group in one call. Getters supply defaults
 * when a key is absent, so a fresh install reads values such as a scrolling interval of 600, a run
 * count of 0 and an app version code of -1.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.lorsalin.shop.cart.TipsManager;

public class AppPrefs {

	private static final String TAG = AppPrefs.class.getSimpleName();

	/**
	 * Fallback returned by getScrollingInterval until setScrollingInterval stores a value.
	 */
	public static final long DEFAULT_SCROLLING_INTERVAL = 600;
	/**
	 * Fallback returned by getScrollingStay until setScrollingStay stores a value.
	 */
	public static final int DEFAULT_SCROLLING_STAY = 5;


	/**
	 * 滚动的时间间隔
	 */
	private final static String PRE_SCROLLING_INTERVAL = "_yiyuangou_scrolling_interval_1";

	/**
	 * 滚动时的停留时长
	 */
	private final static String PRE_SCROLLING_STAY = "_yiyuangou_scrolling_stay_1";
	/**
	 * 渠道配置
	 */
	private final static String PRE_CHANNEL_CONFIG = "_yiyuangou_channel_congif_1";


	/**
	 * 获奖Badge
	 */
	private final static String PRE_SHOW_WIN_BADGE = "_lucky_need_win_badge_1";

	/**
	 * 晒单Badge
	 */
	private final static String PRE_SHOW_SHOW_BADGE = "_lucky_need_show_badge_1";

	/**
	 * 发现首页Badge
	 */
	private final static String PRE_SHOW_DISCOVERY_BADGE = "_lucky_discovery_tips";

	/***
	 * 通知服务是否需要启用
	 */
    private final static String PRE_NEED_ENABLE_NOTIFY =  "_lucky_need_enable_notify_1";

	/***
	 * 最新的商城版本号
	 */
	private final static String PRE_LUCKY_SHOP_VERSION_CODE = "_lucky_shop_version_code_";

	/***
	 * APP 版本号
	 */
	private final static String PRE_LUCKY_APP_VERSION_CODE = "_lucky_app_version_code_1";

	/**
	 * 申请返利的通知
	 */
	private final static String PRE_REBATE_NOTICE = "_yiyuangou_rebate_notice_";

	/**
	 * 提示的值
	 */
	private final static String PRE_TIPS_VALUE = "_yiyuangou_tips_value_";

	/**
	 * 提示的键
	 */
	private final static String PRE_TIPS_KEY = "_yiyuangou_tips_key_";

	/**
	 * Storage key for the referrer string. As with every key constant and literal in this class,
	 * renaming it makes values saved under the old name unreadable.
	 */
	private final static String PRE_GP_REFERRER = "_yiyuangou_gp_referrer";

	/**
	 * zero buy notify
	 */
	private final static String PRE_ZERO_BUY_NOTIFY = "_zero_buy_notify_";

	/**
	 * Key for the width saved by setScreenDisplayWidth and read by getScreenDisplayWidth.
	 */
	private final static String KEY_SCREEN_DISPLAY_WIDTH = "KEY_SCREEN_DISPLAY_WIDTH";

	/**
	 * Key for the height written by setScreenDisplayHeight.
	 */
	private final static String KEY_SCREEN_DISPLAY_HEIGHT = "KEY_SCREEN_DISPLAY_HEIGHT";

	/**
	 * Key for the run counter. This class only stores and returns the number; callers do any
	 * incrementing.
	 */
	private final static String KEY_APK_RUN_COUNT = "KEY_APK_RUN_COUNT";

	/**
	 * Returns sharedPreferences by this package name.
	 */
	public static SharedPreferences getPreferences(Context context) {
		// A null context yields null, so accessors that chain getX or edit() on the result need a
		// non-null context. The accessors that test context themselves return a default or false
		// instead.
		if (context == null) {
			Logger.debug(TAG, "getPreferences ERR. context is nil");
			return null;
		}
		// Because the file name is the package name, every call in the app reads and writes the
		// same store.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}


	public static long getScrollingInterval(Context context){
		return getPreferences(context).getLong(PRE_SCROLLING_INTERVAL, DEFAULT_SCROLLING_INTERVAL);
	}

	public static void setScrollingInterval(Context context,long value){
		// The boolean from commit is ignored here, as in most setters; setAppVersionCode and
		// setZeroBuyNotify return it to the caller.
		getPreferences(context).edit().putLong(PRE_SCROLLING_INTERVAL,value).commit();
	}

	public static int getScrollingStay(Context context){
		return getPreferences(context).getInt(PRE_SCROLLING_STAY,DEFAULT_SCROLLING_STAY);
	}

	public static void setScrollingStay(Context context,int value){
		getPreferences(context).edit().putInt(PRE_SCROLLING_STAY, value).commit();
	}

	public static String getChannelConfig(Context context){
		// The "" default is what makes AppEnvironment.getChannel move on to the APK and manifest.
		return getPreferences(context).getString(PRE_CHANNEL_CONFIG, "");
	}

	public static void setChannelConfig(Context context,String value){
		getPreferences(context).edit().putString(PRE_CHANNEL_CONFIG,value).commit();
	}



	/**
	 * Returns false only for a null context. It returns true whether or not commit succeeded.
	 */
	public static boolean setApkRunCount(Context context, int value){
		if (context == null) {
			Logger.debug(TAG, "setApkRunCount ERR. context is nil");
			return false;
		}
		getPreferences(context).edit().putInt(KEY_APK_RUN_COUNT, value).commit();
		return true;
	}

	/**
	 * Returns 0 both for a null context and when nothing is stored yet.
	 */
	public static int getApkRunCount(Context context){
		int result = 0;
		if (context == null) {
			Logger.debug(TAG, "getApkRunCount ERR. context is nil");
		}else{
			result = getPreferences(context).getInt(KEY_APK_RUN_COUNT, 0);
		}
		return result;
	}

	public static String getPubMarket(Context context) {
		// The literal "pub_market" is also the meta-data name AppEnvironment reads. The "" default
		// sends getPubMarketFromManifest to the manifest.
		return getPreferences(context).getString("pub_market", "");
	}

	public static void setPubMarket(Context context, String market) {
		getPreferences(context).edit().putString("pub_market",
				market).commit();
	}



	/**
	 * Each reset goes through the public setter. Besides clearing storage, this posts null to
	 * TipsManager for discover, win, show and rebate_notice, and sends "" through its refresh and
	 * update calls.
	 */
	public static void resetState(Context context){
		AppPrefs.setDiscoveryTips(context, 0);
		AppPrefs.setNeedWinBadge(context, false);
		AppPrefs.setNeedShowBadge(context, false);
		AppPrefs.setRebateNotice(context, 0);
		AppPrefs.setTipsValue(context, "");
		AppPrefs.setTipsKey(context, "");
	}

	public static int getUnreadPrivateMessage(Context context){
		// Defaults to 0 unread when no count has been stored.
		return getPreferences(context).getInt("_unread_private_message", 0);
	}

	public static void setUnreadPrivateMessage(Context context, int num){
		getPreferences(context).edit().putInt("_unread_private_message", num).commit();
	}

	/**
	 * 提示值
	 */
	public static String getTipsValue(Context context){
		return getPreferences(context).getString(PRE_TIPS_VALUE, "");
	}

	public static void setTipsValue(Context context, String value) {
		getPreferences(context).edit().putString(PRE_TIPS_VALUE,value).commit();
		// The commit comes first, so the new value is already stored when requestAsyncRefresh
		// runs.
		TipsManager.getInstance().requestAsyncRefresh(value);
	}

	/**
	 * 提示键
	 */
	public static String getTipsKey(Context context){
		return getPreferences(context).getString(PRE_TIPS_KEY, "");
	}

	public static void setTipsKey(Context context, String value){
		getPreferences(context).edit().putString(PRE_TIPS_KEY, value).commit();
		// Same ordering as setTipsValue: the key is committed before requestUpdate is called.
		TipsManager.getInstance().requestUpdate(value);
	}

	public static int getRebateNotice(Context context){
		return getPreferences(context).getInt(PRE_REBATE_NOTICE, 0);
	}

	public static void setRebateNotice(Context context, int value){
		getPreferences(context).edit().putInt(PRE_REBATE_NOTICE, value).commit();
		// A positive count is posted as its decimal string, so 3 posts "3". Zero or a negative
		// count posts null under rebate_notice.
		if(value > 0){
			TipsManager.getInstance().postTipsValue("rebate_notice", String.valueOf(value));
		}else{
			TipsManager.getInstance().postTipsValue("rebate_notice", null);
		}
	}

	/***
	 * 是否需要启用通知服务
	 */
	public static boolean isNeedEnableNotify(Context context){
		 // Defaults to false, so notification enabling stays off until a setter stores true.
		 return getPreferences(context).getBoolean(PRE_NEED_ENABLE_NOTIFY, false);
	}

	public static void setNeedEnableNotify(Context context,boolean value){
		getPreferences(context).edit().putBoolean(PRE_NEED_ENABLE_NOTIFY, value).commit();
	}

	/**
	 * Returns false for a null context or a failed write; otherwise returns the result of commit.
	 */
	public static boolean setAppVersionCode(Context context, int value){
		if (context == null) {
			return false;
		}
		boolean result = false;
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(PRE_LUCKY_APP_VERSION_CODE, value);
		result = editor.commit();
		return result;
	}

	public static int getAppVersionCode(Context context){
		// -1 marks "never stored", since real Android version codes are positive;
		// getShopVersionCode uses the same default.
		int result = -1;
		if (context != null) {
			result = getPreferences(context).getInt(PRE_LUCKY_APP_VERSION_CODE, -1);
		}
		return result;
	}

	public static void setShopVersionCode(Context context, int value){
		getPreferences(context).edit().putInt(PRE_LUCKY_SHOP_VERSION_CODE, value).commit();
	}

	public static int getShopVersionCode(Context context){
		return getPreferences(context).getInt(PRE_LUCKY_SHOP_VERSION_CODE, -1);
	}

	public static boolean isNeedShowSplash(Context context){
		// Defaults to true, so a fresh install reports that the splash is needed until
		// disableSplashOnFirstRun writes false. No method here sets it back to true.
		return getPreferences(context).getBoolean("_need_show_splash_when_first_run__", true);
	}

	public static void disableSplashOnFirstRun(Context context){
		final SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean("_need_show_splash_when_first_run__", false);
		editor.commit();
	}

	public static boolean isGpFlagOpen(Context context){
		// Defaults to true when the flag was never written.
		return getPreferences(context).getBoolean("is_gp_flag_open", true);
	}

	public static void setGpFlagOpen(Context context, boolean flag){
		getPreferences(context).edit().putBoolean("is_gp_flag_open", flag).commit();
	}

	public static void setDiscoveryTips(Context context, int value){
		getPreferences(context).edit().putInt(PRE_SHOW_DISCOVERY_BADGE, value).commit();
		if(value > 0){
			TipsManager.getInstance().postTipsValue("discover", String.valueOf(value));
		}else{
			TipsManager.getInstance().postTipsValue("discover", null);
		}
	}

	public static int getDiscoveryTips(Context context){
		return getPreferences(context).getInt(PRE_SHOW_DISCOVERY_BADGE, 0);
	}

	public static void setGpReferrer(Context context, String gpReferrer){
		getPreferences(context).edit().putString(PRE_GP_REFERRER, gpReferrer).commit();
	}

	public static String getGpReferrer(Context context){
		// Unlike most string getters here, this one defaults to null, so callers must handle a
		// missing referrer.
		return getPreferences(context).getString(PRE_GP_REFERRER, null);
	}

	/**
	 * The key is per account. With a signed-in account whose user id is 42 it reads
	 * "last_pay_method_42"; with no account it reads plain "last_pay_method". The default is 4.
	 * setLastPayMethod builds the key the same way, so the two must change together.
	 */
	public static int getLastPayMethod(Context context){
		SharedPreferences preferences = getPreferences(context);
		Account account = LocalDataManager.getAccount(context);
		StringBuilder sb = new StringBuilder("last_pay_method");
		if(account != null){
			sb.append("_").append(account.getUserId());
		}
		return preferences.getInt(sb.toString(), 4);
	}

	public static void setLastPayMethod(Context context, int method){
		SharedPreferences preferences = getPreferences(context);
		Account account = LocalDataManager.getAccount(context);
		StringBuilder sb = new StringBuilder("last_pay_method");
		if(account != null){
			sb.append("_").append(account.getUserId());
		}
		preferences.edit().putInt(sb.toString(), method).commit();
	}

	public static void setNeedWinBadge(Context context, boolean value){
		getPreferences(context).edit().putBoolean(PRE_SHOW_WIN_BADGE, value).commit();
		// true posts the string "true" under win; false posts null.
		if(value == true){
			TipsManager.getInstance().postTipsValue("win", String.valueOf(value));
		}else{
			TipsManager.getInstance().postTipsValue("win", null);
		}
	}

	public static void setRealToLuckyCoin(Context context, boolean value){
		getPreferences(context).edit().putBoolean("_real2luckycoin", value).commit();
	}

	public static boolean isRealToLuckyCoin(Context context){
		// Defaults to true when never set.
		return getPreferences(context).getBoolean("_real2luckycoin", true);
	}

	public static boolean setZeroBuyNotify(Context context, boolean value){
		// Returns the commit result so the caller learns whether the write reached storage.
		return getPreferences(context).edit().putBoolean(PRE_ZERO_BUY_NOTIFY, value).commit();
	}

	public static boolean isZeroBuyNotify(Context context){
		return getPreferences(context).getBoolean(PRE_ZERO_BUY_NOTIFY, false);
	}

	public static void setNeedShowBadge(Context context, boolean value){
		getPreferences(context).edit().putBoolean(PRE_SHOW_SHOW_BADGE, value).commit();
		// Mirrors setNeedWinBadge under the show tip name: true posts "true", false posts null.
		if(value == true){
			TipsManager.getInstance().postTipsValue("show", String.valueOf(value));
		}else{
			TipsManager.getInstance().postTipsValue("show", null);
		}
	}

	/**
	 * Returns false for a null context and true otherwise, regardless of the commit result.
	 */
	public static boolean setScreenDisplayWidth(Context context, int value){
		if (context == null) {
			Logger.debug(TAG, "setApkRunCount ERR. context is nil");
			return false;
		}
		getPreferences(context).edit().putInt(KEY_SCREEN_DISPLAY_WIDTH, value).commit();
		return true;
	}
	/**
	 * Returns 0 for a null context or when no width was saved.
	 */
	public static int getScreenDisplayWidth(Context context){
		int result = 0;
		if (context == null) {
			Logger.debug(TAG, "getScreenDisplayWidth ERR. context is nil");
		}else{
			result = getPreferences(context).getInt(KEY_SCREEN_DISPLAY_WIDTH, 0);
		}
		return result;
	}
	public static boolean setScreenDisplayHeight(Context context, int value){
		if (context == null) {
			Logger.debug(TAG, "setScreenDisplayHeight ERR. context is nil");
			return false;
		}
		getPreferences(context).edit().putInt(KEY_SCREEN_DISPLAY_HEIGHT, value).commit();
		return true;
	}

	public static void setServerAreaCode(Context context, String value){
		getPreferences(context).edit().putString("_server_area_code", value).commit();
	}

	public static String getServerAreaCode(Context context){
		// Unlike the other area fields, the area code has a non-empty built-in default.
		return getPreferences(context).getString("_server_area_code", "id");
	}

	public static void setLoginAccountType(Context context, String value){
		getPreferences(context).edit().putString("login_account_type", value).commit();
	}

	public static String getLoginAccountType(Context context){
		// Defaults to a fixed account type when none was stored.
		return getPreferences(context).getString("login_account_type", "yyg_phone");
	}

	public static void setServerAreaName(Context context, String value){
		getPreferences(context).edit().putString("_server_area_name", value).commit();
	}

	public static String getServerAreaName(Context context){
		return getPreferences(context).getString("_server_area_name", "");
	}

	public static void setServerUrl(Context context, String value){
		getPreferences(context).edit().putString("_server_url", value).commit();
	}

	public static String getServerUrl(Context context){
		// Falls back to a built-in address when no server URL has been stored.
		return getPreferences(context).getString("_server_url", "http://id.shop.example");
	}

	public static void setServerAreaCurrency(Context context, String value){
		getPreferences(context).edit().putString("_server_area_currency", value).commit();
	}

	public static String getServerAreaCurrency(Context context){
		// Defaults to null, unlike the area name getter, which defaults to "".
		return getPreferences(context).getString("_server_area_currency", null);
	}

	public static void setUserLoginUid(Context context, String value){
		getPreferences(context).edit().putString("_user_login_tag_uid_01", value).commit();
	}

}
