/*
 * Maps rebate detail JSON onto RebateDetail, renaming reward_time, partner_id, relation_level and
 * amount to rebateTime, rebateId, level and invitation; parseDetails applies parse to each array
 * element.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返利明细
 * 
 */
public class RebateDetail {
    /**
     * 返利时间
     */
    public String rebateTime;
    /**
     * 返利标识
     */
    public int rebateId;
    /**
     * 推荐级别
     */
    public int level;
    /**
     * 返利金额
     */
    public int invitation;

    /**
     * 解析
     * 
     * @param jsonObject
     * @return
     */
    public static RebateDetail parse(JSONObject jsonObject) {
        // A missing or wrongly typed key makes a getter throw; the exception is logged and null is
        // returned.
        if (null != jsonObject) {
            try {
                RebateDetail detail = new RebateDetail();
                detail.rebateTime = jsonObject.getString("reward_time");
                detail.rebateId = jsonObject.getInt("partner_id");
                detail.level = jsonObject.getInt("relation_level");
                detail.invitation = jsonObject.getInt("amount");
                return detail;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析明细
     * 
     * @param jsonArray
     * @return
     */
    public static List<RebateDetail> parseDetails(JSONArray jsonArray) {
        List<RebateDetail> details = new ArrayList<RebateDetail>();
        if (null != jsonArray) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Results of parse are added without a check, so an item that fails to parse
                    // leaves a null entry. A non-object element throws and ends the loop, and the
                    // entries read before it are kept.
                    details.add(parse(jsonArray.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return details;
    }
}
