/*
 * Holds a user's account profile and converts it to and from JSON text. parse(String) builds a
 * JSONObject and passes it to parse(JSONObject), which fills the fields. toString writes the
 * fields back under the same keys, so the string can later be read again with parse(String). A
 * failure in either direction is logged or printed, and null is returned instead of an exception.
 */
package com.data.model;

import android.text.TextUtils;

import com.util.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {

    public final static String BIND_TYPE_FACEBOOK = "facebook";
    public final static String BIND_TYPE_GOOGLE = "google";

    private static final long serialVersionUID = 7915853706976938063L;
    private final static String KEY_NICKNAME = "nick_name";
    private final static String KEY_PHONE = "phone";
    private final static String KEY_AVATAR = "avatar_id";
    private final static String KEY_AVATAR_FILE = "avatar_file";
    private final static String KEY_BALANCE = "balance";
    private final static String KEY_COUNTRY = "country";
    private final static String KEY_EMAIL = "email";
    private final static String KEY_USER_ID = "id";
    private final static String KEY_TOKEN = "token";
    private final static String KEY_INVITER_ID = "inviter_id";
    private final static String KEY_LEVEL_TITLE = "level_name";
    private final static String KEY_LEVEL = "level";
    private final static String KEY_LEVEL_ICON = "level_icon";
    private final static String KEY_INVITER_NAME = "inviter_name";
    private final static String KEY_THIRD_BIND = "third_bind";
    private static final String KEY_SIGNATURE = "desc";
    private static final String KEY_IS_REGISTER = "is_register";

    public String nickName;
    public String phone;
    public String avatarUrl;
    public String avatarPath;
    public double balance;
    public String country;
    public String email;
    public String id;
    /**
     * Private and read only through getToken, though toString still writes it into the JSON text.
     */
    private String token;
    public String levelTitle;
    public String levelIcon;
    public String inviterId;
    public int level;

    public String thirdBind;
    public String inviterName;
    public String signature;
    public boolean isRegister;

    public String getToken() {
        return this.token;
    }

    public static UserInfo parse(String data) {
        // Null text, empty text and malformed JSON all return null, so callers cannot tell these
        // cases apart.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj;
                obj = new JSONObject(data);
                return parse(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static UserInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            UserInfo user = new UserInfo();

            user.nickName = json.optString(KEY_NICKNAME);
            // phone is the one required key. getString throws when it is missing, and the catch
            // below turns that into a null result, so a profile without a phone is rejected
            // entirely.
            user.phone = json.getString(KEY_PHONE);

            user.avatarUrl = json.optString(KEY_AVATAR);
            user.avatarPath = json.optString(KEY_AVATAR_FILE);
            // Fractional balances are rounded down, e.g. 12.7 becomes 12.0. A missing balance
            // makes optDouble return NaN, and floor keeps it as NaN.
            user.balance = Math.floor(json.optDouble(KEY_BALANCE));
            user.country = json.optString(KEY_COUNTRY);
            user.email = json.optString(KEY_EMAIL);
            user.id = json.optString(KEY_USER_ID);

            user.token = json.optString(KEY_TOKEN);
            user.inviterId = json.optString(KEY_INVITER_ID);
            user.levelTitle = json.optString(KEY_LEVEL_TITLE);
            user.level = json.optInt(KEY_LEVEL);
            user.levelIcon = json.optString(KEY_LEVEL_ICON);
            user.thirdBind = json.optString(KEY_THIRD_BIND);
            user.inviterName = json.optString(KEY_INVITER_NAME);
            user.signature = json.optString(KEY_SIGNATURE);
            user.isRegister = json.optBoolean(KEY_IS_REGISTER);
            return user;
        } catch (Exception e) {
            Logger.warn("UserInfo", e);
        }

        return null;
    }

    @Override
    public String toString() {
        JSONObject obj;
        try {
            obj = new JSONObject();
            // Every key that parse reads is written here except third_bind, so thirdBind comes
            // back empty after a round trip through this string.
            obj.put(KEY_NICKNAME, nickName);
            obj.put(KEY_AVATAR, avatarUrl);
            obj.put(KEY_AVATAR_FILE, avatarPath);
            // A NaN balance, as left by parse when the key was absent, is omitted because org.json
            // rejects non-finite numbers and put would throw here.
            if (!Double.isNaN(balance)) {
                obj.put(KEY_BALANCE, balance);
            }
            obj.put(KEY_PHONE,phone);
            obj.put(KEY_EMAIL,email);
            obj.put(KEY_COUNTRY,country);
            obj.put(KEY_USER_ID,id);
            obj.put(KEY_TOKEN,token);
            obj.put(KEY_INVITER_ID,inviterId);
            obj.put(KEY_LEVEL_TITLE,levelTitle);
            obj.put(KEY_LEVEL,level);
            obj.put(KEY_LEVEL_ICON,levelIcon);
            obj.put(KEY_INVITER_NAME,inviterName);
            obj.put(KEY_SIGNATURE, signature);
            obj.put(KEY_IS_REGISTER, isRegister);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
