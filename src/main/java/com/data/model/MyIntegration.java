/*
 * Builds a MyIntegration from JSON: total falls back to 0 when it is absent, and categories come
 * from IntegrationCategory.parseList over the category array; a missing or non-array category
 * makes parse log the error and return null.
 */
package com.data.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 * 
 */
public class MyIntegration implements Serializable {

    private static final long serialVersionUID = 201602011153123L;

    /**
     * 总积分
     */
    public long totalIntegration;
    /**
     * 积分分类
     */
    public List<IntegrationCategory> categories;

    /**
     * 解析积分信息
     * 
     * @param jsonObject
     * @return
     */
    public static MyIntegration parse(JSONObject jsonObject) {
        // A null input returns null without logging anything.
        if (null != jsonObject) {
            try {
                MyIntegration myIntegration = new MyIntegration();
                myIntegration.totalIntegration = jsonObject.optLong("total", 0);
                myIntegration.categories = IntegrationCategory
                        .parseList(jsonObject.getJSONArray("category"));

                return myIntegration;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
