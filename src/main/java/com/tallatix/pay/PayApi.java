/*
 * Wraps the pay server's endpoints in blocking OkHttp calls, so every method must run off the main
 * thread. A purchase first calls fetchPayId, and the pay id it returns is placed in the URL path
 * of submitPayment or submitCardPayment. fetchPayTypes loads the list of available payment options
 * on its own. Each request sends the account's user id and token as headers and the client info as
 * the "p" query parameter. Each call builds a new OkHttpClient, and no state is shared between
 * methods.
 */
package com.tallatix.pay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.data.api.ApiResponse;
import com.data.api.HttpResult;
import com.data.model.Account;
import com.lorsalin.shop.Constants;
import com.util.AppPrefs;
import com.util.AppVersion;
import com.util.ClientInfo;
import com.util.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayApi {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns null when account or request is null. Otherwise it returns an ApiResponse whose
     * status is the server's "status" value: on 0, data holds the "data" object, and on any other
     * value it holds the "msg" string.
     */
    public static ApiResponse submitCardPayment(Account account,String payId, PayOrder2 request,String cardNumber,String cardSecret) {

        ApiResponse apiResponse = null;
        if(account != null && request !=null) {

            // String.valueOf turns a null payId into the text "null" in the path.
            String url = String.format("https://shop.example/api/v1/pay/precard/%s/submit",String.valueOf(payId));

            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("p", ClientInfo.getInfoText())
                    .build().toString();

            FormEncodingBuilder feb = new FormEncodingBuilder();
            // A non-empty buyList takes precedence, and the activity fields are sent only without
            // it. If both are empty, neither is sent.
            if(!TextUtils.isEmpty(request.buyList)){
                feb.add("buy_list",request.buyList);
            }else if(!TextUtils.isEmpty(request.activityId)){
                feb.add("activity_id",request.activityId)
                .add("coupon", String.valueOf(request.coupon))
                .add("quantity",String.valueOf(request.quantity));
            }

            // -1 is what the shorter startPay overload passes, and it means pk_size is left out of
            // the form.
            if(request.pkSize != -1){
                feb.add("pk_size",String.valueOf(request.pkSize));
            }

            // String.valueOf writes a null card type, number or secret as "null" rather than
            // dropping the field.
            feb.add("card_type",String.valueOf(request.cardType))
                    .add("card_num",String.valueOf(cardNumber))
                    .add("card_secret",String.valueOf(cardSecret))
                    .add("pay_amount", String.valueOf(request.amount))
            .add("currency",Constants.defaultCurrency);


            RequestBody body = feb.build();

            Request postRequest = new Request.Builder()
                    .addHeader("X-AUTH-USER", account.getUserId())
                    .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                    .addHeader("X-AUTH-TOKEN", account.getToken())
                    .post(body)
                    .url(url)
                    .build();

            // Created before the try so that the catch block can still adjust its status.
            apiResponse = new ApiResponse();

            Response postResponse = null;
            OkHttpClient client = new OkHttpClient();
            try {
                postResponse = client.newCall(postRequest).execute();

                HttpResult holder = new HttpResult();
                holder.response = postResponse;
                apiResponse.holder = holder;

                // A body that is not JSON, or that has no integer "status", throws here and goes
                // to the catch.
                String json = postResponse.body().string();


                JSONObject object = new JSONObject(json);

                Logger.debug("PayAPITest", "PayId=" + payId + ",Prepay result: " + object);

                apiResponse.status = object.getInt("status");
                if (apiResponse.status == 0) {
                    apiResponse.data = object.optJSONObject("data");
                } else {
                    apiResponse.data = object.optString("msg");
                }

            } catch (Exception e) {
                // When an exception is thrown after the response still reports success, status is
                // forced to 1, a non-zero code, so callers do not take the call as successful.
                if (apiResponse.isSuccess()) {
                    apiResponse.status = 1;
                }
                e.printStackTrace();
            }


        }


        return apiResponse;
    }

    /**
     *
     * 支付提交
     * @param payId 由申请支付时获取
     * @param request 请求参数
     */
    public static ApiResponse submitPayment(Account account,String payId, PayOrder2 request) {
        // Returns null when account or request is null, and the caller then receives no response
        // object.
        ApiResponse res = null;

        if (account != null && request != null ) {
            res = new ApiResponse();
            String uid = account.getUserId();
            String token = account.getToken();

            FormEncodingBuilder feb = new FormEncodingBuilder();

            // The form takes one of three shapes: amount, buy list and currency; or amount,
            // currency, activity, coupon and quantity when there is no buy list; or only amount
            // and currency when neither is set.
            if(!TextUtils.isEmpty(request.buyList)){
                feb.add("pay_amount", String.valueOf(request.amount))
                .add("buy_list",request.buyList)
                        .add("currency",Constants.defaultCurrency);
            }else if(!TextUtils.isEmpty(request.activityId)){
                feb.add("pay_amount", String.valueOf(request.amount))
                        .add("currency",Constants.defaultCurrency)
                .add("activity_id",request.activityId)
                .add("coupon", String.valueOf(request.coupon))
                        .add("quantity",String.valueOf(request.quantity));
            }else{

                feb.add("pay_amount", String.valueOf(request.amount))
                        .add("currency",Constants.defaultCurrency).build();
            }

            if(request.pkSize != -1){
                feb.add("pk_size",String.valueOf(request.pkSize));
            }

            RequestBody body = feb.build();

            // payId comes from fetchPayId and may be null, in which case %s writes "null" into the
            // path.
            String url = String.format("https://shop.example/api/v1/pay/%s/submit", payId);

            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("p", ClientInfo.getInfoText())
                    .build().toString();

            Request postRequest = new Request.Builder()
                    .addHeader("X-AUTH-USER", uid)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                    .addHeader("X-AUTH-TOKEN", token)
                    .post(body)
                    .url(url)
                    .build();

            Response postResponse = null;
            OkHttpClient client = new OkHttpClient();

            try {
                postResponse = client.newCall(postRequest).execute();

                HttpResult holder = new HttpResult();
                holder.response = postResponse;
                res.holder = holder;

                String json = postResponse.body().string();
                JSONObject jo = new JSONObject(json);

                res.status = jo.getInt("status");

                // As in submitCardPayment, status 0 stores the "data" object and any other status
                // stores the "msg" text.
                if(res.status == 0){
                    res.data = jo.optJSONObject("data");
                }else{
                    res.data = jo.optString("msg");
                }

            } catch (Exception e) {
                // Same rule as submitCardPayment: a response that still reports success after an
                // exception is forced to status 1.
                if (res.isSuccess()) {
                    res.status = 1;
                }
                e.printStackTrace();
            }

        }

        return res;
    }


    /**
     * 获取支付Id
     * @return 获取的payId，如果失败，为null
     */
    public static String fetchPayId(Account account, int payType) {

        // Stays null when account is null, when the server status is not 0, when "data" is
        // missing, or when any exception occurs, because the catch swallows all errors.
        String payId = null;
        if (account != null) {
            String uid = account.getUserId();
            String token = account.getToken();

            // 构造请求参数
            RequestBody body = new FormEncodingBuilder()
                    .add("type", Integer.toString(payType))
                    .build();

            // 构造请求Url
            String url = "https://shop.example/api/v1/pay/ready";
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("p", ClientInfo.getInfoText())
                    .build().toString();

            Request request = new Request.Builder()
                    .addHeader("X-AUTH-USER", uid)
                    .addHeader("X-AUTH-TOKEN", token)
                    .post(body)
                    .url(url)
                    .build();

            OkHttpClient client = new OkHttpClient();
            try {
                // The HTTP status code is not checked, so only the JSON "status" field decides
                // success.
                Response response = client.newCall(request).execute();
                String json = response.body().string();

                JSONObject object = new JSONObject(json);
                // 服务端返回的错误代码，0是成功，其他为失败
                int errorCode = object.getInt("status");
                if (errorCode == 0) {
                    // 获取支付ID
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        // optString returns an empty string when "pay_id" is absent, so this can
                        // yield "" rather than null.
                        payId = data.optString("pay_id");
                    }
                }
            } catch (Exception e) {
                // 获取失败，直接返回null
            }
        }
        return payId;
    }

    /**
     * 请求支付方式数据
     */
    public static List<PayType> fetchPayTypes(Context context, Account account) {

        // Returns null, not an empty list, for a null account, a non-zero status, or an error
        // thrown before the loop. The list is assigned before items are parsed, so an error at
        // item 3 returns the first two items.
        List<PayType> list = null;
        if (account != null) {
            String uid = account.getUserId();
            String accessToken = account.getToken();
            // 定义常用变量
            int versionCode = AppVersion.getVersionCode(context);
            // When AppVersion reports -1, the version code stored in AppPrefs is sent instead.
            if(versionCode==-1){versionCode=AppPrefs.getAppVersionCode(context);}
            String version = String.valueOf(versionCode);
            // The locale sent is fixed to "id" whatever the device setting.
            String locale = "id";

            // 构造请求Url
            String url = "https://shop.example/api/v1/pay/types";
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("version_code", version)
                    .appendQueryParameter("locale", locale)
                    .appendQueryParameter("p", ClientInfo.getInfoText())
                    .build().toString();

            Request request = new Request.Builder()
                    .addHeader("X-AUTH-USER", uid)
                    .addHeader("X-AUTH-TOKEN", accessToken)
                    .url(url)
                    .build();

            OkHttpClient client = new OkHttpClient();
            try {
                Response response = client.newCall(request).execute();
                String json = response.body().string();

                JSONObject object = new JSONObject(json);
                // 服务端返回的错误代码，0是成功，其他为失败
                int errorCode = object.getInt("status");
                if (errorCode == 0) {
                    // getJSONObject and getJSONArray throw when the key is missing, so a missing
                    // "data" or "list" ends in the catch.
                    JSONObject data = object.getJSONObject("data");
                    JSONArray array = data.getJSONArray("list");
                    if (array != null) {
                        int count = array.length();
                        list = new ArrayList<PayType>();
                        for (int i = 0; i < count; i++) {
                            JSONObject item = array.getJSONObject(i);
                            // getInt throws when "pay_type" is missing, which stops the loop but
                            // keeps the items already added.
                            int type = item.getInt("pay_type");
                            PayType payType = new PayType(type);
                            payType.setName(item.optString("name"));
                            payType.setComment(item.optString("comment"));
                            payType.setIcon(item.optString("icon"));
                            final int need = 1;
                            // Highlight is true only when the value is exactly 1. A missing field
                            // reads as 0, which means false.
                            payType.setHighlight(item.optInt("highlight") == need);
                            String openType = item.optString("open_type");
                            payType.setOpenType(openType);

                            // 设置支付类型对应的支持运营商
                            JSONArray providerArray = item.optJSONArray("providers");
                            // Provider entries may be objects with a name and a type, or plain
                            // strings. For plain strings, the type stays at -1.
                            if (providerArray != null) {
                                for (int j = 0; j < providerArray.length(); j++) {
                                    JSONObject provider = providerArray.optJSONObject(j);
                                    String providerName = null;
                                    int providerType = -1;
                                    if (provider != null) {
                                        providerName = provider.optString("name");
                                        providerType = provider.optInt("type");
                                    } else {
                                        providerName = providerArray.optString(j);
                                    }
                                    // Each provider resolves its icon against the PayType before
                                    // it is added to that PayType.
                                    PayMethodIconProvider iconProvider = new PayMethodIconProvider(providerName);
                                    iconProvider.setPayType(providerType);
                                    iconProvider.resolveIcon(payType);
                                    payType.addProvider(iconProvider);
                                }
                            }

                            list.add(payType);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
