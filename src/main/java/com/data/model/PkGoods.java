/*
 * Reads a list of PK goods from the list array of a JSON object, and requires name, cover, count
 * and gid on every item.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 * 
 */
public class PkGoods implements Serializable {

    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品封面
     */
    public String cover;
    /**
     * 数量
     */
    public int count;
    /**
     * 商品id
     */
    public int gid;

    /**
     * 解析
     * 
     * @param jsonObject
     * @return
     */
    public static List<PkGoods> parsePkGoodsList(JSONObject jsonObject) {
        List<PkGoods> pkGoodsList = new ArrayList<PkGoods>();
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {

                    // A missing key or a non-object element throws inside the per-item try, so
                    // only that item is skipped and the loop continues. The result is always a
                    // list, empty when list is absent or empty.
                    JSONObject pkGoodJsonObject = jsonArray.getJSONObject(i);
                    PkGoods pkGoods = new PkGoods();
                    pkGoods.name = pkGoodJsonObject.getString("name");
                    pkGoods.cover = pkGoodJsonObject.getString("cover");
                    pkGoods.count = pkGoodJsonObject.getInt("count");
                    pkGoods.gid = pkGoodJsonObject.getInt("gid");
                    pkGoodsList.add(pkGoods);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return pkGoodsList;
    }

}
