/*
 * Builds and sends requests to the shop API for the scrolling messages, banners, status check and
 * Google purchase notifications. Each public method builds its URL, puts the client information or
 * a purchase list into a RequestParams body under the key "p", gets headers from buildHeaders, and
 * passes everything to HttpRequest with a type token that tells it how to parse the reply. The
 * headers carry the stored account's auth values when an account exists and always carry a
 * User-Agent. The only shared state is the cached user agent.
 */
package com.data.api;

import android.content.Context;
import android.text.TextUtils;

import com.tallatix.pay.billing.Purchase;
import com.data.model.Account;
import com.data.model.GooglePurchase;
import com.data.model.LocalDataManager;
import com.util.ClientInfo;
import com.dratazo.http.HttpResponse;
import com.dratazo.http.util.JsonUtils;
import com.dratazo.net.HttpRequest;
import com.dratazo.net.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient {

    /**
     * Cached URL-encoded value of the "http.agent" system property, filled on first use by
     * getUserAgent.
     */
    private static String userAgent;

    public static HttpResponse fetchScrolling(Context appContext) {
        String url = "http://api.shop.example/api/v1/scrolling/";

        RequestParams params = new RequestParams(appContext);
        // The body carries the client information text under "p", the same key that
        // notifyGooglePay uses for its purchase JSON.
        params.put("p", ClientInfo.getInfoText());
        String requestBody = params.build();

        Map<String, String> headers = buildHeaders(appContext);

        // The type token tells HttpRequest what to parse the reply into, here a scrolling message
        // list.
        HttpResponse response = HttpRequest.get(url, headers, requestBody, new ScrollingMessageListType().getType());
        return response;
    }

    public static HttpResponse notifyGooglePay(Context appContext,
                                               List<Purchase> purchases) {
        String url = "http://api.shop.example/api/v1/pay/google_pay/notify";

        // Each Purchase is copied into a GooglePurchase carrying only its type, info and
        // signature, so only those three fields reach the JSON.
        List<GooglePurchase> googlePurchases = new ArrayList<>(purchases.size());
        for (Purchase p: purchases) {
            GooglePurchase gp = new GooglePurchase();
            gp.type = p.getType();
            gp.info = p.getInfo();
            gp.signature = p.getSignature();
            googlePurchases.add(gp);
        }
        // An empty purchase list still produces a request, with the JSON of an empty list as its
        // body.
        String json = JsonUtils.toJson2(googlePurchases);

        RequestParams params = new RequestParams(appContext);
        params.put("p", json);
        String requestBody = params.build();

        Map<String, String> headers = buildHeaders(appContext);

        HttpResponse response = HttpRequest.post(url, headers, requestBody,
                new StringListType().getType());
        return response;
    }

    /**
     * If encoding throws, the field stays empty and the next call tries again, so this call may
     * return null.
     */
    private static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = URLEncoder.encode(System.getProperty("http.agent"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }
    public static HttpResponse fetchBanners(Context appContext) {
        String url = "http://api.shop.example/api/v1/banners/";

        RequestParams params = new RequestParams(appContext);
        params.put("p", ClientInfo.getInfoText());
        String requestBody = params.build();

        Map<String, String> headers = buildHeaders(appContext);

        HttpResponse response = HttpRequest.get(url, headers, requestBody, new BannerMessageListType().getType());
        return response;
    }


    public static HttpResponse checkStatus(Context appContext) {
        String url = "http://api.shop.example/api/v1/check_status";

        Map<String, String> headers = buildHeaders(appContext);

        // A null body means the request carries only the URL and the headers.
        HttpResponse response = HttpRequest.get(url, headers, null, new AuditModeType().getType());
        return response;
    }

    /**
     * Headers come from ShopApi.authHeaders when an account is stored; a null map, whether from no
     * account or from that call, falls back to an empty map, so the User-Agent header is always
     * added.
     */
    private static Map<String, String> buildHeaders(Context appContext) {
        Account account = LocalDataManager.getAccount(appContext);
        Map<String, String> headers = null;
        if (account != null) {
            headers = ShopApi.authHeaders(account.getUserId(), account.getToken());
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("User-Agent", ApiClient.getUserAgent());
        return headers;
    }
}
