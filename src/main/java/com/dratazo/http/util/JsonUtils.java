/*
 * Wraps Gson for converting between objects and JSON text, flattens org.json objects into maps,
 * and turns string arrays into JSON arrays. A new Gson instance is made on every call.
 */
package com.dratazo.http.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static Object fromJson3(Class clazz, String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static Object fromJson2(Type type, String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * Returns null and prints the error instead of throwing; getStringValue and getIntValue follow
     * the same pattern.
     */
    private static Object getObjectValue(JSONObject jsonObj, String key) {
        Object result = null;
        try {
            result = jsonObj.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Keeps only string or int-readable values. A non-empty getString result is stored as a
     * String, an empty one falls back to getInt, and JSON nulls are skipped. Because getString
     * coerces numbers to text, {"a":5,"b":null,"c":""} gives {a="5"}: "c" fails getInt and is
     * dropped.
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object object = getObjectValue(jsonObject, key);
            if (object != JSONObject.NULL) {
                String stringValue = getStringValue(jsonObject, key);
                if (TextUtils.isEmpty(stringValue)) {
                    Integer intValue = getIntValue(jsonObject, key);
                    if (intValue != null) {
                        map.put(key, intValue);
                    }
                } else {
                    map.put(key, stringValue);
                }
            }
        }
        return map;
    }

    /**
     * A null keys array throws inside the try and is caught, so the already created empty array is
     * returned.
     */
    public static JSONArray toJsonArray(String[] keys) {
        JSONArray result = null;
        try {
            result = new JSONArray();
            for (String key : keys) {
                result.put(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getStringValue(JSONObject jsonObj, String key) {
        String result = null;
        try {
            result = jsonObj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private static Integer getIntValue(JSONObject jsonObj, String key) {
        Integer result = null;
        try {
            result = jsonObj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
