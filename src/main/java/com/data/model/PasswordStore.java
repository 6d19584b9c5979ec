/*
 * Remembers passwords per account in a private SharedPreferences file, with a static in-memory map
 * in front of it. Values are written XOR-ed with KEY byte by byte and then Base64-encoded, and
 * they are read back by decoding and XOR-ing again. getPassword fills the map lazily from the
 * file, while loadPassword can fill it all at once; savePassword and clearPassword update the map
 * and the file together. The same file also holds the remember-password boolean under its own key,
 * beside the account entries.
 */
package com.data.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 密码记忆存储器
 * 
 */
public class PasswordStore {

    // 文件名
    private static final String PASSWORD_FILE = "abc_dwp_xxx";
    // 记住密码
    private static final String REMEMBER_PASSWORD = "remember_password";

    // 密码暂存，第一次从配置中得到后存入这里，避免多次读取配置文件
    private static Map<String, String> sPasswordMap = new HashMap<String, String>();

    // 密钥
    private final static byte KEY = 0x58; // 88

    /**
     * 是否允许记住密码
     * 
     * @param ctx
     * @return
     */
    public static boolean canRememberPassword(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PASSWORD_FILE,
                Activity.MODE_PRIVATE);
        // Defaults to true when the setting has never been written.
        return preferences.getBoolean(REMEMBER_PASSWORD, true);
    }

    /**
     * 加密密码
     * 
     * @param input
     * @return
     */
    private static String encript(String input) {
        // Bytes come from the platform default charset. Each byte is XOR-ed with KEY, and the
        // result is Base64-encoded with DEFAULT flags, which wrap lines.
        byte[] arr = input.getBytes();
        for (int i = 0; i < arr.length; i++)
            arr[i] ^= KEY;
        return new String(Base64.encode(arr, Base64.DEFAULT));
    }

    /**
     * 解密密码
     * 
     * @param input
     * @return
     */
    private static String decript(String input) {
        // Reverses encript: it Base64-decodes, then XORs with the same KEY, because XOR-ing a byte
        // twice with one value restores it.
        byte[] arr = Base64.decode(input.getBytes(), Base64.DEFAULT);
        for (int i = 0; i < arr.length; i++)
            arr[i] ^= KEY;
        return new String(arr);
    }

    /**
     * 获取密码
     * 
     * @param ctx
     * @param account
     * @return
     */
    public static final String getPassword(Context ctx, String account) {
        // A null or empty account returns null. On a cache miss the file is read, and the value is
        // decoded and cached; a value that is absent or empty in the file ends as null.
        String password = null;
        if (TextUtils.isEmpty(account) == false) {
            password = sPasswordMap.get(account);
            if (TextUtils.isEmpty(password)) {
                SharedPreferences preferences = ctx.getSharedPreferences(
                        PASSWORD_FILE, Activity.MODE_PRIVATE);
                password = preferences.getString(account, null);
                if (TextUtils.isEmpty(password) == false) {
                    password = decript(password);
                    sPasswordMap.put(account, password);
                } else {
                    password = null;
                }
            }
        }
        return password;
    }

    /**
     * 清除密码
     * 
     * @param ctx
     * @param account
     */
    public static final void clearPassword(Context ctx, String account) {
        // Removes the entry from both the memory map and the file; commit writes synchronously.
        sPasswordMap.remove(account);
        SharedPreferences preferences = ctx.getSharedPreferences(PASSWORD_FILE,
                Activity.MODE_PRIVATE);
        preferences.edit().remove(account).commit();
    }

    /**
     * 将密码存到配置文件
     * 
     * @param ctx
     * @param account
     * @param password
     */
    public static final void savePassword(Context ctx, String account,
            String password) {
        // Nothing is stored when either argument is empty. The map keeps the plain value, while
        // the file gets the encoded form.
        if (TextUtils.isEmpty(account) == false
                && TextUtils.isEmpty(password) == false) {
            sPasswordMap.put(account, password);
            if (TextUtils.isEmpty(password) == false) {
                password = encript(password);
                SharedPreferences preferences = ctx.getSharedPreferences(
                        PASSWORD_FILE, Activity.MODE_PRIVATE);
                preferences.edit().putString(account, password).commit();
            }
        }
    }

    /**
     * 将数据文件内信息加载到内存中，启动进程的时候调用
     * 
     * @param ctx
     */
    public static boolean loadPassword(Context ctx) {
        // Reads the file only while the map is still empty, so a call made after getPassword or
        // savePassword has cached something loads nothing more.
        if (sPasswordMap.isEmpty()) {
            SharedPreferences preferences = ctx.getSharedPreferences(
                    PASSWORD_FILE, Activity.MODE_PRIVATE);
            Map<String, ?> map = preferences.getAll();
            // 去掉包含是否记住帐号的部分
            map.remove(REMEMBER_PASSWORD);
            Iterator<?> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Entry<?, ?> entry = (Entry<?, ?>) it.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                value = decript(value);
                sPasswordMap.put(key, value);
            }
            return true;
        }
        return true;
    }

    /**
     * 设置是否记住账号
     * 
     * @param ctx
     * @param yesOrNo
     */
    public static void setRememberPassword(Context ctx, boolean yesOrNo) {
        SharedPreferences preferences = ctx.getSharedPreferences(PASSWORD_FILE,
                Activity.MODE_PRIVATE);
        // Only the flag is written; stored passwords are left untouched.
        preferences.edit().putBoolean(REMEMBER_PASSWORD, yesOrNo).commit();
    }
}
