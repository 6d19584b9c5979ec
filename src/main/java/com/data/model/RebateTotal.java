/*
 * Parses a rebate total and its per-level breakdown from JSON: total comes from the total key, and
 * each element of level_list becomes a CategoryDetail appended to details.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返利总计
 * 
 */
public class RebateTotal {
    /**
     * 总返利金额
     */
    public int total;
    /**
     * 返利明细分类
     */
    public List<CategoryDetail> details;

    public RebateTotal() {
        super();
        // details starts as an empty list, so parse can append to it directly and a new object has
        // no null list.
        details = new ArrayList<CategoryDetail>();
    }

    /**
     * 返利详情分类
     * 
     */
    public static class CategoryDetail {
        /**
         * 级别
         */
        public int level;
        /**
         * 会员数
         */
        public int memberCount;
        /**
         * 信用记录数
         */
        public int reditAmount;

        public CategoryDetail() {
            super();
        }
    }

    /**
     * 总计
     * 
     * @param jsonObject
     * @return
     */
    public static RebateTotal parse(JSONObject jsonObject) {
        if (null != jsonObject) {
            try {

                RebateTotal total = new RebateTotal();
                // Every key is required. One missing key anywhere, including inside a level entry,
                // throws away the whole result and returns null rather than a partial list.
                total.total = jsonObject.getInt("total");
                JSONArray levelArray = jsonObject.getJSONArray("level_list");
                for (int i = 0; i < levelArray.length(); i++) {
                    JSONObject levelObject = levelArray.getJSONObject(i);
                    CategoryDetail categoryDetail = new CategoryDetail();
                    categoryDetail.level = levelObject.getInt("level");
                    categoryDetail.memberCount = levelObject
                            .getInt("member_count");
                    // reditAmount is filled from the credit_amount key.
                    categoryDetail.reditAmount = levelObject
                            .getInt("credit_amount");
                    total.details.add(categoryDetail);
                }
                return total;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
