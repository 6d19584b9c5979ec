/*
 * Converts shipping address entries between ReceiverInfo objects and JSON. parse and parseList
 * read name and phone as required fields and address_detail, area and email as optional ones.
 * toJson writes the same five keys, and ListToString and toString serialize through it. mId is
 * neither read nor written, so an entry that goes to JSON and back returns with mId at -1.
 */
package com.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人地址信息
 * 
 */
public class ReceiverInfo {
    @Deprecated
    private static final String KEY_ADDRESS = "address"; // 详细地址
    private static final String KEY_ADDRESS_DETAIl = "address_detail"; // 详细地址
    private static final String KEY_AREA = "area"; // 省市区?
    private static final String KEY_EMAIL = "email"; // 邮箱
    private static final String KEY_NAME = "name"; // 收货人姓名
    private static final String KEY_PHONE = "phone"; // 收货人手机号

    /**
     * 详细地址
     */
    public String mAddress;
    /**
     * 省市区
     */
    public String mArea;
    /**
     * 邮箱
     */
    public String mEmail;
    /**
     * 编号
     */
    public int mId = -1;
    /**
     * 手机
     */
    public String mPhone;
    /**
     * 名称
     */
    public String mName;

    /**
     * 将地址列表转换为 JSON 字符串
     * @param infos
     * @return 列表为 null 时返回 null
     */
    public static String ListToString(List<ReceiverInfo> infos){
        // A null list gives null, while an empty list gives "[]".
        if(null == infos){
            return null;
        }

        JSONArray jarray = new JSONArray();
        for (ReceiverInfo info : infos) {
            jarray.put(info.toJson());
        }
        return jarray.toString();
    }

    public static ReceiverInfo parse(String json){
        // Null or empty text, or text that is not a JSON object, gives null.
        if(TextUtils.isEmpty(json) == false){
            try {
                return parse(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static ReceiverInfo parse(JSONObject json){
        if(null != json){
            try {
                ReceiverInfo data = new ReceiverInfo();
                // The detailed address is read from address_detail, not from address.
                data.mAddress = json.optString(KEY_ADDRESS_DETAIl);
                data.mArea = json.optString(KEY_AREA);
                data.mEmail = json.optString(KEY_EMAIL);
                // name and phone use throwing getters, so an entry that lacks either one yields
                // null; the other fields default to empty strings.
                data.mName = json.getString(KEY_NAME);
                data.mPhone = json.getString(KEY_PHONE);


                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static List<ReceiverInfo> parseList(String data){
        List<ReceiverInfo> infos = new ArrayList<ReceiverInfo>();
        // Returns an empty list for empty input. Entries that parse to null are skipped, but
        // malformed text or a non-object element ends parsing, and what was already collected is
        // kept.
        if(TextUtils.isEmpty(data) == false){
            try {
                JSONArray jArray = new JSONArray(data);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    ReceiverInfo info = parse(jObject);
                    if(null != info){
                        infos.add(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    private JSONObject toJson(){
        JSONObject jbject = null;
        try {
            jbject = new JSONObject();
            // In org.json, put with a null value removes the key, so fields that were never set
            // are left out of the output.
            jbject.put(KEY_ADDRESS_DETAIl, mAddress);
            jbject.put(KEY_AREA, mArea);
            jbject.put(KEY_EMAIL, mEmail);
            jbject.put(KEY_NAME, mName);
            jbject.put(KEY_PHONE, mPhone);
        } catch (JSONException e) {
            e.printStackTrace();
            jbject = null;
        }
        return jbject;
    }

    public void setValue(ReceiverInfo info){
        // Copies every field, mId included; passing null, or this object itself, changes nothing.
        if(null != info && info != this){
            this.mAddress = info.mAddress;
            this.mArea = info.mArea;
            this.mEmail = info.mEmail;
            this.mId = info.mId;
            this.mPhone = info.mPhone;
            this.mName = info.mName;
        }
    }

    @Override
    public String toString() {
        JSONObject object = toJson();
        // Null when toJson failed.
        return null != object ? object.toString() : null;
    }
}
