/*
 * Holds one order record parsed from JSON, together with the order status codes it may carry.
 * parse builds the goods ActivityInfo, the status, the purchase count and the winner from a single
 * object. parseList applies parse to each element of an array and keeps only the non-null results.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单记录信息
 * 
 */
public class OrderRecord {


    /**
     * 待付款
     */
    public static final int ORDER_STATUS_TO_PAY = 0;
    /**
     * 待确认
     */
    public static final int ORDER_STATUS_TO_CONFIRM = 1;
    /**
     * 待开奖
     */
    public static final int ORDER_STATUS_TO_LOTTERY = 2;
    /**
     * 未中奖
     */
    public static final int ORDER_STATUS_NOT_WIN = 3;
    /**
     * 中奖待领奖
     */
    public static final int ORDER_STATUS_WIN_TO_AWARD = 4;
    /**
     * 中奖待发货
     */
    public static final int ORDER_STATUS_WIN_TO_SHIP = 5;
    /**
     * 已发货待确认
     */
    public static final int ORDER_STATUS_SHIPPED_TO_CONFIRM = 6;
    /**
     * 已收货待晒单
     */
    public static final int ORDER_STATUS_RECEIPT = 7;
    /**
     * 已晒单
     */
    public static final int ORDER_STATUS_SHOWEN = 8;
    /**
     * 已到账
     */
    public static final int ORDER_STATUS_AFFIRMED = 13;

    public static final int ORDER_STATUS_PROCESSING = 11;

    public static final int ORDER_STATUS_WAIT_AFFIRM = 12;

    /**
     * 活动信息
     */
    public ActivityInfo activityInfo;
    /**
     * 状态
     */
    public int status;

    /** 购买数量*/
    public int numCount;
    /**
     * 中奖用户
     */
    public UserBuyRecord winner;

    /**
     * 解析
     * 
     * @param jsonObject
     * @return orderRecord
     */
    public static OrderRecord parse(JSONObject jsonObject) {
        // Returns null for null input, or when goods, status, my or winner is missing, because
        // getJSONObject and getInt throw and the exception is only logged; num_count alone is
        // optional and defaults to 0.
        if (null != jsonObject) {
            try {
                OrderRecord orderRecord = new OrderRecord();
                orderRecord.activityInfo = ActivityInfo.parse(jsonObject
                        .getJSONObject("goods"));
                orderRecord.status = jsonObject.getInt("status");
                jsonObject.getJSONObject("my");

                orderRecord.numCount = jsonObject.optInt("num_count");
                orderRecord.winner = UserBuyRecord.parse(jsonObject
                        .getJSONObject("winner"));
                return orderRecord;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析列表
     * 
     * @param jsonArray
     * @return List<OrderRecord>
     */
    public static List<OrderRecord> parseList(JSONArray jsonArray) {
        // Always returns a list, empty for a null array. The try wraps the whole loop, so an
        // element that is not an object stops parsing there, and the records already collected are
        // kept.
        List<OrderRecord> orderRecords = new ArrayList<OrderRecord>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderRecord orderRecord = parse(jsonArray.getJSONObject(i));
                    if (orderRecord != null) {
                        orderRecords.add(orderRecord);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderRecords;
    }
}
