/*
 * Persists the signed-in user's account, profile, receiver list, address map, resell address and
 * local cart in one private SharedPreferences file, user_info_file, each under its own key.
 * Account and profile are also cached in static fields: their getters return the cache when it is
 * set and otherwise load from preferences, while the save methods update both the file and the
 * cache. clearData wipes the file and all caches, so getAccount and getUserInfo return null until
 * the next save. Every write uses commit, which writes synchronously.
 */
package com.data.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.data.api.ActivityQuantity;
import com.lorsalin.shop.address.AddressInfo;
import com.umeng.analytics.MobclickAgent;
import com.dratazo.http.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataManager {
	private static final String USER_INFO_FILE = "user_info_file";
	private static final String USER_INFO_PREF = "user_info_pref";
	private static final String USER_ID_PREF = "user_id_pref";
	private static final String USER_TOKEN_PREF = "user_token_pref";

	private static final String RECEIVER_INFO_LIST = "receiver_info_list";
	private static final String DEFAULT_RECEIVER_INFO = "default_receiver_info";
	private static final String ADDR_INFO_MAP = "addr_info_map";
	private static final String RESELL_INFO = "resell_info";

	private static final String LOCAL_CART = "local_cart";
	
	/**
	 * Cached profile; once set, getUserInfo no longer reads preferences until clearData resets it.
	 */
	private static UserInfo sUserInfo;
	/**
	 * Cached account, set by getAccount or saveAccount and reset by clearData.
	 */
	private static Account sAccount;
	private static Map<String, ReceiverInfo> sReceiverMap = new HashMap<String, ReceiverInfo>();

	/**
	 * context may be null, in which case only the in-memory state is reset.
	 */
	public static void clearData(Context context) {
		if (context != null) {
			context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE).edit().clear().commit();
		}
		sReceiverMap.clear();
		sUserInfo = null;
		sAccount = null;
	}

	/**
	 * A null result is not cached, so each call retries preferences until both the id and the
	 * token are non-empty.
	 */
	public static Account getAccount(Context context) {
		if (sAccount != null) {
			return sAccount;
		}

		if (context != null) {
			SharedPreferences userInfoPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
			String userId = userInfoPref.getString(USER_ID_PREF, null);
			String token = userInfoPref.getString(USER_TOKEN_PREF, null);
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
				sAccount = new Account(userId, token);
			}
		}
		return sAccount;
	}

	public static Map getAddrMap(Context context) {
		SharedPreferences addrMapPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
		String map = addrMapPref.getString(ADDR_INFO_MAP, null);
		Map addr = new HashMap<String, Object>();
		// When the key is absent or holds invalid JSON, the empty map is returned instead of null.
		if (!TextUtils.isEmpty(map)) {
			try {
				addr = JsonUtils.toMap(new JSONObject(map));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return addr;
	}

	public static List<ActivityQuantity> getLocalCartDatas(Context context) {
		SharedPreferences cartPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
		String cartStr = cartPref.getString(LOCAL_CART, null);
		// Absent or unparsable cart data yields an empty list, never null.
		if(!TextUtils.isEmpty(cartStr)) {
			try {
				return ActivityQuantity.listFromJson(new JSONArray(cartStr));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<ActivityQuantity>(0);
	}
	
	public static List<ReceiverInfo> getReceiverInfos(Context context) {
		SharedPreferences receiverListPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
		String json = receiverListPref.getString(RECEIVER_INFO_LIST, null);
		return ReceiverInfo.parseList(json);
	}

	public static AddressInfo getResellInfo(Context context) {
		SharedPreferences userInfoPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
		String info = userInfoPref.getString(RESELL_INFO, null);
		return AddressInfo.parse(info);
	}

	public static UserInfo getUserInfo(Context context) {
		if (sUserInfo != null) {
			return sUserInfo;
		}
		if (context != null) {
			SharedPreferences userInfoPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
			String userInfo = userInfoPref.getString(USER_INFO_PREF, null);
			sUserInfo = UserInfo.parse(userInfo);
			// 用于友盟统计
			if (sUserInfo != null) {
				// The profile phone is reported only when the profile is loaded from preferences,
				// not when saveUserInfo sets the cache.
				MobclickAgent.onProfileSignIn(sUserInfo.phone);
			}
		}
		return sUserInfo;
	}

	/**
	 * True exactly when getAccount yields an account, which may trigger a load from preferences.
	 */
	public static boolean isLogin(Context context) {
		Account account = LocalDataManager.getAccount(context);
		return account != null;
	}

	/**
	 * Ignored unless context, userId and token are all present, which matches the check getAccount
	 * uses to accept stored values.
	 */
	public static void saveAccount(Context context, String userId, String token) {
		if (context != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
			context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE).edit().putString(USER_ID_PREF, userId)
					.putString(USER_TOKEN_PREF, token).commit();
			sAccount = new Account(userId, token);
		}
	}

	public static void saveAddrMap(Context context, Map<String, String> map) {
		if (map != null) {
			SharedPreferences addrMapPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
			String addrMap = new JSONObject(map).toString();
			addrMapPref.edit().putString(ADDR_INFO_MAP, addrMap).commit();
		}
	}

	public static void saveLocalCartDatas(Context context, List<ActivityQuantity> cartDatas) {
		SharedPreferences cartPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);	
		String stringData = null;
		// A null list, or a null array from toJsonArray, stores null, which removes the key;
		// getLocalCartDatas then returns an empty list.
		if(cartDatas != null) {
			JSONArray data = ActivityQuantity.toJsonArray(cartDatas);
			if(data != null) {
				stringData = data.toString();
			}
		}
		
		cartPref.edit().putString(LOCAL_CART, stringData).commit();
	}
	
	public static void saveReceiverInfos(Context context, List<ReceiverInfo> receiverInfos) {
		SharedPreferences receiverListPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
		String json = ReceiverInfo.ListToString(receiverInfos);
		receiverListPref.edit().putString(RECEIVER_INFO_LIST, json).commit();
	}

	/**
	 * Stores info.toString(), and getResellInfo reads it back through AddressInfo.parse, so the
	 * two formats must match.
	 */
	public static void saveResellInfo(Context context, AddressInfo info) {
		if (info != null) {
			SharedPreferences addrMapPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
			String addrBook = info.toString();
			addrMapPref.edit().putString(RESELL_INFO, addrBook).commit();
		}
	}

	/**
	 * Package-private. The cache is updated before the write, and a null userInfo both removes the
	 * stored profile and clears the cache.
	 */
	static void saveUserInfo(Context context, UserInfo userInfo) {
		if (context != null) {
			sUserInfo = userInfo;
			SharedPreferences userInfoPref = context.getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE);
			String userInfoStr = userInfo == null ? null : userInfo.toString();
			userInfoPref.edit().putString(USER_INFO_PREF, userInfoStr).commit();
		}
	}

}
