/*
 * Payment calls to the server: paying for one activity, paying for a cart, and querying a
 * payment's status. The two pay calls send form bodies through HttpApi.postFormWithHeaders with
 * auth headers. They copy the reply's status into an ApiResponse and put either an order count or
 * a list of CartPayObj in its data. The two status calls make their own blocking OkHttp GETs and
 * keep only the "data" object of replies whose status is 0. The awardCredit argument gets the
 * awarded credit only when the caller passes in an instance.
 */
package com.data.api;

import android.net.Uri;
import android.text.TextUtils;

import com.data.cache.CountCache;
import com.data.model.Account;
import com.data.model.CartPayObj;
import com.data.model.PayOrder;
import com.data.model.UserBuyRecord;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.util.ClientInfo;
import com.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PayApi {
  private static PayApi instance = new PayApi();

  public static PayApi getInstance() {
    return instance;
  }

  private List<UserBuyRecord> buyRecords = new ArrayList<UserBuyRecord>();

  /**
   * Returns "data" only for an object reply whose status is 0; any parse failure or other status
   * gives null.
   */
  private JSONObject parseData(String json) {
    final JSONTokener tokener = new JSONTokener(json);
    try {
      final JSONObject root = (JSONObject) tokener.nextValue();
      if (root != null && root.optInt("status", -1) == 0) {
        return root.optJSONObject("data");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Returns the reply's status, with the number of order numbers issued in data. That number is 0
   * by default, the array's length when order_numbers is an array, or 1 when it is a non-empty
   * non-array value.
   */
  public ApiResponse payActivity(long quantity, String activityId, int couponId,
                                String userId, String token, AwardCredit awardCredit, int pkSize) {
    ApiResponse result = new ApiResponse();
    // Starts at 0, so data holds an Integer count even when the call fails.
    result.data = 0;
    String url =
        String.format("http://api.shop-host.example/api/v2/activitys/%s/pay", activityId);
    Map<String, String> extraHeaders = new HashMap<String, String>();
    extraHeaders.put("X-AUTH-USER", userId);
    extraHeaders.put("X-AUTH-TOKEN", token);
    extraHeaders.put("Content-Type",
        "application/x-www-form-urlencoded;charset=utf-8");
    // The values are numbers and are not URL-encoded. Example: quantity 3, couponId 7 and pkSize 2
    // give buy_quantity=3&coupon=7&pk_size=2; couponId 0 would leave out the coupon part.
    String postBody =
        String.format("buy_quantity=%s", quantity);
    if (couponId > 0) {
      postBody =
          String.format("%s&coupon=%s", postBody, couponId);
    }
    // -1 means no pack size; any other value, including 0, is sent.
    if (pkSize != -1) {
      postBody =
          String.format("%s&pk_size=%s", postBody, pkSize);
    }
    JSONObject jsonData;
    try {
      HttpResult holder = new HttpResult();
      jsonData = HttpApi.postFormWithHeaders(url, postBody, extraHeaders, holder);
      result.holder = holder;
      // A null reply throws here, and the catch then turns a status still at 0 into 4.
      result.status = jsonData.getInt("status");
      if (result.status == 0) {
        jsonData = jsonData.getJSONObject("data");
        if (jsonData != null) {
          JSONArray numbers = jsonData.optJSONArray("order_numbers");
          // A new AwardCredit made here is local to this method; the caller sees the credit only
          // through an instance it passed in.
          if (awardCredit == null) {
            awardCredit = new AwardCredit();
          }
          awardCredit.awardCredit = jsonData.optInt("award_credit");
          awardCredit.couponId = couponId;
          if (numbers != null) {
            result.data = numbers.length();
          } else if (!TextUtils.isEmpty(jsonData.optString("order_numbers"))) {
            result.data = 1;
          }
        }
      } else {
        Logger.debug("UserPayHelper", jsonData.getString("msg"));
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception thrown while status is still 0, including one after a status-0 reply whose
      // data object is missing, changes it to 4, so a failed parse is not returned as 0.
      if(result.status ==0){
        result.status=4;
      }
    }
    return result;
  }

  /**
   * buyPost goes into buy_list exactly as given, with no encoding, so it must already be safe to
   * put in a form body.
   */
  public ApiResponse payCart(String buyPost, int couponId, String userId, String token,
                            AwardCredit awardCredit) {
    ApiResponse result = new ApiResponse();
    String url =
        "http://api.shop-host.example/api/v2/activitys/pay";
    Map<String, String> extraHeaders = new HashMap<String, String>();
    extraHeaders.put("X-AUTH-USER", userId);
    extraHeaders.put("X-AUTH-TOKEN", token);
    extraHeaders.put("Content-Type",
        "application/x-www-form-urlencoded;charset=utf-8");
    String postBody =
        String.format("buy_list=%s", buyPost);
    if (couponId > 0) {
      postBody =
          String.format("%s&coupon=%s", postBody,
              couponId);
    }
    JSONObject jsonData;
    try {
      HttpResult holder = new HttpResult();
      jsonData = HttpApi.postFormWithHeaders(url, postBody, extraHeaders, holder);
      result.holder = holder;
      result.status = jsonData.getInt("status");
      // Unlike payActivity, success here is judged by ApiResponse.isSuccess rather than by
      // comparing the status with 0.
      if (result.isSuccess()) {
        jsonData = jsonData.getJSONObject("data");
        if (jsonData != null) {
          JSONArray objs = jsonData.optJSONArray("success_list");
          if (awardCredit == null) {
            awardCredit = new AwardCredit();
          }
          awardCredit.awardCredit = jsonData.optInt("award_credit");
          // When success_list is missing, data keeps the ApiResponse default; entries that are not
          // objects are skipped.
          if (objs != null) {
            List<CartPayObj> payObjs = new ArrayList<>();
            CartPayObj obj = null;
            for (int i = 0, count = objs.length(); i < count; i++) {
              JSONObject jsonObj = objs.optJSONObject(i);
              if (jsonObj != null) {
                obj = new CartPayObj();
                final String activity_id = jsonObj.optString("activity_id");
                final int order_id = jsonObj.optInt("order_id");
                JSONArray items = jsonObj.optJSONArray("order_numbers");
                // Without an order_numbers array, numbers keeps CartPayObj's default. numberCount
                // always comes from order_num_count, not from the size of the list.
                if(items!=null){
                  List<String> numbers = new ArrayList<>();
                  for(int j=0,size=items.length();j<size;j++){
                    numbers.add(items.optString(j));
                  }
                  obj.numbers = numbers;
                }
                obj.numberCount = jsonObj.optInt("order_num_count");
                obj.orderId = order_id;
                obj.id = activity_id;
                payObjs.add(obj);
              }
            }
            result.data = payObjs;
          }
        }
      } else {
        Logger.debug("UserPayHelper", jsonData.getString("msg"));
      }
    } catch (Exception e) {
      // Same rule as in payActivity: if status is still 0 when an exception is caught, it becomes
      // 4.
      if(result.status ==0){
        result.status=4;
      }
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 同步查询订单支付状态
   * <p>
   * 需要在工作线程中执行
   */
  public PayOrder queryPayStatus(Account tokenHolder, String payId,
                                 AwardCredit awardCredit) {
    // Returns PayOrder.parse of the data object, which is null for a failed reply or a status
    // other than 0; only an IOException returns null directly. When the data has an extend object,
    // its award_credit is copied into awardCredit.
    OkHttpClient client = new OkHttpClient();
    String url = String.format("http://api.shop-host.example/api/v1/pay/%s/status", payId);
    url =
        Uri.parse(url).buildUpon()
            .appendQueryParameter("p",ClientInfo.getInfoText())
            .build().toString();
    Request request =
        new Request.Builder().addHeader("X-AUTH-USER", tokenHolder.getUserId())
            .addHeader("X-AUTH-TOKEN", tokenHolder.getToken()).url(url).build();
    try {
      JSONObject result = parseData(client.newCall(request).execute().body().string());
      if (result != null) {
        Logger.debug("PayAPITest", "PayId=" + payId + ",Pay Status: " + result.toString());
        JSONObject extendObj = result.optJSONObject("extend");
        if (extendObj != null) {
          if (awardCredit == null) {
            awardCredit = new AwardCredit();
          }
          awardCredit.awardCredit = extendObj.optInt("award_credit");
        }
      }
      return PayOrder.parse(result);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the refer orders when the pay status is 2 and the response lists them, otherwise null.
   */
  public List<CartPayObj> queryReferOrders(Account tokenHolder,
                                           String payId,
                                           AwardCredit awardCredit) {
    // Uses the same status endpoint as queryPayStatus. The payment's status is cached for the
    // payId in CountCache whatever its value, and the refer list is read only when that status is
    // 2.
    List<CartPayObj> result = null;
    OkHttpClient client = new OkHttpClient();
    String url = String.format("http://api.shop-host.example/api/v1/pay/%s/status", payId);
    url =
        Uri.parse(url).buildUpon()
            .appendQueryParameter("p",ClientInfo.getInfoText())
            .build().toString();
    Request request =
        new Request.Builder().addHeader("X-AUTH-USER", tokenHolder.getUserId())
            .addHeader("X-AUTH-TOKEN", tokenHolder.getToken()).url(url).build();
    try {
      final com.squareup.okhttp.Response response = client.newCall(request).execute();
      final String json = response.body().string();
      JSONObject data = parseData(json);
      if (data != null) {
        int status = data.optInt("status");
        CountCache.getInstance().setCount(payId, status);
        // Example: data {status:2, extend:{award_credit:5, refer_order_list:[{activity_id:"a",
        // order_id:9, refer_order_numbers:["x","y"]}]}} gives one CartPayObj with id "a", orderId
        // 9, numbers [x, y] and numberCount 2, and sets the credit to 5 on a passed-in
        // awardCredit.
        if (2 == status) {
          JSONObject dataObj = data.optJSONObject("extend");
          if (dataObj != null) {
            JSONArray objs = dataObj.optJSONArray("refer_order_list");
            if (awardCredit == null) {
              awardCredit = new AwardCredit();
            }
            awardCredit.awardCredit = dataObj.optInt("award_credit");
            // result stays null, not empty, when refer_order_list is missing; an empty array gives
            // an empty list.
            if (objs != null) {
              result = new ArrayList<>();
              CartPayObj obj = null;
              for (int i = 0, count = objs.length(); i < count; i++) {
                JSONObject jsonObj = objs.optJSONObject(i);
                if (jsonObj != null) {
                  obj = new CartPayObj();
                  final String activity_id = jsonObj.optString("activity_id");
                  final long order_id = jsonObj.optLong("order_id");
                  JSONArray items = jsonObj.optJSONArray("refer_order_numbers");
                  if (items != null) {
                    List<String> numbers = new ArrayList<>();
                    for (int j = 0, size = items.length(); j < size; j++) {
                      numbers.add(items.optString(j));
                    }
                    obj.numbers = numbers;
                    // Here the count comes from the list size; without a numbers array,
                    // numberCount keeps CartPayObj's default.
                    obj.numberCount = numbers.size();
                  }
                  obj.orderId = order_id;
                  obj.id = activity_id;
                  result.add(obj);
                }
              }
            }
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return result;
  }
}
