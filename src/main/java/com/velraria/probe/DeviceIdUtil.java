/*
 * Produces a device identifier and helper values such as an MD5 hex digest, MAC address and
 * version code. getStoredDeviceId returns a cached value from the "Local" preferences, or else
 * tries telephony id, Wi-Fi MAC, Build.SERIAL, Android ID and a random UUID in that order, and
 * saves the first usable value. getWifiMacAddress caches its result in a static field and falls
 * back to reading a network interface named by a system property. getDeviceId3 hashes the stored
 * id with MD5.
 */
package com.velraria.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdUtil {

	/**
	 * Calls SystemProperties.get through reflection; any failure returns defaultValue unchanged.
	 */
	private static String getSystemProperty(Context context, String key, String defaultValue) {
		String value = defaultValue;
		try {
			Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
			Method get = clazz.getMethod("get", String.class, String.class);
			value = (String) (get.invoke(clazz, new String(key), new String(defaultValue)));
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Returns the UTF-8 MD5 digest as 32 lowercase hex characters, or null if the digest cannot be
	 * computed.
	 */
	public static String md5(String original) {
		MessageDigest messageDigest = null;
		String resultString = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(original.getBytes("UTF-8"));
			byte[] resultByte = messageDigest.digest();
			StringBuilder sb = new StringBuilder(resultByte.length * 2);
			for (final byte b : resultByte) {
				// Pads bytes below 0x10 with a leading zero, so 0x0a becomes "0a" and not "a".
				if ((b & 0xff) < 0x10)
					sb.append("0");
				sb.append(Integer.toHexString(b & 0xff));
			}
			resultString = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	@SuppressLint("InlinedApi")
	public static String getStoredDeviceId(Context context) {
		// Once an id is stored, later calls return it without probing the device again.
		SharedPreferences preferences = context.getSharedPreferences("Local", Context.MODE_PRIVATE);
		String deviceId = preferences.getString("id", null);

		if (TextUtils.isEmpty(deviceId)) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			} catch (Exception e) {

			}

			try {
				// Each fallback also rejects the literal text "null", in any letter case, as if it
				// were empty.
				if (TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase("null")) {
					deviceId = getWifiMacAddress(context);
				}
			} catch (Exception e) {

			}

			try {
				// "unknown" is rejected only at this step, before falling back to Build.SERIAL,
				// which needs API 9.
				if (TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase("null") || deviceId.equalsIgnoreCase("unknown")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						deviceId = Build.SERIAL;
					}
				}
				if (TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase("null")) {
					deviceId = getAndroidId(context);
				}
				// This specific Android ID value is treated the same as an empty one, so the code
				// falls through to a random UUID.
				if (TextUtils.isEmpty(deviceId) || deviceId.equalsIgnoreCase("null") || deviceId.equalsIgnoreCase("9774d56d682e549c")) {
					deviceId = UUID.randomUUID().toString();
				}
				if (!TextUtils.isEmpty(deviceId)) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("id", deviceId);
					// commit writes synchronously, so the id is saved before this method returns.
					editor.commit();
				}
			} catch (Exception e) {

			}
		}

		return deviceId;
	}

	/**
	 * Throws when no usable hash can be produced, so callers never receive an empty id.
	 */
	public static String getDeviceId3(Context context) throws Exception {
		String id = getStoredDeviceId(context);
		String result = md5(id);
		if (TextUtils.isEmpty(result) || result.equalsIgnoreCase("null"))
			throw new Exception("deviceid null");
		return result;
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), "android_id");
		return id;
	}

	/**
	 * Empty means not yet found; a non-empty value is returned directly on later calls.
	 */
	private static String cachedMacAddress = "";

	private static String getMacAddressByInterface(String interfaceName) {
		String macSerial = "";
		try {
			NetworkInterface nif = NetworkInterface.getByName(interfaceName);
			if (nif != null) {
				byte[] mac = nif.getHardwareAddress();
				if (mac != null) {
					StringBuilder str = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						// Each byte becomes two lowercase hex digits plus a colon, and the
						// trailing colon is then removed: bytes 0x0A, 0xFF give "0a:ff".
						str.append(String.format("%02x:", mac[i]));
					}
					if (str.length() > 0) {
						str.deleteCharAt(str.length() - 1);
					}
					macSerial = str.toString();
				}
			}
		} catch (Exception e) {
		}
		return macSerial;
	}

	public static int getVersionCode(Context context) {
		// Returns 1 when the package info cannot be read.
		int version = 1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	protected static String getWifiMacAddress(Context context) {
		if (!TextUtils.isEmpty(cachedMacAddress)) {
			return cachedMacAddress;
		}

		try {
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();

			// When Wi-Fi is off it is switched on and then off again before the MAC address is
			// read from the earlier WifiInfo.
			if (!wifiMan.isWifiEnabled()) {
				wifiMan.setWifiEnabled(true);
				wifiMan.setWifiEnabled(false);
			}

			cachedMacAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			cachedMacAddress = "";
		}
		// An empty address or "02:00:00:00:00:00" is discarded, and the interface named by
		// "wifi.interface", defaulting to "wlan0", is read instead.
		if (TextUtils.isEmpty(cachedMacAddress) || cachedMacAddress.equals("02:00:00:00:00:00")) {
			cachedMacAddress = "";
			try {
				String wifiInterface = getSystemProperty(context, "wifi.interface", "wlan0");
				if (!TextUtils.isEmpty(wifiInterface)) {
					cachedMacAddress = getMacAddressByInterface(wifiInterface);
				}
			} catch (Exception e) {
				cachedMacAddress = "";
			}
		}
		return cachedMacAddress;
	}
}
