/*
 * Holds one participation record for a goods term and parses lists of them from two JSON shapes.
 * parseDataFromJson reads a full response envelope, requires status 0, then reads data.list and
 * counts the entries in each numbers array. parseDataFromJsonObject reads list directly and takes
 * the count from num_count. Both return an empty list rather than null when nothing can be read,
 * and neither one fills numbers.
 */
package com.data.model;

import android.text.TextUtils;

import com.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 得到商品的记录
 * 
 */
public class RecordsInfo {
    /**
     * 地址
     */
    public String addr;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 名字
     */
    public String nick_name;

    /**
     * ip地址
     */
    public String ip;
    /**
     * 数量
     */
    public int count = 0;

    /**
     * 用户是否相同
     * 
     * @param s1 . s2
     * @return
     */
    public static boolean isSame(RecordsInfo s1, RecordsInfo s2) {
        // Either record being null means they are not the same.
        if (s1 == null || s2 == null)
            return false;

        // TextUtils.equals treats two nulls as equal. Only uid, time, ip and nick_name are
        // compared, so two records with the same user and time but counts 3 and 5 still count as
        // the same.
        if (!TextUtils.equals(s1.uid, s2.uid))
            return false;

        if (!TextUtils.equals(s1.time, s2.time))
            return false;

        if (!TextUtils.equals(s1.ip, s2.ip))
            return false;

        if (!TextUtils.equals(s1.nick_name, s2.nick_name))
            return false;

        return true;
    }

    /**
     * 购买号码
     */
    public String numbers;

    /**
     * 购买时间
     */
    public String time;
    /**
     * id
     */
    public String uid;

    /**
     * 解析 jsonArray ；
     * 
     * @param jsonTokener
     * @return
     */
    public static List<RecordsInfo> parseDataFromJson(JSONTokener jsonTokener) {
        // Always returns a list. A JSONException stops parsing and is logged, and the records
        // collected so far are kept.
        List<RecordsInfo> data = new ArrayList<RecordsInfo>();

        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            if (null != jsonObject) {

                int status = jsonObject.optInt("status", -1);
                // A status other than 0, or a missing status read as -1, logs the server msg and
                // returns an empty list.
                if (status == 0) {

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (null != dataObject) {
                        JSONArray jsonArray = dataObject.optJSONArray("list");
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {

                                JSONObject jsObject = (JSONObject) jsonArray
                                        .get(i);
                                String uid = jsObject.optString("uid");
                                String avatar = jsObject.optString("avatar");
                                String nick_name = jsObject
                                        .optString("nick_name");
                                String ip = jsObject.optString("ip");
                                String addr = jsObject.optString("addr");
                                String time = jsObject.optString("time");

                                // count is the number of purchased numbers, e.g. a numbers array
                                // with two entries gives 2; it stays 0 when the array is absent.
                                int count = 0;
                                JSONArray jNumbers = jsObject
                                        .optJSONArray("numbers");
                                if (jNumbers != null)
                                    count = jNumbers.length();

                                RecordsInfo recordsInfo = new RecordsInfo();

                                recordsInfo.uid = uid;
                                recordsInfo.avatar = avatar;
                                recordsInfo.nick_name = nick_name;
                                recordsInfo.ip = ip;
                                recordsInfo.count = count;
                                recordsInfo.addr = addr;
                                recordsInfo.time = time;

                                data.add(recordsInfo);
                            }

                        }
                    }
                } else {
                    Logger.debug("LuckyGoods", jsonObject.optString("msg"));
                }
            }
        } catch (JSONException e) {
            Logger.debug("RecordsInfo", e.toString());
        }
        return data;
    }

    /**
     * 解析 jsonObject
     * 
     * @param jsonObject
     * @return
     */
    public static List<RecordsInfo> parseDataFromJsonObject(
            JSONObject jsonObject) {
        // Always returns a list, empty for null input; a JSONException ends the loop and is
        // logged, and earlier records are kept.
        List<RecordsInfo> data = new ArrayList<RecordsInfo>();

        try {
            if (null != jsonObject) {

                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {

                        JSONObject jsObject = (JSONObject) jsonArray.get(i);
                        String uid = jsObject.optString("uid");
                        String avatar = jsObject.optString("avatar");
                        String nick_name = jsObject.optString("nick_name");
                        String ip = jsObject.optString("ip");
                        String addr = jsObject.optString("addr");
                        String time = jsObject.optString("time");
                        // Here count comes straight from num_count and defaults to 0, instead of
                        // being counted from a numbers array.
                        int count = jsObject.optInt("num_count");

                        RecordsInfo recordsInfo = new RecordsInfo();
                        recordsInfo.uid = uid;
                        recordsInfo.avatar = avatar;
                        recordsInfo.nick_name = nick_name;
                        recordsInfo.ip = ip;
                        recordsInfo.count = count;
                        recordsInfo.addr = addr;
                        recordsInfo.time = time;
                        data.add(recordsInfo);
                    }

                }
            }
        } catch (JSONException e) {
            Logger.debug("RecordsInfo", e.toString());
        }
        return data;
    }
}
