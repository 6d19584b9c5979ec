/*
 * Describes a service region and builds lists of regions from two sources. loadPresetAreas reads
 * code and name pairs from a string array resource and leaves currency and server null. parse
 * reads full entries from a server region array.
 */
package com.data.model;

import android.content.Context;

import com.idyyg.tokohemat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务地区(Region)统计信息
 * 
 */
public class ServerArea {

    /**
     * 地区码<br/>
     * 香港 : HK <br/>
     * 印尼 : ID
     */
    public String code;
    /**
     * 地区名称
     */
    public String areaName;
    /**
     * 所选服务地区约定货币代码(ISO 4217)<br/>
     * 港币 : HKD <br/>
     * 印尼卢比 : IDR <br/>
     */
    public String currency;

    /**
     * 服务器标识
     */
    public String server;

    /**
     * 得到预设区域，每项格式为 "地区码,地区名称"
     * 
     * @param ctx
     * @return
     */
    public static List<ServerArea> loadPresetAreas(Context ctx) {
        // Each item must split into exactly two parts on commas: "HK,Name" gives code HK and name
        // Name, while an item with no comma or with three parts is skipped.
        List<ServerArea> areas = new ArrayList<ServerArea>();
        String[] configs = ctx.getResources().getStringArray(
                R.array.language_config_items);
        if (configs != null) {
            for (int i = 0; i < configs.length; i++) {
                String[] infos = configs[i].split(",");
                if (infos.length != 2) {
                    continue;
                }
                String code = infos[0];
                String name = infos[1];

                ServerArea area = new ServerArea();
                area.code = code;
                area.areaName = name;
                areas.add(area);
            }
        }
        return areas;
    }

    /**
     * 从 {"region":[{"areaName":"\u9999\u6e2f","code":"HK","server":"hkpreview","currency":"HKD","categories":[]},{"areaName":"\u5370\u5c3c","code":"ID","server":"preview","currency":"IDR","categories":
     * []}]} 中解析出ServerArea
     * 
     * @param itemsObject
     * @return
     */
    public static List<ServerArea> parse(JSONObject itemsObject) {
        // Null input gives null, and a missing region array gives an empty list. Keys other than
        // code, areaName, server and currency, such as categories, are ignored, and the four that
        // are absent become empty strings.
        if (null == itemsObject)
            return null;

        List<ServerArea> serverAreaList = new ArrayList<ServerArea>();
        try {
            JSONArray jArray = itemsObject.optJSONArray("region");
            int len = jArray == null ? 0 : jArray.length();
            for (int i = 0; i < len; i++) {
                ServerArea serverArea = new ServerArea();
                // A non-object element throws and ends the loop, and the areas read so far are
                // kept.
                JSONObject jObject = (JSONObject) jArray.get(i);
                serverArea.code = jObject.optString("code");
                serverArea.areaName = jObject.optString("areaName");
                serverArea.server = jObject.optString("server");
                serverArea.currency = jObject.optString("currency");

                serverAreaList.add(serverArea);
            }
        } catch (JSONException e) {
        }

        return serverAreaList;
    }
}
