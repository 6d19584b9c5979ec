/*
 * Wraps the shop's HTTP API for activities, terms, goods lists, winners, purchase records,
 * transactions, tips and sharing, and returns parsed models, Bundles or lists. Every request
 * except the share call runs synchronously through one shared OkHttpClient and carries a "p" query
 * parameter from ClientInfo plus optional X-AUTH-USER and X-AUTH-TOKEN headers. Most responses
 * pass through parseData, which keeps the "data" object only when the envelope "status" is 0.
 * Activity and term detail calls go through fetchBundle, parseResponseBundle and
 * parseActivityBundle to flatten the JSON into Bundle keys. Paged calls report page, size and
 * total through a PageListener or write them back into GoodsPage or HistoryTab, and failures
 * mostly give an empty list, null or defaults rather than an exception.
 */
package com.data.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.log.ConfigLoader;
import com.data.cache.RemainingTimeCache;
import com.data.model.Account;
import com.data.model.CalcRecord;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.data.model.PkGoods;
import com.data.model.RecordsInfo;
import com.data.model.Revealed;
import com.data.model.Transaction;
import com.data.model.UserBuyRecord;
import com.data.model.UserGoodsHistory;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.ApplicationCore;
import com.lorsalin.shop.donate.DonateRecord;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ui.fragment.GoodsPage;
import com.ui.user.HistoryTab;
import com.util.AppPrefs;
import com.util.ClientInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A process-wide singleton: the instance is created eagerly when the class loads, and the private
 * constructor keeps callers on getInstance. The blocking calls use execute(), which waits for the
 * response, so they must run off the main thread, where Android throws
 * NetworkOnMainThreadException for network access.
 */
public class LuckyApiClient {
    private static LuckyApiClient instance = new LuckyApiClient();

    private List<LuckyGoods> goods = new ArrayList<LuckyGoods>();

    private long lastFetchTime = 0;

    private long lastSyncTime = 0;

    /**
     * The one OkHttpClient every request goes through, built once in the constructor and read only
     * via getClient.
     */
    private OkHttpClient httpClient = null;

    public static LuckyApiClient getInstance() {
        return instance;
    }

    private LuckyApiClient() {
        httpClient = new OkHttpClient();
    }

    /**
     * Adds both auth headers only for a non-null account, so anonymous callers pass null and get a
     * request with no auth headers. It returns the same builder it was given, which callers ignore
     * because the builder is changed in place.
     */
    private Request.Builder addAuthHeaders(Account account, Request.Builder builder) {
        if (account != null) {
            builder.addHeader("X-AUTH-USER", account.getUserId())
                    .addHeader("X-AUTH-TOKEN", account.getToken());
        }

        return builder;
    }

    /**
     * Unwraps the server envelope: it returns the "data" object only when "status" is 0, and null
     * in every other case. For example, {"status":0,"data":{"page":2}} gives {"page":2}, while
     * {"status":5,...}, a body without "status" (optInt falls back to -1), a body that is not JSON
     * and an empty body all give null.
     */
    JSONObject parseData(String response) {
        JSONObject object = null;
        JSONTokener tokener = new JSONTokener(response);

        try {
            // If the top-level value is an array or a primitive, the cast throws
            // ClassCastException, which the second catch swallows, so the method returns null.
            object = (JSONObject) tokener.nextValue();

            if (object != null) {
                int status = object.optInt("status", -1);
                if (status == 0) {
                    // When status is 0 but "data" is absent or not an object, optJSONObject gives
                    // null, which callers treat like a failed status.
                    object = object.optJSONObject("data");
                } else {
                    object = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ignored) {

        }

        return object;
    }

    /**
     * Builds a GET for one activity or term and turns the reply into a flat Bundle, or null on
     * network failure, on a non-zero status or when "data" is missing.
     */
    private Bundle fetchBundle(String url, String userId, String authToken) {
        // The client info text is appended as "p" on top of whatever query the caller's URL
        // already has.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("p", ClientInfo.getInfoText()).build();
        Request.Builder builder = new Request.Builder().url(uri.toString());
        // Unlike the other request builders, empty strings count as absent here, so a logged-out
        // caller can pass "" or null for both values.
        if (!TextUtils.isEmpty(userId)) {
            builder.addHeader("X-AUTH-USER", userId);
        }
        if (!TextUtils.isEmpty(authToken)) {
            builder.addHeader("X-AUTH-TOKEN", authToken);
        }

        Request request = builder.build();
        Bundle bundle = null;
        try {
            // Only IOException is caught here. JSON problems are handled inside
            // parseResponseBundle, which catches every Exception and returns null.
            Response response = getClient().newCall(request).execute();
            JSONTokener tokener = new JSONTokener(response.body().string());

            bundle = parseResponseBundle(tokener);

            // The tokener's text form is logged after parsing, once nextValue has advanced it over
            // the body.
            ConfigLoader.logMessage(tokener.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bundle;
    }

    private OkHttpClient getClient() {
        return httpClient;
    }

    /**
     * Copies the fields of an activity "data" object into Bundle keys, and its reading order
     * matters. Data is null only when callers pass null, which gives a null Bundle. Otherwise an
     * empty Bundle exists before any getter can throw, so a JSONException that happens part way
     * through returns a Bundle holding only the keys already written.
     */
    private Bundle parseActivityBundle(JSONObject data) {
        Bundle bundle = null;
        if (data != null) {
            try {
                bundle = new Bundle();
                // If "goods" is missing, goodsObject is null and the next line throws
                // NullPointerException. This catch does not handle that exception, but
                // parseResponseBundle catches it, and fetchBundle then returns null.
                JSONObject goodsObject = data.optJSONObject("goods");

                String goodsName = goodsObject.optString("name"); //商品名称
                String goodsDesc = goodsObject.optString("desc");
                String goodsCover = goodsObject.optString("graphics");
                String goodsImgs = goodsObject.optString("images"); //商品图片

                String goodsAvatar = goodsObject.optString("cover");

                String startTime = data.optString("start_time");
                int buyLimit = data.optInt("buy_limit");

                int activeCode = data.optInt("active_code");
                int isStar = data.optInt("is_star");
                String starDesc = data.optString("star_desc");

                String activityId = data.optString("id");
                int gid = data.optInt("gid");
                int term = data.optInt("term");
                int latestTerm = data.optInt("latest_term");
                String latestId = data.optString("latest_id");

                int uintPrice = data.optInt("unit");
                int targetAmount = data.optInt("target_amount");
                // Price is the only field read with getInt. A missing or non-numeric price throws
                // JSONException before any key is put, so the caller gets an empty, non-null
                // Bundle.
                int price = data.getInt("price");
                int currentAmount = data.optInt("current_amount");

                bundle.putInt("is_resell", data.optInt("is_resell"));

                // The display name comes from the term_no string resource, filled with the term
                // number first and the goods name second.
                String title = String.format(ApplicationCore.getInstance().getString(R.string.term_no), term, goodsName);
                bundle.putString("name", title);
                bundle.putString("desc", goodsDesc);

                bundle.putString("imgs", goodsImgs);
                bundle.putString("graphics", goodsCover);
                bundle.putString("cover", goodsAvatar);

                bundle.putString("id", activityId);
                bundle.putInt("gid", gid);
                bundle.putInt("term", term);
                bundle.putInt("latest_term", latestTerm);
                bundle.putString("latest_id", latestId);

                bundle.putInt("unit", uintPrice);
                bundle.putInt("price", price);
                bundle.putInt("target_amount", targetAmount);
                bundle.putInt("current_amount", currentAmount);
                bundle.putString("start_time", startTime);
                bundle.putInt("buy_limit", buyLimit);
                bundle.putInt("active_code", activeCode);
                bundle.putInt("is_star", isStar);
                bundle.putString("star_desc", starDesc);


                // The caller's own numbers are copied only when "my" holds a "numbers" array.
                // Otherwise neither myNumbers nor myNumberCount is set, and Bundle getters then
                // return their defaults.
                JSONObject myObject = data.optJSONObject("my");
                if (myObject != null) {
                    JSONArray jsonarr = myObject.optJSONArray("numbers");
                    int numCount = myObject.optInt("num_count");
                    if (jsonarr != null) {
                        int count = jsonarr.length();
                        String[] numbers = new String[count];
                        for (int i = 0; i < count; i++) {
                            // getString throws on an element that cannot be read, which jumps to
                            // the catch and leaves out myNumbers and every key written after this
                            // point.
                            numbers[i] = jsonarr.getString(i);
                        }
                        bundle.putStringArray("myNumbers", numbers);
                        bundle.putInt("myNumberCount", numCount);
                    }
                }

                int status = data.optInt("status");
                bundle.putInt("status", status);

                if (status == 1) {
                } else if (status == 2) {
                    // For status 2, remain_ms is read from "revealing", and both the Bundle and
                    // RemainingTimeCache get the value keyed by the activity id. A missing
                    // "revealing" object leaves remain_ms unset and starts no timer.
                    JSONObject revealingObject = data.optJSONObject("revealing");
                    if (revealingObject != null) {
                        long timeRemain = revealingObject.optLong("remain_ms");
                        if (2 == status && timeRemain > 0) {
                            // A positive remaining time is raised by 2000 ms before it is stored.
                            // For example, 5000 becomes 7000, while 0 or a missing value stays 0.
                            timeRemain += 2000;
                        }
                        bundle.putLong("remain_ms", timeRemain);
                        RemainingTimeCache.getInstance().startTimer(activityId, timeRemain);
                    }
                } else if (status >= 3) {
                    // Any status of 3 or higher reads the "revealed" block: reveal time and lucky
                    // number, then winner details and the calc results, each only when its object
                    // is present.
                    JSONObject revealedObject = data.optJSONObject("revealed");
                    if (revealedObject != null) {
                        String revealTime = revealedObject.optString("reveal_time");
                        String luckyNumber = revealedObject.optString("lucky_number");
                        bundle.putString("reveal_time", revealTime);
                        bundle.putString("lucky_number", luckyNumber);

                        JSONObject winnerObject = revealedObject.optJSONObject("winner");
                        if (winnerObject != null) {
                            String uid = winnerObject.optString("uid");
                            String avatar = winnerObject.optString("avatar");
                            String userName = winnerObject.optString("nick_name");
                            String ip = winnerObject.optString("ip");
                            String addr = winnerObject.optString("addr");
                            String time = winnerObject.optString("time");

                            int level = winnerObject.optInt("level");
                            String levelIcon = winnerObject.optString("level_icon");
                            bundle.putString("uid", uid);
                            bundle.putString("avatar", avatar);
                            bundle.putString("nick_name", userName);
                            bundle.putString("ip", ip);
                            bundle.putString("addr", addr);
                            bundle.putString("time", time);
                            bundle.putInt("level", level);
                            bundle.putString("level_icon", levelIcon);
                            // The winner's num_count is stored under the key "winner_cost", so
                            // readers must use that key and not "num_count".
                            int winnerGoodsCount = winnerObject.optInt("num_count");
                            bundle.putInt("winner_cost", winnerGoodsCount);
                        }

                        JSONObject calcObject = revealedObject.optJSONObject("calc");
                        if (calcObject != null) {
                            String resultA = calcObject.optString("result_a");
                            String resultB = calcObject.optString("result_b");
                            bundle.putString("result_a", resultA);
                            bundle.putString("result_b", resultB);
                        }
                    }
                }

                // The pk block is kept as its size plus the info object and trend array turned
                // back into JSON text, which callers must parse again.
                JSONObject pkObject = data.optJSONObject("pk");
                if (pkObject != null) {
                    int size = pkObject.optInt("size");
                    JSONObject info = pkObject.optJSONObject("info");
                    JSONArray trend = pkObject.optJSONArray("trend");
                    bundle.putInt("size", size);
                    bundle.putString("info", info.toString());
                    bundle.putString("trend", trend.toString());
                }
            } catch (JSONException ex) {
                ConfigLoader.logException(ex, "");
            }
        }
        return bundle;
    }

    /**
     * Fetches one term of a goods group through the v1 path. The ids are formatted with %s, so 42
     * and 7 become /groups/42/terms/7.
     */
    public Bundle getTermBundle(long gid, long term, String userId, String authToken) {
        String url = String.format("http://api.shop.example/api/v1/groups/%s/terms/%s", gid, term);
        return fetchBundle(url, userId, authToken);
    }

    /**
     * Fetches the latest term of a goods group through the v2 path, parsed the same way as
     * getTermBundle.
     */
    public Bundle getLatestTermBundle(long gid, String userId, String authToken) {
        String url = String.format("http://api.shop.example/api/v2/groups/%s/latest", gid);
        return fetchBundle(url, userId, authToken);
    }

    //获取活动数据
    public Bundle getActivityBundle(String activityId, String userId, String authToken) {
        // Same flow as the term calls but keyed by the activity id string. The id goes into the
        // path without escaping.
        String url = String.format("http://api.shop.example/api/v2/activitys/%s", activityId);
        return fetchBundle(url, userId, authToken);
    }

    public Revealed getRevealed(Account account, String activityId) {
        // The freshly constructed Revealed is returned when the call fails or the envelope is
        // rejected, so callers get an object with default fields rather than null.
        Revealed revealed = new Revealed();
        String url = String.format("http://api.shop.example/api/v2/activitys/%s/revealed", activityId);
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("p", ClientInfo.getInfoText()).build();
        Request.Builder builder = new Request.Builder();
        // The header helper changes this builder in place, and the URL is set on the same builder
        // afterward, so the order of these two steps does not matter.
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();
        try {
            Response response = getClient().newCall(request).execute();
            JSONObject obj = parseData(response.body().string());
            if (obj != null) {
                revealed = Revealed.parse(obj);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return revealed;
    }

    //获取推荐商品列表
    public List<LuckyGoods> getRecommendGoods(Context context, int count) {
        // A null context skips the request and returns this empty list. Any exception, including a
        // failure while parsing, is logged and also leaves the list empty.
        List<LuckyGoods> goods = new ArrayList<>();
        if (context != null) {
            String url = "http://api.shop.example/api/v1/recommend/activitys/";
            // The count argument is sent as the "scene_id" parameter and not as a list size.
            Uri uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("p", ClientInfo.getInfoText())
                    .appendQueryParameter("scene_id", String.valueOf(count))
                    .build();

            Request.Builder builder = new Request.Builder().url(uri.toString());
            // The account is loaded from local storage here rather than passed in, and the auth
            // headers are added the same way addAuthHeaders does.
            Account account = LocalDataManager.getAccount(context);
            if (account != null) {
                builder.addHeader("X-AUTH-USER", account.getUserId())
                        .addHeader("X-AUTH-TOKEN", account.getToken());
            }
            Request request = builder.build();
            try {
                Response response = getClient().newCall(request).execute();
                JSONObject obj = parseData(response.body().string());
                if (obj != null) {
                    goods = LuckyGoods.parseListItemFromJsonObject(obj);
                }


            } catch (Exception e) {
                ConfigLoader.logException(e, "");
            }
        }
        return goods;
    }

    //获取PK商品列表
    public List<PkGoods> getPkGoods(Account account, int pageSize, int pageNumber) {
        // Returns null rather than an empty list when the envelope is rejected or the network
        // fails, so callers must check for null.
        List<PkGoods> goodsList = null;

        String url = "http://api.shop.example/api/v1/pk/";
        // The caller's page number is zero-based and is sent one higher. For example, pageNumber 0
        // requests page=1.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("page", String.valueOf(pageNumber + 1))
                .appendQueryParameter("size", String.valueOf(pageSize))
                .appendQueryParameter("p", ClientInfo.getInfoText()).build();
        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                goodsList = PkGoods.parsePkGoodsList(object);
            }

        } catch (IOException e) {
            ConfigLoader.logException(e, "");
        }

        return goodsList;
    }

    /**
     * 活动大厅列表接口
     */
    public List<LuckyGoods> getActivityList(Account account, int page, PageListener callback) {
        // Returns null on any failure. The paging values start as the requested page and zeros,
        // and the callback always receives them, whether or not the request succeeded.
        List<LuckyGoods> goods = null;
        int pageNo = page;
        int size = 0;
        int totalCount = 0;

        String url = "http://api.shop.example/api/v1/activitys";
        // The status filter is fixed at "6" and the page number is sent exactly as given, with no
        // offset.
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("status", "6")
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("p", ClientInfo.getInfoText()).build();
        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();
        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                // On success, the server's page, size and total_count replace the defaults before
                // the callback runs.
                pageNo = object.optInt("page");
                size = object.optInt("size");
                totalCount = object.optInt("total_count");
                goods = LuckyGoods.parseListItemFromJsonObject(object);
            }

        } catch (Exception e) {
            ConfigLoader.logException(e, "");
        }

        if (callback != null) {
            callback.onPage(pageNo, size, totalCount);
        }

        return goods;
    }

    /**
     * 某商品最近中奖人名单分页接口
     */
    public List<Revealed> getGroupWinners(Account account, long gid, int page, int size, PageListener callback) {
        // Unlike getActivityList, the paging defaults here are all zero, so a failed call reports
        // page 0 even if a later page was requested.
        int pageNo = 0;
        int pageSize = 0;
        int totalCount = 0;

        List<Revealed> winners = new ArrayList<>();

        String url = String.format("http://api.shop.example/api/v2/groups/%s/winners", gid);
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .appendQueryParameter("size", String.valueOf(size))
                .build();

        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONTokener tokener = new JSONTokener(response.body().string());

            // This method reads the envelope itself instead of calling parseData. A missing
            // "status" counts as 0 through optInt's default, so a body that has "data" but no
            // status is still accepted.
            JSONObject object = (JSONObject) tokener.nextValue();
            if (object != null && object.optInt("status") == 0) {
                // getJSONObject and getJSONArray throw when the key is missing, and the exception
                // is caught below. Because page, size and total are read before the list, a
                // missing "list" still reports the server's paging with an empty winners list.
                JSONObject data = object.getJSONObject("data");
                ConfigLoader.logDebug(data.toString());

                pageNo = data.optInt("page");
                pageSize = data.optInt("size");
                totalCount = data.optInt("total_count");

                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    // If one entry fails to parse, the loop stops and the earlier entries stay in
                    // the returned list.
                    winners.add(Revealed.parse(list.getJSONObject(i)));
                }
            }

        } catch (Exception e) {
            ConfigLoader.logException(e, "");
        }

        if (callback != null) {
            callback.onPage(pageNo, pageSize, totalCount);
        }

        return winners;
    }

    public List<Revealed> getGroupWinnersPage(Account account, long goodsId, int page, PageListener callback) {
        // Fixes the page size at 20 for the goods group's winner list.
        return getGroupWinners(account, goodsId, page, 20, callback);
    }

    public List<LuckyGoods> loadActivities(Account account, GoodsPage goodsPage) {
        // Loads a page without an ApiResponse to fill.
        return loadActivitiesPage(account, goodsPage, null);
    }

    public List<LuckyGoods> loadActivitiesPage(Account account, GoodsPage goodsPage, ApiResponse apiResponse) {
        // Reads and updates goodsPage in place: it sends pageNumber + 1, clears the list on the
        // first page and appends otherwise, then stores the server's page back. For example,
        // pageNumber 0 sends page=1, the list is replaced, and pageNumber becomes 1, so the next
        // call asks for page=2 and appends.
        List<LuckyGoods> goods = null;

        long now = System.currentTimeMillis();
        if ((now - lastFetchTime) <= 120000 /* 2 minutes */) {
        }

        String url = "http://api.shop.example/api/v1/activitys";
        // goodsPage.count goes out as "sort_id".
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("page", String.valueOf(goodsPage.pageNumber + 1))
                .appendQueryParameter("sort_id", String.valueOf(goodsPage.count))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();
        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                int page = object.optInt("page");
                // total_count is read here and stored into goodsPage.orderType below.
                int count = object.optInt("total_count");

                goods = LuckyGoods.parseListItemFromJsonObject(object);

                // The list is cleared only after a successful parse, so a failed first-page reload
                // keeps the old items on screen.
                if (goodsPage.pageNumber == 0) {
                    goodsPage.goods.clear();
                }

                goodsPage.goods.addAll(goods);
                goodsPage.pageNumber = page;
                goodsPage.orderType = count;
            }

            // This runs whenever no IOException happened, including when parseData rejected the
            // body. In that case status is still set to 0 but data is null.
            if (apiResponse != null) {
                apiResponse.data = goods;
                apiResponse.status = 0;
            }
        } catch (IOException e) {
            ConfigLoader.logException(e, "");
        }

        return goods;
    }

    public List<RecordsInfo> getActivityRecords(Account account, String activityId, int pageNumber, PageListener pageCallback) {
        // The requested page stays as the default, so a failed call reports that page with size
        // and total of zero. Only IOException is caught, and parse failures already give null in
        // parseData.
        int page = pageNumber;
        int size = 0;
        int total = 0;
        List<RecordsInfo> recordsList = new ArrayList<>();

        String url = String.format("http://api.shop.example/api/v1/activitys/%s/records", activityId);
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("page", String.valueOf(pageNumber))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());

            if (object != null) {
                page = object.optInt("page");
                size = object.optInt("size");
                total = object.optInt("total_count");
                // Whatever RecordsInfo.parseDataFromJsonObject returns replaces the empty list, so
                // the result is non-null only if that parser never returns null.
                recordsList = RecordsInfo.parseDataFromJsonObject(object);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pageCallback != null) {
            pageCallback.onPage(page, size, total);
        }

        return recordsList;
    }

    //获取某条参与记录的号码列表
    public List<String> getLuckyNumbers(Account account, String activityId, long termId) {
        // The termId argument fills the record segment of the path. Any failure, including a
        // missing "numbers" array, is swallowed, and the list comes back empty or as far as it had
        // been filled.
        List<String> numbers = new ArrayList<>();
        String url = String.format("http://api.shop.example/api/v1/activitys/%s/records/%s/", activityId, String.valueOf(termId));
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();
        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());

            if (object != null) {
                JSONArray array = object.getJSONArray("numbers");
                for (int i = 0, count = array.length(); i < count; i++) {
                    numbers.add(array.getString(i));
                }
            }
        } catch (Exception e) {
        }

        return numbers;
    }


    /**
     * 我的参与记录
     */
    public List<UserGoodsHistory> getMyActivities(HistoryTab tab, String userId, String authToken) {
        // Sends tab.pageIndex + 1 and writes the server's page and total back into the tab, so
        // repeated calls move forward one page at a time. For example, pageIndex 0 requests
        // page=1, and a reply of page 1 makes the next call request page=2.
        List<UserGoodsHistory> history = new ArrayList<UserGoodsHistory>();
        String url = "http://api.shop.example/api/v2/my/activitys";
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("page", String.valueOf(tab.pageIndex + 1))
                .appendQueryParameter("win", String.valueOf(tab.offset))
                .appendQueryParameter("status", String.valueOf(tab.tabType))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        // Both headers are added with no null check, and the request is built outside the try, so
        // any failure building it reaches the caller instead of being logged.
        Request request = new Request.Builder()
                .addHeader("X-AUTH-USER", userId)
                .addHeader("X-AUTH-TOKEN", authToken)
                .url(uri.toString())
                .build();

        JSONTokener tokener = null;
        try {
            Response response = getClient().newCall(request).execute();

            tokener = new JSONTokener(response.body().string());
            JSONObject object = (JSONObject) tokener.nextValue();
            // The envelope is read by hand so that "list", "page" and "total_count" can be taken
            // from the same "data" object.
            if (object != null && object.optInt("status", -1) == 0) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    history = UserGoodsHistory.parseList(data.optJSONArray("list"));
                    // If page or total_count is missing, the list already parsed is returned at
                    // once. The tab keeps its old paging, and the tokener is not logged.
                    try {
                        int page = data.getInt("page");
                        int totalCount = data.getInt("total_count");
                        tab.pageIndex = page;
                        tab.totalCount = totalCount;
                    } catch(Exception ex) {
                        ConfigLoader.logException(ex, "");
                        return history;
                    }
                }
            }
            ConfigLoader.logMessage(tokener.toString());
        } catch (Exception ex) {
            ConfigLoader.logException(ex, "");
        }

        return history;
    }

    /**
     * Shared by the user-history calls. The URL is used exactly as given, so callers must already
     * have added "p" and the paging parameters. Null headers are skipped, though empty strings are
     * still sent.
     */
    public List<UserGoodsHistory> fetchGoodsHistory(String userId, String authToken, String url, int pageNumber, PageListener pageCallback) {
        int totalCount = 0;
        List<UserGoodsHistory> history = new ArrayList<UserGoodsHistory>();
        Request.Builder builder = new Request.Builder();

        if (userId != null) {
            builder.addHeader("X-AUTH-USER", userId);
        }

        if (authToken != null) {
            builder.addHeader("X-AUTH-TOKEN", authToken);
        }

        Request request = builder.url(url).build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONTokener tokener = new JSONTokener(response.body().string());

            JSONObject object = (JSONObject) tokener.nextValue();
            if (object != null && object.optInt("status", -1) == 0) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    totalCount = data.optInt("total_count");
                    history = UserGoodsHistory.parseList(data.optJSONArray("list"));
                }
            }
            ConfigLoader.logMessage(tokener.toString());
        } catch (Exception ex) {
            ConfigLoader.logException(ex, "");
        }

        // The callback reports the requested page and the number of items actually received, not
        // the server's page size. For example, page 3 with 10 items and a total of 45 gives
        // onPage(3, 10, 45), while an empty or failed result gives onPage(0, 0, total).
        if (pageCallback != null) {
            boolean hasItems = history != null && !history.isEmpty();
            pageCallback.onPage(hasItems ? pageNumber : 0, hasItems ? history.size() : 0, totalCount);
        }

        return history;
    }

    /**
     * 其他人的参与记录
     */
    public List<UserGoodsHistory> getUserHistory(String userId, String authToken, int offset, String uid, PageListener pageCallback) {
        // The offset argument is sent directly as the page number and is also what
        // fetchGoodsHistory reports back.
        String url = String.format("http://api.shop.example/api/v2/user/%s/activitys", uid);

        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("page", String.valueOf(offset))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        url = uri.toString();

        return fetchGoodsHistory(userId, authToken, url, offset, pageCallback);
    }

    public List<UserBuyRecord> getMyBuyRecords(String activityId, String userId, String authToken, int offset, int limit, PageListener pageCallback) {
        int totalCount = 0;
        int pageSize = 0;
        List<UserBuyRecord> recordList = new ArrayList<>();
        String url = String.format("http://api.shop.example/api/v1/activitys/%s/records", activityId);
        // Filters the activity's records with my=1. Offset is the page number itself, and the
        // server's page replaces it before the callback.
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("my", "1")
                .appendQueryParameter("page", String.valueOf(offset))
                .appendQueryParameter("p", ClientInfo.getInfoText());
        // A limit of 0 leaves "size" out, so the server's default page size applies, which is how
        // getBuyRecordsDefault calls it.
        if (limit != 0) {
            builder.appendQueryParameter("size", String.valueOf(limit));
        }
        url = builder.build().toString();

        // The auth headers are added unconditionally, so this call expects both userId and
        // authToken.
        Request request = new Request.Builder().url(url)
                .addHeader("X-AUTH-USER", userId)
                .addHeader("X-AUTH-TOKEN", authToken)
                .build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                offset = object.optInt("page");
                pageSize = object.optInt("size");
                totalCount = object.optInt("total_count");
                recordList = UserBuyRecord.parseList(object.optJSONArray("list"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pageCallback != null) {
            pageCallback.onPage(offset, pageSize, totalCount);
        }

        return recordList;
    }

    /**
     * Same endpoint as getMyActivities but with win=1. The paging comes back through the callback
     * instead of a HistoryTab, and on failure it reports the requested page with zeros.
     */
    public List<UserGoodsHistory> getWonHistory(String userId, String authToken, int pageNumber, PageListener pageCallback) {
        List<UserGoodsHistory> history = new ArrayList<UserGoodsHistory>();
        int pageSize = 0;
        int totalCount = 0;
        String url = "http://api.shop.example/api/v2/my/activitys";
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("win", "1")
                .appendQueryParameter("page", String.valueOf(pageNumber))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        Request request = new Request.Builder()
                .addHeader("X-AUTH-USER", userId)
                .addHeader("X-AUTH-TOKEN", authToken)
                .url(uri.toString())
                .build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                pageNumber = object.optInt("page");
                pageSize = object.optInt("size");
                totalCount = object.optInt("total_count");
                history = UserGoodsHistory.parseList(object.optJSONArray("list"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pageCallback != null) {
            pageCallback.onPage(pageNumber, pageSize, totalCount);
        }

        return history;
    }

    public List<DonateRecord> getTransactions(Account account, int type, int page) {
        String url = "http://api.shop.example/api/v1/transactions";
        List<DonateRecord> donateRecords = new ArrayList<>();
        // Type and page are sent unchanged. Every failure is swallowed, so the caller gets an
        // empty list.
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();
        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);

        Request request = builder.url(uri.toString()).build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                donateRecords = DonateRecord.parseRecords(object);
            }
        } catch (Exception ex) {
        }

        return donateRecords;
    }

    /**
     * 参与记录的其他人记录， 购买记录
     */
    public List<UserBuyRecord> getOtherBuyRecords(String activityId, String uId, int offset, PageListener pageCallback) {
        // Uses the same records endpoint with "other" set to the given user id. No auth headers
        // are sent, so this works without a logged-in account.
        int pageNumber = offset;
        int pageSize = 0;
        int totalCount = 0;
        List<UserBuyRecord> recordList = new ArrayList<>();
        String url = String.format("http://api.shop.example/api/v1/activitys/%s/records", activityId);
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("other", uId)
                .appendQueryParameter("page", String.valueOf(offset))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();
        url = uri.toString();

        Request request = new Request.Builder().url(url).build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                pageNumber = object.optInt("page");
                pageSize = object.optInt("size");
                totalCount = object.optInt("total_count");
                recordList = UserBuyRecord.parseList(object.optJSONArray("list"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pageCallback != null) {
            pageCallback.onPage(pageNumber, pageSize, totalCount);
        }

        return recordList;
    }

    public List<UserGoodsHistory> getOtherHistory(String userId, String authToken, int pageNumber, String otherUid, PageListener pageCallback) {
        String url = String.format("http://api.shop.example/api/v2/user/%s/activitys", otherUid);
        // Unlike getUserHistory, this adds win=1 to the other user's activity list and then reuses
        // fetchGoodsHistory for the headers, parsing and callback.
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("win", "1")
                .appendQueryParameter("page", String.valueOf(pageNumber))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        url = uri.toString();
        return fetchGoodsHistory(userId, authToken, url, pageNumber, pageCallback);
    }

    public List<UserBuyRecord> getBuyRecordsDefault(String activityId, String uId, String authToken, int offset, PageListener pageCallback) {
        // Passing a limit of 0 leaves "size" off the request.
        return getMyBuyRecords(activityId, uId, authToken, offset, 0, pageCallback);
    }

    public List<Transaction> getMyTransactions(String userId, String authToken, int offset, PageListener pageCallback) {
        // The type filter is fixed at "11" with my=1. IOException is printed, any other exception
        // is silently dropped, and the callback still gets the requested page with zeros.
        int pageNumber = offset;
        int pageSize = 0;
        int totalCount = 0;
        List<Transaction> recordList = new ArrayList<>();
        String url = "http://api.shop.example/api/v1/transactions";
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("my", "1")
                .appendQueryParameter("type", "11")
                .appendQueryParameter("page", String.valueOf(offset))
                .appendQueryParameter("p", ClientInfo.getInfoText())
                .build();

        url = uri.toString();
        Request request = new Request.Builder().url(url)
                .addHeader("X-AUTH-USER", userId)
                .addHeader("X-AUTH-TOKEN", authToken)
                .build();

        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                pageNumber = object.optInt("page");
                pageSize = object.optInt("size");
                totalCount = object.optInt("total_count");
                recordList = Transaction.parseList(object.optJSONArray("list"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        if (pageCallback != null) {
            pageCallback.onPage(pageNumber, pageSize, totalCount);
        }

        return recordList;
    }

    public void syncTips(Context context) {
        // Does nothing without a stored account. Otherwise it fetches the tips summary, saves the
        // badge flags and raw tips into AppPrefs, and checks for an unauthorized result afterward.
        Account account = LocalDataManager.getAccount(context);

        if (account != null) {
            String url = "http://api.shop.example/api/v2/tips";
            Uri uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("p", ClientInfo.getInfoText())
                    .build();

            Request request = new Request.Builder().url(uri.toString())
                    .addHeader("X-AUTH-USER", account.getUserId())
                    .addHeader("X-AUTH-TOKEN", account.getToken())
                    .build();

            // The raw response and the envelope status are recorded on this object before parsing,
            // and the unauthorized check after the try reads it even if a later step threw.
            ApiResponse response = new ApiResponse();
            try {
                Response holder = getClient().newCall(request).execute();
                String data = holder.body().string();
                response.holder.response = holder;
                // The status is parsed separately, with 1 as the default, so a body without
                // "status" is treated as a non-zero status. A body that is not JSON throws here,
                // and the catch skips every preference update.
                response.status = new JSONObject(data).optInt("status", 1);
                JSONObject obj = parseData(data);
                if (obj != null) {
                    JSONObject tipsJSON = obj.optJSONObject("tips");
                    if (tipsJSON != null) {
                        int award = tipsJSON.optInt("award");
                        int showAvailable = tipsJSON.optInt("available_show");
                        int verifyFail = tipsJSON.optInt("verify_fail");
                        int discovery = tipsJSON.optInt("discovery");
                        int rebateNumber = tipsJSON.optInt("partner_reward");

                        AppPrefs.setDiscoveryTips(context, discovery);
                        // The win badge depends only on award, while the show badge turns on if
                        // either available_show or verify_fail is positive. For example, award 0,
                        // available_show 0 and verify_fail 2 gives no win badge and a show badge.
                        AppPrefs.setNeedWinBadge(context, award > 0);
                        AppPrefs.setNeedShowBadge(context, showAvailable > 0 || verifyFail > 0);
                        AppPrefs.setRebateNotice(context, rebateNumber);
                        AppPrefs.setTipsValue(context, tipsJSON.toString());

                        // The "map" object sits beside "tips" in the data, but it is stored only
                        // when "tips" was present, because it is read inside that branch.
                        JSONObject tipsKeyObj = obj.optJSONObject("map");
                        if (tipsKeyObj != null) {
                            AppPrefs.setTipsKey(context, tipsKeyObj.toString());
                        }
                    }
                }
            } catch (Exception ex) {
            }

            // This runs after the try, so a token the server rejects is handled even when the body
            // could not be parsed.
            if (response.isUnauthorized()) {
                UserInfoHelper.processTokenInvalid(context);
            }
        }
    }

    /**
     * Posts a form with share_type 2 and returns at once. The result arrives on an OkHttp
     * background thread through ShareCallbackImpl, which receives this client and the listener.
     * Without a stored account nothing is sent, and this method never calls the listener.
     */
    public void shareActivity(Context context, ShareListener listener) {
        Account account = LocalDataManager.getAccount(context);
        String userId = null;
        String authToken = null;
        if (account != null) {
            userId = account.getUserId();
            authToken = account.getToken();
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("share_type", String.valueOf(2));
            RequestBody body = builder.build();

            try {
                // header() replaces any existing value, and the Content-Type header is set
                // explicitly along with the form body.
                Request request = new Request.Builder().url("http://api.shop.example/api/v1/social/share/")
                        .header("X-AUTH-USER", userId)
                        .header("X-AUTH-TOKEN", authToken)
                        .header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                        .post(body)
                        .build();

                getClient().newCall(request).enqueue(new ShareCallbackImpl(this, listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CalcRecord getCalcRecord(Account account, String activityId) {
        // Returns null whenever the request, the envelope or parsing fails, unlike getRevealed,
        // which returns an empty object.
        CalcRecord record = null;
        String url = String.format("http://api.shop.example/api/v1/activitys/%s/calclist", activityId);
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("p", ClientInfo.getInfoText()).build();
        Request.Builder builder = new Request.Builder();
        addAuthHeaders(account, builder);
        Request request = builder.url(uri.toString()).build();
        try {
            Response response = getClient().newCall(request).execute();
            JSONObject object = parseData(response.body().string());
            if (object != null) {
                record = CalcRecord.parse(object);
            }
        } catch (Exception e) {
        }
        return record;
    }

    public List<LuckyGoods> getGoods() {
        // Returns the instance's own list object, not a copy.
        return goods;
    }

    /**
     * Reads the envelope of an activity or term response. Status 0 with "data" leads to
     * parseActivityBundle, and any other status logs the server's "msg". Every exception,
     * including a top-level value that is not an object, is logged and gives null.
     */
    private Bundle parseResponseBundle(JSONTokener tokener) {
        Bundle bundle = null;
        try {
            JSONObject obj = (JSONObject) tokener.nextValue();
            if (obj != null) {
                // A missing status defaults to -1, so it is logged as a failure instead of being
                // parsed.
                int status = obj.optInt("status", -1);
                if (status == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        bundle = parseActivityBundle(data);
                    }
                } else {
                    ConfigLoader.logMessage(obj.optString("msg"));
                }
            }
        } catch (Exception ex) {
            ConfigLoader.logException(ex, "");
        }
        return bundle;
    }
}
