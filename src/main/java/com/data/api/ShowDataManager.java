/*
 * Fetches show details and show lists from the shop API and turns them into ShowDetailObj and
 * UserShowObj values. The detail and my-shows calls run their own OkHttp request with the client
 * info parameter and optional auth headers, then unwrap the envelope through parseResponse. The
 * timeline and user-shows calls go through HttpApi.get2 with the locally stored account and record
 * the envelope status in the caller's ApiResponse. All public calls catch failures and return null
 * or an empty list rather than throwing.
 */
package com.data.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.ShowDetailObj;
import com.data.model.show.UserShowObj;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.util.ClientInfo;
import com.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShowDataManager {

    /**
     * Created eagerly at class load. The class keeps no other state, so each call builds its own
     * OkHttpClient.
     */
    private static ShowDataManager instance = new ShowDataManager();
    public static ShowDataManager getInstance() {
        return instance;
    }

    /**
     * Returns the "data" object only when the top-level "status" is 0. A missing status defaults
     * to -1 and counts as failure. A body that parses to something other than an object fails the
     * cast and also yields null, as does a missing data field.
     */
    private JSONObject parseResponse(String string) {
        JSONTokener jsonTokener = new JSONTokener(string);
        try {
            JSONObject data = (JSONObject) jsonTokener.nextValue();
            if (data != null && data.optInt("status", -1) == 0) {
                return data.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // not a JSON object: treated as no data
        }

        return null;
    }

    /**
     * Requests one show by id and parses the data object with ShowDetailObj.parse. Any network,
     * parse or runtime failure is logged, and null is returned.
     */
    public ShowDetailObj getShowDetail(Account account, long showId) {
        ShowDetailObj result = null;
        OkHttpClient client = new OkHttpClient();
        String url = String.format("http://api.shop.example/api/v1/shows/%s", showId);
        Uri.Builder builder = Uri.parse(url).buildUpon();

        builder.appendQueryParameter("p", ClientInfo.getInfoText());
        String urlParsed = builder.build().toString();

        Request.Builder r = new Request.Builder().url(urlParsed);
        // A null account sends the request without auth headers. Each header is added only when
        // its value is non-empty, so an account with a user id but no token sends just
        // X-AUTH-USER.
        if (account != null) {
            if (!TextUtils.isEmpty(account.getUserId())) {
                r.addHeader("X-AUTH-USER", account.getUserId());
            }
            if (!TextUtils.isEmpty(account.getToken())) {
                r.addHeader("X-AUTH-TOKEN", account.getToken());
            }
        }

        Request request = r.build();
        try {
            // execute() runs synchronously, so callers must run this off the Android main thread.
            Response res = client.newCall(request).execute();
            JSONObject data = parseResponse(res.body().string());
            if (data != null) {
                result = ShowDetailObj.parse(data);
            }
        } catch (IOException e) {
            Logger.debug("ShowDataManager", e.toString());
        } catch (Exception e) {
            Logger.debug("ShowDataManager", e.toString());
        }
        return result;
    }

    /**
     * Looks up the caller's own show by gid and term instead of by show id. Headers, parsing and
     * failure handling match getShowDetail.
     */
    public ShowDetailObj getMyShowDetail(Account account, long gid, long term) {
        ShowDetailObj result = null;
        OkHttpClient client = new OkHttpClient();
        String url = "http://api.shop.example/api/v1/my/shows/detail/";
        Uri.Builder builder = Uri.parse(url).buildUpon();

        builder.appendQueryParameter("gid", String.valueOf(gid));
        builder.appendQueryParameter("term", String.valueOf(term));
        builder.appendQueryParameter("p", ClientInfo.getInfoText());
        String urlParsed = builder.build().toString();

        Request.Builder r = new Request.Builder().url(urlParsed);
        if (account != null) {
            if (!TextUtils.isEmpty(account.getUserId())) {
                r.addHeader("X-AUTH-USER", account.getUserId());
            }
            if (!TextUtils.isEmpty(account.getToken())) {
                r.addHeader("X-AUTH-TOKEN", account.getToken());
            }
        }

        Request request = r.build();
        try {
            Response res = client.newCall(request).execute();
            JSONObject data = parseResponse(res.body().string());
            if (data != null) {
                result = ShowDetailObj.parse(data);
            }
        } catch (IOException e) {
            Logger.debug("ShowDataManager", e.toString());
        } catch (Exception e) {
            Logger.debug("ShowDataManager", e.toString());
        }
        return result;
    }

    /**
     * Returns the list under data.list for the given page. When the envelope succeeds, the
     * callback, if any, first receives the page number, size and total_count, read with optInt so
     * missing values arrive as 0. Failures are logged and leave the empty list.
     */
    public List<UserShowObj> getMyShows(int page, Account account, PageListener callback) {
        List<UserShowObj> result = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        String url = "http://api.shop.example/api/v1/my/shows";
        Uri.Builder builder = Uri.parse(url).buildUpon();

        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("p", ClientInfo.getInfoText());
        String urlParsed = builder.build().toString();

        Request.Builder r = new Request.Builder().url(urlParsed);
        if (account != null) {
            if (!TextUtils.isEmpty(account.getUserId())) {
                r.addHeader("X-AUTH-USER", account.getUserId());
            }
            if (!TextUtils.isEmpty(account.getToken())) {
                r.addHeader("X-AUTH-TOKEN", account.getToken());
            }
        }

        Request request = r.build();
        try {
            Response res = client.newCall(request).execute();
            JSONObject data = parseResponse(res.body().string());
            if (data != null) {
                int p = data.optInt("page");
                int pageSize = data.optInt("size");
                int totalCount = data.optInt("total_count");
                if (callback != null) {
                    callback.onPage(p, pageSize, totalCount);
                }
            }
            result = UserShowObj.parseList(data.optJSONArray("list"));
        } catch (IOException e) {
            Logger.debug("ShowDataManager", e.toString());
        } catch (Exception e) {
            Logger.debug("ShowDataManager", e.toString());
        }
        return result;
    }

    /**
     * Loads the show timeline, optionally limited to one gid and to shows up to maxTs. Zero or
     * negative values leave those filters out, and start_ts is always 0. Example: gid 0 and maxTs
     * 1500 add only start_ts=0 and max_ts=1500.
     */
    public List<UserShowObj> getTimeline(Context context, long gid, long maxTs, ApiResponse response) {
        List<UserShowObj> result = new ArrayList<>();
        JSONObject responseObj = null;
        String url = "http://api.shop.example/api/v1/shows/timeline/";
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (gid > 0) {
            uriBuilder.appendQueryParameter("gid", String.valueOf(gid));
        }
        uriBuilder.appendQueryParameter("start_ts", String.valueOf(0));
        if (maxTs > 0) {
            uriBuilder.appendQueryParameter("max_ts", String.valueOf(maxTs));
        }

        String urlParse = uriBuilder.build().toString();
        try {
            // Auth headers come from the account stored on the device, not from the caller.
            // Without a stored account the request goes out with null headers. response must be
            // non-null, since its holder is read before the call.
            Account account = LocalDataManager.getAccount(context);
            if (account != null) {
                responseObj = HttpApi.get2(urlParse, ShopApi.authHeaders(account.getUserId(), account.getToken()),
                        response.holder);
            } else {
                responseObj = HttpApi.get2(urlParse, (Map<String, String>) null, response.holder);
            }
            // Storing the status before the check lets the caller read it even when isSuccess is
            // false. Any exception, including a null envelope, leaves the empty list.
            response.status = responseObj.getInt("status");
            if (response.isSuccess()) {
                JSONObject data = responseObj.optJSONObject("data");
                if (data != null) {
                    result = UserShowObj.parseList(data.optJSONArray("list"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fetches a page of another user's shows by userId, with the same stored-account auth and
     * status handling as getTimeline.
     */
    public List<UserShowObj> getUserShows(Context context, String userId, int p, PageListener callback, ApiResponse response) {
        List<UserShowObj> result = new ArrayList<>();
        JSONObject responseObj = null;
        String url = String.format("http://api.shop.example/api/v1/user/%s/shows", userId);
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("page", String.valueOf(p));
        String urlParse = uriBuilder.build().toString();
        try {
            Account account = LocalDataManager.getAccount(context);
            if (account != null) {
                responseObj = HttpApi.get2(urlParse, ShopApi.authHeaders(account.getUserId(), account.getToken()),
                        response.holder);
            } else {
                responseObj = HttpApi.get2(urlParse, (Map<String, String>) null, response.holder);
            }
            response.status = responseObj.getInt("status");
            if (response.isSuccess()) {
                JSONObject data = responseObj.optJSONObject("data");
                if (data != null) {
                    result = UserShowObj.parseList(data.optJSONArray("list"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback gets the list size as both the size and the total. Example: p 3 returning
        // 20 shows calls onPage(3, 20, 20), and a failed or empty fetch calls onPage(0, 0, 0).
        if (callback != null) {
            // an empty result is reported as page 0
            int count = 0;
            int page = 0;
            if (result != null && !result.isEmpty()) {
                page = p;
                count = result.size();
            }
            callback.onPage(page, count, count);
        }

        return result;
    }
}
