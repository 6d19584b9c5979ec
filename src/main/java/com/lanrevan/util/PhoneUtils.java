/*
 * Static helpers for a payment SDK's device and subscriber side. They read the IMSI and MSISDN of
 * one or two SIMs through telephony APIs reached by reflection, and sort phone numbers by operator
 * using prefix lists loaded from a server response. They also decrypt configuration strings, build
 * price lists from an XML asset, and store or upload transaction records. State is shared through
 * static fields here (chosen SIM slot, prefix lists, price-code map, loading dialog) and through
 * AppConfig and SdkState, which several methods write as a side effect. Operator lookups need
 * loadTelcoPrefixes to have run first, and getPriceCodes returns null until loadPriceCodes has
 * filled the map. UI helpers post Runnable tasks to the activity's UI thread, while network and
 * lookup work runs on new plain threads.
 */
package com.lanrevan.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import com.lanrevan.callback.MsisdnCallback;
import com.lanrevan.core.PayDialog;
import com.lanrevan.core.PaymentHandler;
import com.lanrevan.core.SdkState;
import com.lanrevan.core.ServerUrls;
import com.lanrevan.core.StatusCodes;
import com.lanrevan.core.TransactionRecord;
import com.lanrevan.data.AppConfig;
import com.lanrevan.data.TaskListener;
import com.lanrevan.data.TaskResult;
import com.lanrevan.service.api.JsonResponse;
import com.lanrevan.service.api.MessageCenter;
import com.lanrevan.service.api.ResponseParser;
import com.lanrevan.service.db.RecordDatabase;
import com.lanrevan.util.error.ApiException;
import com.lanrevan.util.http.HttpClient;
import com.lanrevan.util.support.Logger;
import com.lanrevan.util.support.Preferences;

public class PhoneUtils {
    /**
     * Per-operator number prefixes, null until loadTelcoPrefixes creates them. isNumberOfOperator,
     * getOperatorName and isTelkomselNumber pass them to startsWithAny, so the lists must be
     * loaded before a valid-length number with a country code other than 86 reaches those methods.
     */
    private static List indosatPrefixes ;
    private static List hutchisonPrefixes ;
    private static List xlPrefixes;
    private static List telkomselPrefixes  ;
    private static List smartfrenPrefixes  ;
    private static String emptyText = "";
    /**
     * Slot index (0 or 1) that getImsiMultiSim settles on as the active SIM. Every failed probe
     * there resets it to 0 before the next probe runs.
     */
    public static int defaultSim = 0;
    public static int simIndex=-1;
    public static int state = 0;
    private static int timeoutIndex=0;
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
     * example, 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dipToPx(Context context,
                        float dpValue) {
      final float scale = context.getResources().getDisplayMetrics().density;
      return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Queries the telephony siminfo content provider for the row whose sim_id equals the slot and
     * returns that row's _id. getImsiMultiSim passes this value as the subscription id to
     * reflected TelephonyManager methods. The result is -1 when there is no such row, when the
     * provider returns a null cursor, or when the query throws (for example a missing provider or
     * permission). The cursor is closed on every path, including the early return.
     */
    public static int getSubscriptionId(Context context,
                    int simSlot) {
            Uri uri = Uri.parse("content://telephony/siminfo");
            Cursor cursor = null;
                ContentResolver contentResolver = context
                     .getContentResolver();
             try
             {
                 cursor = contentResolver.query(uri, new String[] { "_id",
                         "sim_id" }, "sim_id=?", new String[] { String
                         .valueOf(simSlot) }, null);
                 if (cursor != null) {
                     if (cursor.moveToFirst()) {
                         int index = cursor.getColumnIndex("_id");
                         return cursor.getInt(index);
                     }
                 }
             }
             catch (Exception e){
             }
           finally {
                 if (cursor != null)
                    cursor.close();
           }
            return -1;
      }
    static final int[] timeoutsMs = new int[] { 5000, 8000, 8000, 9000,9000,8000 ,5000};
    public static String tag = "JMTT";
    /**
     * Looks the resource up by name and type in the app's own package. A result of 0 means not
     * found; it is logged but still returned, so callers must test for 0 themselves.
     */
    public static int getResourceId(Context context, String type, String name) {
        int id = context.getResources().getIdentifier(name, type,  context.getPackageName());
        if(id == 0) {
          Log.e("BLUE", "getIdByReflection error" + name);
        }
        return id;
    }


    /**
     * Integer.valueOf throws for null, blank, non-numeric or out-of-range text such as
     * "2147483648". In each of those cases defaultValue is returned and the offending text is
     * logged.
     */
    public static int toInt(String str, int defaultValue) {
      int value = 0;
      try {
          value = Integer.valueOf(str);
    } catch (Exception e) {
          value = defaultValue;
          Log.e("LanreVan", "toInt :" + str);
    }
      return value;
    }

    /**
     * Maps the active connection to "wifi", "3G", "2G", "wap" or "unknow". uploadTransRecordInTime
     * compares against the exact spelling "unknow", so the two must change together. A mobile link
     * with a system default proxy host counts as "wap"; without one, isNetworkThreeG picks "3G" or
     * "2G". No connection, or any other type name, stays "unknow".
     */
    public static String getNetworkType2(Context context) { 
        ConnectivityManager cm = (ConnectivityManager) context 
                .getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo info = cm.getActiveNetworkInfo(); 
        String typeName = "unknow"; 
        if (info != null && info.isConnected()) { 
            typeName = info.getTypeName(); 

            if (typeName.equalsIgnoreCase("wifi")) { 
                typeName = "wifi"; 
            } else if (typeName.equalsIgnoreCase("mobile")) { 
                    String proxyHost = Proxy.getDefaultHost(); 
                    typeName = TextUtils.isEmpty(proxyHost) ? (isNetworkThreeG(context) ? "3G" 
                            : "2G") : "wap";    
            } else{
                typeName = "unknow"; 
            }
        }    
        return typeName; 
    } 

    
    /**
     * Returns null for null input and for any decoding or cipher failure; failures are only
     * printed, never thrown. In the CBC branch the key's raw bytes are the AES key, so they must
     * be 16, 24 or 32 bytes long. In the other branch the key's bytes only seed generateAesKey, so
     * any length works there.
     */
    public static String decryptString(final String encryptedString, final String key) {
        String encrypted = encryptedString;
        String decrypted = null;
        if (encrypted == null) {
            System.out.print("encrypted error!");
            return decrypted;
        }
        
        // A "_" within the first characters marks the AES/CBC format; otherwise the key is derived from a seed
        final int i =encrypted.indexOf("_");
        // Exactly two leading characters are removed wherever the underscore sits. For example,
        // "x_3F41" leaves "3F41" to hex-decode.
        if (i!=-1 && i<3) {
            encrypted=encrypted.substring(2);
            byte[] convertedBytes;
            try {
                // Carriage returns and line feeds are stripped so hex text that was wrapped over
                // several lines still decodes in whole pairs.
                final byte[] trimByte = encrypted.replace("\r","").replace("\n","").getBytes();
                        convertedBytes = hexToBytes(new String(trimByte));
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                final IvParameterSpec ivSpec = new IvParameterSpec(getAesIv().getBytes());
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                final byte[] original = cipher.doFinal(convertedBytes);
                decrypted = new String(original);
                // trim drops leading and trailing whitespace and control characters left in the
                // decrypted text.
                decrypted = decrypted.trim();
                return decrypted;
            } catch (final Exception e) {
                System.out.print("encrypted error!");
            }
        }else{
            try {
                // The key is rebuilt from the same seed each time, so this branch works only where
                // generateAesKey's seeded generator is repeatable. A missing provider lands in the
                // catch and the method returns null.
                final byte[] raw = generateAesKey(key.getBytes());
                final byte[] convertedBytes1 = hexToBytes(encrypted);
                final byte[] clear = aesDecrypt(raw, convertedBytes1);
                decrypted = new String(clear);
            } catch (final Exception e) {
                System.out.print("encrypted error!");
            }

        }
        return decrypted;

    }
    
    /**
     * Treats UMTS, the HSPA family, EV-DO, eHRPD and LTE as true. GPRS, EDGE, CDMA, iDEN and every
     * unlisted type, including unknown, count as false.
     */
    private static boolean isNetworkThreeG(Context context) {
        TelephonyManager manager = (TelephonyManager) context.
                getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        boolean isNetworkThreeGOrNone;
        switch (networkType) {
             case TelephonyManager.NETWORK_TYPE_LTE:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_EHRPD:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_UMTS:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_CDMA:
                 isNetworkThreeGOrNone = false;
                 break;
             case TelephonyManager.NETWORK_TYPE_EDGE:
                 isNetworkThreeGOrNone = false;
                 break;
             case TelephonyManager.NETWORK_TYPE_EVDO_0:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_EVDO_A:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_EVDO_B:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_GPRS:
                 isNetworkThreeGOrNone = false;
                 break;
             case TelephonyManager.NETWORK_TYPE_HSDPA:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_HSUPA:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_HSPA:
                 isNetworkThreeGOrNone = true;
                 break;
             case TelephonyManager.NETWORK_TYPE_IDEN:
                 isNetworkThreeGOrNone = false;
                 break;
             case TelephonyManager.NETWORK_TYPE_HSPAP:
                 isNetworkThreeGOrNone = true;
                 break;
             default:
                 isNetworkThreeGOrNone = false;
        }
        return isNetworkThreeGOrNone;   
    }
    
    /**
     * Each call starts a fresh thread running RequestTask with the path, payload and control
     * value. There is no pooling or queueing, so overlapping calls run in parallel.
     */
    public static void startTask(final Activity parent,
            final TaskListener runnable, final String path,
            final String sendStr, final int control) {
        new Thread(new RequestTask(runnable,
                path, parent, sendStr, control))
                .start();
    }

    /**
     * Posting to runOnUiThread lets worker threads, such as those started by startTask, call this
     * directly.
     */
    public static void showMessage(final Activity parent, final CharSequence title,
            final CharSequence msg) {
        parent.runOnUiThread(new ShowMessageTask(msg, parent, title));
    }
    /**
     * The dialog is built and shown on the UI thread; id and listener are handed to
     * ShowConfirmDialogTask unchanged.
     */
    public static void showConfirmDialog(final Activity parent,
            final CharSequence title, final CharSequence msg, final int id,
            final DialogInterface.OnClickListener listener) {

        parent.runOnUiThread(new ShowConfirmDialogTask(parent, title, msg, listener, id));
    }

    /**
     * The dialog is not shown here. It is sent to MessageCenter.handler with what 14 and ar as the
     * first argument, so that handler controls when it appears. A price that is not a plain
     * integer only prints a stack trace, and the dialog keeps its default price.
     */
    public static void showPayDialog(Activity parent, String title, String price, int ar,
            String msgPay,String header ) {

        PayDialog ad = new PayDialog(parent, "", 0, title);
        ad.header = header;
        ad.setMessage(msgPay);
        try {
            ad.setPrice(Integer.parseInt(price));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        MessageCenter.handler.send(14,
                ar, 0, ad);
    }
    
    /**
     * Both listeners are forwarded to ShowTwoButtonDialogTask, which runs on the UI thread.
     */
    public static void showTwoButtonDialog(final Activity parent, final String title,
            final String msg, final DialogInterface.OnClickListener listener1, 
            final DialogInterface.OnClickListener listener2) {
        
        parent.runOnUiThread(new ShowTwoButtonDialogTask(parent, title, msg, listener1, listener2));
    }

    /**
     * Resolves the phone number in stages. With no network, a toast is shown and the callback is
     * never called. An empty IMSI reports -1 with null. An MSISDN already held in AppConfig is
     * saved to preferences and reported with 1. Otherwise ExploreMsisdnTask runs on a new thread
     * and reporting is left to it.
     */
    public static void exploreMsisdn(final Context activity, final MsisdnCallback parent) {
        
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast(activity, "network is invalid,please check your setting");
        } else {
            Logger.debug("begin explore msisdn:" + AppConfig.imsi);
            if (TextUtils.isEmpty(AppConfig.imsi)) {
                parent.onResult(-1, null);
            } else if (!TextUtils.isEmpty(AppConfig.getMsisdn())) {
                saveMsisdn(activity, AppConfig.getMsisdn());
                parent.onResult(1, AppConfig.getMsisdn());
            } else {
                new Thread(new ExploreMsisdnTask(activity, parent))
                        .start();
            }
        }
    }

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException here.
     */
    public static void showDialogWithCallback(final Context context, final CharSequence msg,
            final MsisdnCallback listener) {
        ((Activity) context).runOnUiThread(new ShowCallbackDialogTask(context,
                msg, listener));
    }


    /**
     * Same Activity cast as showDialogWithCallback; the toast itself is raised on the UI thread.
     */
    public static void showToast(final Context context, final String msg) {
        ((Activity) context).runOnUiThread(new ShowToastTask(context, msg));
    }

    /**
     * Rebuilds all five prefix lists from the response's telcoPrefix.id object, one JSON array per
     * operator key. Every list is cleared first, so calling it again never duplicates entries.
     * Arrays are read in a fixed order, and a missing key or bad entry stops the loading at that
     * point. The lists after that point are left empty, and the exception is only printed.
     */
    public static void loadTelcoPrefixes(JsonResponse response) {
        if (indosatPrefixes == null) {
            indosatPrefixes = new ArrayList();
        }
        indosatPrefixes.clear();
        if (hutchisonPrefixes == null) {
            hutchisonPrefixes = new ArrayList();
        }
        hutchisonPrefixes.clear();
        if (smartfrenPrefixes == null) {
            smartfrenPrefixes = new ArrayList();
        }
        smartfrenPrefixes.clear();
        if (xlPrefixes == null) {
            xlPrefixes = new ArrayList();
        }
        xlPrefixes.clear();
        if (telkomselPrefixes == null) {
            telkomselPrefixes = new ArrayList();
        }
        telkomselPrefixes.clear();
        JSONArray prefixJson = null;
        try {
            // response.get can throw ApiException, and the cast assumes the stored value is a
            // JSONObject.
            JSONObject prefixMap = (JSONObject) response.get("telcoPrefix");

            JSONObject prefixIdMap = prefixMap.getJSONObject("id");
            prefixJson = prefixIdMap.getJSONArray("indosat");
            for (int i = 0; i < prefixJson.length(); i++) {
                indosatPrefixes.add(prefixJson.getString(i));
            }

            prefixJson = prefixIdMap.getJSONArray("xl");
            for (int i = 0; i < prefixJson.length(); i++) {
                xlPrefixes.add(prefixJson.getString(i));
            }
            prefixJson = prefixIdMap.getJSONArray("hutchison");
            for (int i = 0; i < prefixJson.length(); i++) {
                hutchisonPrefixes.add(prefixJson.getString(i));
            }

            prefixJson = prefixIdMap.getJSONArray("smartfren");
            for (int i = 0; i < prefixJson.length(); i++) {
                smartfrenPrefixes.add(prefixJson.getString(i));
            }
            prefixJson = prefixIdMap.getJSONArray("telkomsel");
            for (int i = 0; i < prefixJson.length(); i++) {
                telkomselPrefixes.add(prefixJson.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * The varargs ints are passed through to AsyncPaymentTask as an array, which is empty when no
     * ints are given; the task runs on its own thread.
     */
    public static void runAsync(final PaymentHandler parent, final String cpValue,
            final int... hsrpackage) {
        (new Thread(new AsyncPaymentTask(parent, cpValue ,hsrpackage))).start();
    }

    /**
     * True only while SdkState.simMode is 5. getImsi sets that value when the multi-SIM probes
     * return no IMSI and it falls back to the single-SIM lookup.
     */
    public static boolean isSimReady() {
        return SdkState.simMode == 5;
    }

    /**
     * Compares the installed package's versionCode with the required one, inclusive. For example,
     * required 600 and installed 612 gives true. A package that is not installed gives false. The
     * labelled block does not change control flow.
     */
    public static boolean isAppVersionAtLeast(Context mContext, String pkg, int version) {
        begin: {
            boolean at6ve = false;
            PackageManager pm = mContext.getPackageManager();
            int versionCode = 0;
            try {
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                versionCode = packageInfo.versionCode;
                Logger.debug("app version code:" + versionCode);
                if (version <= versionCode) {    
                    at6ve = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return at6ve;
        }
    }

    /**
     * Stores one row stamped with getTimestamp and returns whatever insertRecord reports.
     * uploadTransRecordInTime uses it as its offline path, and uploadTransRecords later reads
     * these rows back.
     */
    public static boolean sendRecord(Context mContext, String tid, String pid,
            String evno, int m) {
        String time = getTimestamp();
        RecordDatabase mRDB = new RecordDatabase(mContext);
        return mRDB.insertRecord(tid, pid, evno, time, m);
    }

    /**
     * Linear scan that returns true on the first prefix the number starts with, and false for an
     * empty list. An empty-string prefix in the data would match every number.
     */
    private static boolean startsWithAny(List items, String msisdn) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            String item = (String) it.next();
            if (msisdn.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each character pair is parsed as base 16. For example, "0aff" gives {0x0A, (byte)0xFF},
     * where byteValue wraps 255 to -1. An odd trailing character is ignored, and a pair that is
     * not hex throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < len; i++) {
            buffer[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return buffer;
    }

    /**
     * Seeds SHA1PRNG from the given provider before first use, so on providers that honour the
     * seed the same pin always yields the same 128-bit key. Where no provider of that name is
     * installed, getInstance throws NoSuchProviderException to the caller.
     */
    private static byte[] generateAesKey(byte[] pin) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        final KeyGenerator kgen = KeyGenerator.getInstance("AES");
        final SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        secureRandom.setSeed(pin);
        kgen.init(128, secureRandom);
        final SecretKey secretKey = kgen.generateKey();
        final byte[] raw = secretKey.getEncoded();
        return raw;
    }

    /**
     * ECB mode with no IV. The transformation string names a zero-byte padding scheme, so
     * Cipher.getInstance succeeds only where an installed provider offers that name; otherwise it
     * throws to decryptString's catch.
     */
    private static byte[] aesDecrypt(byte[] raw, byte[] clear) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        final SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        final Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        final byte[] decrypted = cipher.doFinal(clear);
        return decrypted;
    }

    
    /**
     * Returns Build.VERSION.SDK_INT; -1 is returned only if reading it throws.
     */
    public static int getSdkVersion() {

        int version = -1;

        try {

            version = Build.VERSION.SDK_INT;

        } catch (final Exception e) {

        }

        return version;
    }

    /**
     * The multi-SIM probes run first. Only when they return null or empty is SdkState.simMode set
     * to 5 and the single-SIM getSubscriberId used. If that call throws, for example without
     * phone-state permission, a fixed string of ten zeros is returned instead. A null from
     * getSubscriberId itself is passed through.
     */
    public static String getImsi(Context mContext) {
        String realImsi = getImsiMultiSim(mContext);
        if (realImsi == null || "".equals(realImsi)) {
                SdkState.simMode =5;
            try {
                TelephonyManager mPhoneManager = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                realImsi = mPhoneManager.getSubscriberId();
            } catch (Exception e) {
                Logger.error("this Phone Don't have SIM!");
                realImsi = "0000000000";
            }
        }
        return realImsi;
    }

    /**
     * Blocking HTTP call, so it must run off the UI thread. It sends AppConfig.imsi and the
     * product id and returns the msisdn field only when status equals StatusCodes.SUCCESS,
     * otherwise null. Transport and parse errors propagate as ApiException.
     */
    public static String getMsisdnFromServer(String evno) throws ApiException {
        Map<String,String> params = new HashMap<String,String>();
        params.put("imsi", AppConfig.imsi);
        params.put("productid", AppConfig.getProductId());
        String resp = HttpClient.get(ServerUrls.getMsisdnUrl(), params).getBody();
        JsonResponse jsonResponse = ResponseParser.parse(resp);
        int status = jsonResponse.getInt("status");
        Logger.debug("status:" + status);
        if (status == StatusCodes.SUCCESS) {
            return jsonResponse.getString("msisdn");
        } else {
            return null;
        }
    }

    /**
     * Collects the integers of the erCode array. A missing key or an entry that is not an integer
     * stops the loop, and the codes gathered so far are returned. The result is never null, only
     * possibly empty.
     */
    public static List getErrorCodes(JsonResponse jsonResponse) {
        List result = new ArrayList();
        try {
            JSONArray a = (JSONArray) jsonResponse.get("erCode");
            for (int i = 0; i < a.length(); i++) {
                result.add(a.getInt(i));
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requires an Activity context because of the cast; UiCallbackTask then runs on the UI thread
     * with the message and listener.
     */
    public static void notifyCallbackOnUi(Context mContext, final CharSequence msg,
            MsisdnCallback listener) {
        ((Activity) mContext).runOnUiThread(new UiCallbackTask(mContext,
                msg, listener));
    }

    /**
     * A null or empty transactionId returns at once. With any recognised connection,
     * UploadRecordTask sends the record on a new thread. When getNetworkType2 reports "unknow",
     * the record is written locally through sendRecord, and uploadTransRecords sends it later.
     */
    public static void uploadTransRecordInTime(final Context mContext, final String transactionId,
            final String evno, final String ver, final int status) {
        Logger.debug("||---- LanreVan uploadTransRecordInTime ---- start ----||");
        if (TextUtils.isEmpty(transactionId)) {
            Logger.debug("||---- LanreVan uploadTransRecordInTime ---- end -- getTransactionId -- null ---||");
            return;
        }
        if (!"unknow".equals(getNetworkType2(mContext))) {
            new Thread(new UploadRecordTask(transactionId, evno, status, ver, mContext)).start();
        } else {
            Logger.debug("||---- LanreVan uploadTransRecordInTime ---- end --no network---||");
            sendRecord(mContext, transactionId, evno, ver, status);
        }
    }

    /**
     * Hands the TaskResult to ResultDispatchTask on the UI thread, so listeners may touch views.
     */
    private static void showResultOnUi(final TaskListener callback, final Activity parent,
            final TaskResult mApp) {

        parent.runOnUiThread(new ResultDispatchTask(callback, mApp));
    }

    /**
     * Deletes the stored row for tid. uploadTransRecords calls it after an HTTP 200 so that the
     * same record is not uploaded again.
     */
    public static boolean saveRecord(Context mc, String tid) {
        RecordDatabase mRDB = new RecordDatabase(mc);
        return mRDB.deleteRecord(tid);
    }

    /**
     * Converts the number to local form before matching. A leading country code, with or without a
     * following 0, has exactly two characters cut, which assumes a two-digit code; a leading 0 is
     * then ensured. With countryCode 62, "6281234567890" becomes "81234567890" and then
     * "081234567890", 12 characters, which is checked against the chosen operator's list. Lengths
     * outside 10 to 15 give false, country code 86 accepts any operator, and an unrecognised
     * operator name gives false.
     */
    public static boolean isNumberOfOperator(final String str, final String operator) {
        String msisdn = str;
        if (msisdn.startsWith(AppConfig.countryCode + "0")
                || msisdn.startsWith("" + AppConfig.countryCode)) {
            msisdn = msisdn.substring(2, msisdn.length());
        }
        if (!msisdn.startsWith("0")) {
            msisdn = "0" + msisdn;
        }
        if (msisdn.length() >= 10 && msisdn.length() <= 15) {
            if (AppConfig.countryCode ==86) {
                return true;
            } else {
                if (operator.equals("indosat")) {
                    return startsWithAny(indosatPrefixes, msisdn);
                }
                if (operator.equals(SdkState.smartfrenName)) {
                    return startsWithAny(smartfrenPrefixes, msisdn);
                }
                if (operator.equals("hutchison")) {
                    return startsWithAny(hutchisonPrefixes, msisdn);
                }
                if (operator.equals("xl")) {
                    return startsWithAny(xlPrefixes, msisdn);
                }
                if (operator.equals("telkomsel")) {
                    return startsWithAny(telkomselPrefixes, msisdn);
                }
            }
        }
        return false;
    }
    /**
     * Shared loading dialog; hideLoading cancels, dismisses and nulls it, so a second call does
     * nothing.
     */
    static AlertDialog loadingDialog;
    static TextView statusView;
    /**
     * Builds a dialog that neither the back key nor an outside touch can close, passing theme
     * value 5 to the builder. The caller is responsible for showing and dismissing it.
     */
    static AlertDialog createDialog(final Context context, final CharSequence title,
            final CharSequence message) {
        AlertDialog dialog = new AlertDialog.Builder(context, 5).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Tries a chain of dual-SIM APIs by reflection, each in its own try, and returns the first
     * IMSI obtained. On each failure defaultSim is reset to 0 and the next API is tried; if all
     * fail the result is "". The method also sets defaultSim to the chosen slot,
     * AppConfig.secondImsi to the other slot's IMSI, and the AppConfig MSISDN on some paths. It
     * stores in SdkState.simMode a number showing which path succeeded: 6 when the API 21+ path
     * sees two or more SIMs, otherwise 0, 1, 2 or 3 for the later paths.
     */
    public static String getImsiMultiSim(final Context mContext) {

        // Both slots' subscription ids are fetched up front; -1 marks a slot without a siminfo
        // row.
        int subId0 = getSubscriptionId(mContext, 0);
        int subId1 = getSubscriptionId(mContext, 1);
        String imsi;
        try {
            // getDefaultSim, getSimCount and the getSubscriberId overload are looked up by name.
            // If any is absent, the exception is caught below and the vendor probes run instead.
            if (Build.VERSION.SDK_INT >= 21) {
                TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                Method getSubStr = null;
                Class cls = mTelephonyManager.getClass();
                mTelephonyManager.getSimState();
                mTelephonyManager.getDataState();
                Method getDefaultSubId = cls.getMethod("getDefaultSim");
                defaultSim = (Integer) getDefaultSubId.invoke(mTelephonyManager);
                int subId = getSubscriptionId(mContext, 0);

                // The subscription-id parameter type differs by level: long on API 21, int above
                // it.
                if (Build.VERSION.SDK_INT > 21) {
                    getSubStr = cls.getMethod("getSubscriberId", int.class);
                } else if (Build.VERSION.SDK_INT == 21) {
                    getSubStr = cls.getMethod("getSubscriberId", long.class);
                }

                Method getSimCountMethod = cls.getMethod("getSimCount");
                Method getSimStr = cls.getMethod("getSimState", int.class);
                int simCount = (Integer) getSimCountMethod.invoke(mTelephonyManager);
                if (simCount >= 2) {
                    SdkState.simMode = 6;
                }

                // Prefer the first slot whose SIM state is ready (5)
                int plmn1 = (Integer) getSimStr.invoke(mTelephonyManager, subId0);
                if (plmn1 == 5) {
                    subId = subId0;
                    defaultSim = 0;
                } else {
                    int plmn2 = (Integer) getSimStr.invoke(mTelephonyManager, subId1);
                    if (plmn2 == 5) {
                        subId = subId1;
                        defaultSim = 1;
                    }
                }

                // If neither slot reports state 5, subId keeps slot 0's id and defaultSim keeps
                // the value that getDefaultSim returned.
                imsi = (String) getSubStr.invoke(mTelephonyManager, subId);
                /****取另一张卡的IMSI****/
                if(defaultSim == 0) {
                    // The other slot's IMSI is read only when that slot has a subscription id;
                    // otherwise secondImsi keeps its earlier value.
                    if (subId1 != -1) {
                        AppConfig.secondImsi = (String) getSubStr.invoke(mTelephonyManager,
                            subId1);
                    }
                } else {
                    if (subId0 != -1) {
                        AppConfig.secondImsi = (String) getSubStr.invoke(mTelephonyManager,
                            subId0);
                    }
                }
                
                Method getMsisdn;
                try {
                    // Its failure is caught locally, so the IMSI below is still returned and the
                    // stored MSISDN stays as it was.
                    getMsisdn  = cls.getMethod("getMsisdn", int.class);
                    String aaa = (String) getMsisdn.invoke(mTelephonyManager,defaultSim);
                    AppConfig.setMsisdn(aaa);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("LanreVan", "---5.0以上---defaultPhoneSoltSim-----" + defaultSim);
                Log.i("LanreVan",
                        "---5.0以上---imsi1--" + imsi
                                + "--imsi2--" + AppConfig.secondImsi);
                return imsi;
            }
        } catch (Exception e) {
            e.printStackTrace();
            defaultSim = 0;
        }

        // MediaTek dual-SIM API; the other vendor APIs are tried only if this fails
        try {
            Class multiSim = Class.forName("android.telephony.TelephonyManager");
            Object mMultiSimTelephonyManager = multiSim.getMethod("getDefault").invoke(multiSim);
            TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Class cls = mTelephonyManager.getClass();

            // getSmsDefaultSim gives the starting slot. If that slot's state is not 5, the other
            // slot (1 - defaultSim) is used without checking its state.
            Method getDefaultSubId = cls.getMethod("getSmsDefaultSim");
            defaultSim = (Integer) getDefaultSubId.invoke(mTelephonyManager);
            Class mtkPhone = Class.forName("com.mediatek.telephony.TelephonyManagerEx");

            Object mPhoneManagerEx = mtkPhone.getMethod("getDefault").invoke(mtkPhone);
            Method isAirplaneModeOn = mtkPhone.getDeclaredMethod("getSimState", int.class);
            int result = (Integer) isAirplaneModeOn.invoke(mPhoneManagerEx,defaultSim);
            if (5 != result) {
                defaultSim = 1 - defaultSim;
            }
            Method getSubscriberId = mtkPhone.getMethod("getSubscriberId", int.class);
            imsi = (String) getSubscriberId.invoke(mPhoneManagerEx, defaultSim);
            // secondImsi is always read from the slot not chosen.
            AppConfig.secondImsi = (String) getSubscriberId.invoke(
                    mPhoneManagerEx, defaultSim == 1 ? 0 : 1);
            SdkState.simMode = 0;
        } catch (Exception e) {
            // The three fallbacks below run only after this path has thrown. Each one sets its own
            // simMode value and returns or finishes on success; on failure it resets imsi and
            // defaultSim for the next.
            e.printStackTrace();
            imsi = "";
            defaultSim = 0;

            if (imsi == "" || imsi == null) {
                try {
                    Class multiSim = Class.forName("android.telephony.MultiSimTelephonyManager");
                    Object mMultiSimTelephonyManager = multiSim.getMethod("getDefault").invoke(
                            multiSim);
                    // The starting slot comes from getDefaultSubscription; if that slot's SIM
                    // state is not 5, the other slot is chosen instead.
                    defaultSim = (Integer) multiSim.getMethod("getDefaultSubscription").invoke(
                            mMultiSimTelephonyManager);
                    Method getDefault = multiSim.getMethod("getDefault", new Class[] {int.class});
                    Object multiSimTelephonyManager0 = getDefault.invoke(multiSim, 0);
                    Object multiSimTelephonyManager1 = getDefault.invoke(multiSim, 1);
                    Method isAirplaneModeOn = multiSim.getDeclaredMethod("getSimState");
                    isAirplaneModeOn.setAccessible(true); // true表示私有方法可以访问
                    if (defaultSim == 0) {
                        if (5 != (Integer) isAirplaneModeOn.invoke(multiSimTelephonyManager0)) {
                            defaultSim = 1;
                        }
                    } else {
                        if (5 != (Integer) isAirplaneModeOn.invoke(multiSimTelephonyManager1)) {
                            defaultSim = 0;
                        }
                    }
                    // getSubscriberInfo is not public, so setAccessible is needed before invoking
                    // it. The wrapper object it returns holds each slot's subscriber id.
                    Method getSubscriberInfo = multiSim.getDeclaredMethod("getSubscriberInfo");
                    getSubscriberInfo.setAccessible(true);
                    Object subInfoWrapper0 = getSubscriberInfo.invoke(multiSimTelephonyManager0);
                    Object subInfoWrapper1 = getSubscriberInfo.invoke(multiSimTelephonyManager1);

                    Method getMsisdn = multiSim.getMethod("getMsisdn");
                    if (defaultSim == 0) {
                        AppConfig.setMsisdn((String) getMsisdn.invoke(multiSimTelephonyManager0));
                        // The getSubscriberId Method found on the first wrapper's class is also
                        // invoked on the second wrapper, so both wrappers must be of that class or
                        // the call throws.
                        Method getSubscriberId0 = subInfoWrapper0.getClass()
                                .getDeclaredMethod("getSubscriberId");
                        imsi = (String) getSubscriberId0.invoke(subInfoWrapper0);
                        AppConfig.secondImsi = (String) getSubscriberId0
                                .invoke(subInfoWrapper1);
                    } else {
                        AppConfig.setMsisdn((String) getMsisdn.invoke(multiSimTelephonyManager1));
                        Method getSubscriberId1 = subInfoWrapper1.getClass()
                                .getDeclaredMethod("getSubscriberId");
                        imsi = (String) getSubscriberId1.invoke(subInfoWrapper1);
                        AppConfig.secondImsi = (String) getSubscriberId1
                                .invoke(subInfoWrapper0);
                    }
                    SdkState.simMode = 1;
                    return imsi;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    imsi = "";
                    defaultSim = 0;
                }
            }
            if (imsi == "" || imsi == null) {
                try {
                    // Tries a getSubscriberId(int) overload on TelephonyManager first, and a long
                    // overload only when the int one does not exist.
                    Class multiSim = Class.forName("android.telephony.TelephonyManager");
                    Object mMultiSimTelephonyManager = multiSim.getMethod("getDefault").invoke(
                            multiSim);

                    AppConfig.setMsisdn((String) multiSim.getMethod("getMsisdn").invoke(
                            mMultiSimTelephonyManager));

                    // A default SIM whose state is not 5 moves the choice to slot 1; otherwise
                    // defaultSim stays at the 0 set by the previous reset.
                    int result = (Integer) multiSim.getMethod("getSimState").invoke(
                            mMultiSimTelephonyManager);
                    if (5 != result) {
                        defaultSim = 1;
                    }
                    try {
                        Method getSubscriberId = multiSim.getMethod("getSubscriberId", int.class);
                        imsi = (String) getSubscriberId
                                .invoke(mMultiSimTelephonyManager, defaultSim);
                        AppConfig.secondImsi = (String) getSubscriberId.invoke(
                                mMultiSimTelephonyManager, defaultSim == 1 ? 0 : 1);
                        SdkState.simMode = 2;
                        return imsi;
                    } catch (NoSuchMethodException e3) {
                        e3.printStackTrace();
                        Method getSubscriberId = multiSim.getMethod("getSubscriberId", long.class);
                        imsi = (String) getSubscriberId
                                .invoke(mMultiSimTelephonyManager, defaultSim);
                        AppConfig.secondImsi = (String) getSubscriberId.invoke(
                                mMultiSimTelephonyManager, defaultSim == 1 ? 0 : 1);
                        SdkState.simMode = 2;
                        return imsi;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    imsi = "";
                    defaultSim = 0;
                }
            }
            if (imsi == "" || imsi == null) {
                try {
                    // Last path: the system service named phone_msim. If this also throws, the
                    // method returns "" with defaultSim 0.
                    Class<?> multiSim = Class.forName("android.telephony.MSimTelephonyManager");
                    Object mMsim1TelephonyManager = mContext.getSystemService("phone_msim");
                    defaultSim = (Integer) multiSim.getMethod("getDefaultSubscription").invoke(
                            mMsim1TelephonyManager);
                    Method getSubscriberId = multiSim.getMethod("getSubscriberId", int.class);
                    int result = (Integer) multiSim.getMethod("getSimState", int.class).invoke(
                            mMsim1TelephonyManager, defaultSim);
                    if (5 != result) {
                        defaultSim = 1 - defaultSim;
                    }
                    imsi = (String) getSubscriberId.invoke(mMsim1TelephonyManager, defaultSim);
                    AppConfig.secondImsi = (String) getSubscriberId.invoke(mMsim1TelephonyManager,
                            defaultSim == 1 ? 0 : 1);
                    SdkState.simMode = 3;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    imsi = "";
                    defaultSim = 0;
                }
            }
        }

        return imsi;
    }

    /**
     * Converts a number to international form without a plus sign. A leading 0 is dropped, a 0
     * right after the country code is removed, and a missing country code is prepended. With
     * countryCode 62, "08123" becomes "8123" and then "628123", and "620812" becomes "62812".
     * replace acts on every occurrence of the country code followed by 0, not only the leading
     * one.
     */
    public static String normalizeMsisdn(final String msisdn) {
        String mmsisdn = msisdn;
        if (mmsisdn.startsWith("0")) {
            mmsisdn = mmsisdn.substring(1, mmsisdn.length());
        }
        if (mmsisdn.startsWith(AppConfig.countryCode + "0")) {
            mmsisdn = mmsisdn.replace(AppConfig.countryCode + "0", "" + AppConfig.countryCode);
        } else if (!mmsisdn.startsWith(String.valueOf(AppConfig.countryCode))) {
            mmsisdn = AppConfig.countryCode + mmsisdn;
        }
        return mmsisdn;
    }

    public static void hideLoading() {
        Logger.debug("hide loading:" + loadingDialog);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
            Logger.debug("hide loading:" + loadingDialog);
        }
    }

    /**
     * From API 23 the runtime check on the context is used. Earlier versions ask PackageManager
     * whether this package holds the permission. Any exception gives false.
     */
    @SuppressLint("NewApi")
    public static boolean hasPermission(Context mContext, String permission) {
        boolean has6ve = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                has6ve = mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                has6ve = mContext.getPackageManager()
                        .checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return has6ve;
    }

    /**
     * Both buttons have null listeners, so either one simply closes the dialog. Unlike
     * createDialog, no message is set here.
     */
    static AlertDialog createButtonDialog(final Context context, final CharSequence title, final CharSequence msg) {

        AlertDialog dialog = new AlertDialog.Builder(context, 5).setPositiveButton("OK",
                null).setNegativeButton("Cancel", null).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * 14-digit string in the default time zone with a 24-hour hour field, so 2 PM appears as 14. A
     * new formatter is made per call, so concurrent callers do not share one.
     */
    public static String getTimestamp() {
        Date d = new Date();
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdfTime.format(d);
    }

    /**
     * An exception, for example from a missing permission, returns ""; a null from getDeviceId is
     * passed through.
     */
    public static final String getDeviceId2(final Context mContext) {
        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService("phone");// 取出IMEI
            result = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the asset LanreVan.ref and returns "code:text" entries, comma-separated, for one price
     * section. "default" selects the element prices; any other code selects "prices-" plus the
     * code, with atm and otc both mapped to prices-offline. Each price element whose first
     * attribute is value adds its integer value and its trimmed text. A value that is not numeric
     * goes through PaymentHandler.resolvePriceCode with "TRF". A null code, a missing or empty
     * section, or a parse error gives "".
     */
    public static String readPriceList(Context mContext, String priceCode) {
        if (priceCode == null) {
            return "";
        }
        InputStream in = null;
        try {
            String prefix;
            if ("default".equals(priceCode)) {
                prefix = "prices";
            } else {
                prefix = "prices-";
            }
            if (priceCode.equals("default")) {
                priceCode = "";
            }

            String cc;
            if (priceCode.equals("atm") || priceCode.equals("otc")) {
                cc = "offline";
            } else {
                cc = priceCode;
            }
            StringBuffer sb = new StringBuffer();
            in = mContext.getResources().getAssets().open("LanreVan.ref");
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(in, "utf-8");
            int evtType = xmlParser.getEventType();
            boolean inPrices = false;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser.getName();
                        if (tag.equals(prefix + cc)) {
                            inPrices = true;
                        }
                        // Entries are collected only after the chosen section's start tag.
                        // inPrices is never reset, but the END_TAG case returns as soon as that
                        // section closes.
                        if (tag.equals("price") && inPrices) {
                            String aname = xmlParser.getAttributeName(0);
                            if (aname != null) {
                                if (!aname.equals("value")) {
                                    break;
                                }
                            }
                            String val = xmlParser.getAttributeValue(0);
                            int code = 0;
                            try {
                                code = Integer.parseInt(val);
                            } catch (Exception e) {
                                code = PaymentHandler.resolvePriceCode("TRF", val);
                            }
                            // nextText moves the parser to the price end tag. For example, two
                            // entries with values 3000 and 5000 and texts A and B build
                            // "3000:A,5000:B,".
                            String s = code + ":" + xmlParser.nextText().trim();
                            sb.append(s + ",");
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (xmlParser.getName().equals(prefix + cc)) {
                            String s = sb.toString();
                            if (TextUtils.isEmpty(s) || !s.contains(",")) {
                                return "";
                            } else {
                                // Cuts at the last comma, so the trailing separator is removed and
                                // "3000:A,5000:B" is returned.
                                return s.substring(0, s.lastIndexOf(","));
                            }
                        }
                        break;
                }
                evtType = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("parse ref for  error");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Removes a leading plus sign and then the country-code digits. With 62, "+6281234" becomes
     * "81234". Unlike normalizeMsisdn and the operator checks, it adds no leading 0.
     */
    public static String stripCountryCode(String msisdn) {
        String result = msisdn;
        if (msisdn.startsWith("+")) {
            result = msisdn.substring(1, msisdn.length());
        }
        if (result.startsWith(String.valueOf(AppConfig.countryCode))) {
            result = result.substring(String.valueOf(AppConfig.countryCode).length());
        }
        return result;
    }

    /**
     * Returns the label of this app's own package, converted to String.
     */
    public static String getAppName(Context mContext) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Uses the same normalisation and 10 to 15 length window as isNumberOfOperator, and returns
     * "china" for country code 86. Otherwise it returns the first operator whose list matches,
     * checked in this fixed order, so a prefix present in two lists resolves to the earlier one.
     * It returns "" when nothing matches.
     */
    public static String getOperatorName(String msisdn) {
        if (msisdn.startsWith(AppConfig.countryCode + "0")
                || msisdn.startsWith("" + AppConfig.countryCode)) {
            msisdn = msisdn.substring(2, msisdn.length());
        }
        if (!msisdn.startsWith("0")) {
            msisdn = "0" + msisdn;
        }
        if (msisdn.length() >= 10 && msisdn.length() <= 15) {
            if (AppConfig.countryCode ==86) {
                return "china";
            } else {
                if (startsWithAny(indosatPrefixes, msisdn)) {
                    return "indosat";
                }
                if (startsWithAny(smartfrenPrefixes, msisdn)) {
                    return SdkState.smartfrenName;
                }
                if (startsWithAny(hutchisonPrefixes, msisdn)) {
                    return "hutchison";
                }
                if (startsWithAny(xlPrefixes, msisdn)) {
                    return "xl";
                }
                if (startsWithAny(telkomselPrefixes, msisdn)) {
                    return "telkomsel";
                }
            }
        }
        return "";
    }

    /**
     * Maps price text to its code string. loadPriceCodes fills it and never clears it, so entries
     * from earlier channels remain.
     */
    private static Map priceCodes = null;

    public static Map getPriceCodes() {
        return priceCodes;
    }

    /**
     * Three channel names share the default section; any other channel reads its own section. It
     * returns the text part of each "code:text" entry and records text to code in priceCodes. An
     * empty price list splits into one empty string, whose [1] throws, so the method returns null;
     * a null channel also ends in null through the catch.
     */
    public static String[] loadPriceCodes(Context context, String channel) {
        try {
            String[] prices = null;
            String ch = null;
            if (channel.equals("SMS") || channel.equals("huawei") || channel.equals("telenor")) {
                ch = "default";
            } else {
                ch = channel;
            }

            String priceList = readPriceList(context, ch);
            prices = priceList.split(",");
            String[] codes = new String[prices.length];
            for (int i = 0; i < prices.length; i++) {
                String s = prices[i];
                // split(":")[1] keeps only the text up to a second colon, if the text contains
                // one.
                codes[i] = s.split(":")[1];
            }
            if (priceCodes == null) {
                priceCodes = new HashMap();
            }
            for (String s : prices) {
                priceCodes.put(s.split(":")[1], s.split(":")[0]);
            }

            return codes.length == 0 ? null : codes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List getStoredRecords(Context mContext) {
        RecordDatabase db = new RecordDatabase(mContext);
        return db.getRecords();
    }

    /**
     * Preferences is pointed at the LanreVan store before each write, and commit persists it;
     * getStoredMsisdn reads the same key back.
     */
    public static void saveMsisdn(Context mContext, String msisdn) {
        Preferences.init(mContext, "LanreVan");
        Preferences.putString("msisdn", msisdn);
        Preferences.commit();
    }

 
    /**
     * True only when the default zone ID is one of the listed IDs and its short standard-time
     * display name, in the default locale, is exactly the text GMT+08:00. Any other rendering of
     * that name gives false.
     */
    public static boolean isChinaTimezone() {
        TimeZone tz = java.util.TimeZone.getDefault();
        if ((tz.getID().equals("Asia/Shanghai") || tz.getID().equals("Asia/Chongqing")
                || tz.getID().equals("Asia/Harbin") || tz.getID().equals("Asia/Hong_Kong")
                || tz.getID().equals("Asia/Shanghai") || tz.getID().equals("Asia/Taipei"))
                && tz.getDisplayName(false, TimeZone.SHORT).equals("GMT+08:00")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same normalisation and 10 to 15 length window as getOperatorName, but checks only
     * one prefix list and has no country-code-86 shortcut.
     */
    public static boolean isTelkomselNumber(String msisdn) {
        if (msisdn.startsWith(AppConfig.countryCode + "0")
                || msisdn.startsWith("" + AppConfig.countryCode)) {
            msisdn = msisdn.substring(2, msisdn.length());
        }
        if (!msisdn.startsWith("0")) {
            msisdn = "0" + msisdn;
        }
        if (msisdn.length() >= 10 && msisdn.length() <= 15) {
            return startsWithAny(telkomselPrefixes, msisdn);
        }
        return false;
    }

    /**
     * Locale.getLanguage returns only the language part, and Java reports Indonesian under the
     * legacy code "in", so both id and in map to "id". Any unlisted language returns
     * Locale.ENGLISH.getDisplayLanguage(), which names English in the device's own language, for
     * example "English" on an English device.
     */
    public static String getLocaleLanguage(Context context) {
        String s = context.getResources().getConfiguration().locale.getLanguage();
        Logger.debug("locale:" + s);
        if (s.equalsIgnoreCase("id") || s.equalsIgnoreCase("id-ID")) {
            return "id";

        } else if (s.equalsIgnoreCase("in") || s.equalsIgnoreCase("in-ID")) {
            return "id";

        } else if (s.equalsIgnoreCase("th") || s.equals("th_TH")) {
            return "th";
        } else if (s.equalsIgnoreCase("vi-VN") || s.equalsIgnoreCase("vi")) {
            return "vi-VN";
        } else {
            return Locale.ENGLISH.getDisplayLanguage();
        }
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Fixed 16-character IV for the CBC branch of decryptString; AES needs exactly 16 IV bytes,
     * which getBytes must yield.
     */
    private static String getAesIv() {
        return "zxcvbnmk09876543";

    }

    /**
     * Sends each stored record to the record upload URL and deletes it after HTTP 200, so records
     * that fail stay for the next call. An empty list simply skips the loop.
     */
    public static void uploadTransRecords(Context context) {
        Logger.debug("||---- LanreVan uploadTransRecord() ---- start ----||");
        List records = getStoredRecords(context);
        if (records == null || records.size() < 0) {
            Logger.debug("||---- LanreVan uploadTransRecord() ---- end ----||");
            return;
        }
        try {
            Iterator it = records.iterator();
            while (it.hasNext()) {
                TransactionRecord record = (TransactionRecord) it.next();
                // A record without a transaction id ends the whole loop, leaving every later
                // record for the next run.
                if (record.transactionId == null) {
                    break;
                }
                String mUrl = ServerUrls.getRecordUploadUrl();
                Map upRecordParams = new HashMap();
                upRecordParams.put("fwflag", "yes");

                upRecordParams.put("transactionid", record.transactionId);
                upRecordParams.put("actiontype", record.actionType);
                upRecordParams.put("productid", record.productId);
                upRecordParams.put("promotinId", record.promotionId);
                upRecordParams.put("imsi", record.imsi);
                upRecordParams.put("imei", record.imei);
                upRecordParams.put("timestamp", record.timestamp);
                upRecordParams.put("v", record.version);
                upRecordParams.put("rv", record.rv);
                // The JSON body is built before encrypt is added, so the digest covers the record
                // fields plus the sign key, and the digest itself is sent only as a parameter
                // alongside.
                String s = JsonUtils.toJson(upRecordParams).toString();
                upRecordParams.put("encrypt", HashUtils.digest(s + AppConfig.getSignKey()));
                // An ApiException from any upload ends the loop, so the remaining records wait for
                // the next call.
                int statuscode = HttpClient.post(context, mUrl, s, upRecordParams).getStatusCode();
                if (statuscode == 200) {
                    Log.i("LanreVan", "server record ok");
                    saveRecord(context, record.transactionId);
                }
            }
            Logger.debug("||---- LanreVan uploadTransRecord() ---- end ----||");
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no number has been saved with saveMsisdn.
     */
    public static String getStoredMsisdn(Context mContext) {
        Preferences.init(mContext, "LanreVan");
        return Preferences.getString("msisdn", "");
    }

}
