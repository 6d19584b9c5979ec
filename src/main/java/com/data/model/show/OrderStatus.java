/*
 * Parses an order's status record from JSON, including shipping details, remark and the receipt
 * information turned into a map.
 */
package com.data.model.show;

import com.data.model.Shipping;
import com.dratazo.http.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatus {
    public String orderId;
    public int status;
    public int uid;
    public Shipping shipping;
    public String activityId;
    public int shippingType;
    public long showId;
    public Map<String, Object> receiptInfo;
    public String remark;
    public static OrderStatus parse(JSONObject object) {
        if(object != null) {
            try {
                OrderStatus o = new OrderStatus();
                // order_id, activity_id, status and uid are read with the get getters. If any one
                // is missing, the JSONException is caught below and the whole result is null.
                o.orderId = object.getString("order_id");
                o.activityId = object.getString("activity_id");
                o.status = object.getInt("status");
                o.uid = object.getInt("uid");
                o.shipping = Shipping.parse(object.optJSONObject("shipping"));
                o.shippingType = object.optInt("shipping_type");
                // show_id is read with optInt and then widened to long.
                o.showId = object.optInt("show_id");
                JSONObject receiptJSONObj = object.optJSONObject("receipt_info");
                if(receiptJSONObj != null){
                    // The order's shipping_type is copied into the receipt object before
                    // conversion, so the resulting map carries it alongside the receipt fields; a
                    // missing shipping_type puts 0 there.
                    receiptJSONObj.put("shipping_type",o.shippingType);
                }
                o.receiptInfo = JsonUtils.toMap(receiptJSONObj);
                o.remark = object.optString("remark");
                return o;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
