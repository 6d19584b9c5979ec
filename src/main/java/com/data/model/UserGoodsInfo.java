/*
 * Reads the user's own order details for a goods entry from a JSON object: order id, status,
 * count, equal price and the numbers themselves. Missing numeric keys default to zero.
 */
package com.data.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGoodsInfo implements Serializable {
    private static final long serialVersionUID = 6760261521895794030L;

    public int numCount;
    public int equalPrice;
    public String[] numbers;
    public long orderID;
    public int orderStatus;

    public static UserGoodsInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        long orderId = json.optLong("order_id");
        int numCount = json.optInt("num_count");
        int equalPrice = json.optInt("equal_price");
        int orderStatus = json.optInt("order_status");

        JSONArray numbers = json.optJSONArray("numbers");
        UserGoodsInfo myInfo = new UserGoodsInfo();
        // numbers stays null when the array is absent but is a zero-length array when it is
        // present and empty. Each slot is copied as a string, in order.
        if (numbers != null) {
            String[] numbersStr = new String[numbers.length()];
            for (int i = 0; i < numbersStr.length; i++) {
                numbersStr[i] = numbers.optString(i);
            }
            myInfo.numbers = numbersStr;
        }

        myInfo.numCount = numCount;
        myInfo.equalPrice = equalPrice;
        myInfo.orderID = orderId;
        myInfo.orderStatus = orderStatus;

        return myInfo;
    }
}
