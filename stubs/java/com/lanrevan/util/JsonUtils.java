// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.JsonUtils), which is not in the project.
package com.lanrevan.util;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtils {
    public static JSONObject toJson(Map map) {
        return new JSONObject(map);
    }
}
