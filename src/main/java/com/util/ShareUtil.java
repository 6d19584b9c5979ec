/*
 * Builds share titles, texts and links from string resources and opens ShareActivity with them.
 * Every share method goes through shareWithSource and then startShareActivity, which adds user,
 * source, platform and timestamp query parameters to the URL. shareRedEnvelope instead fetches its
 * link asynchronously and reports it through a ShareUrlCallback. The stored user info from
 * LocalDataManager supplies the uid and the nickname and avatar fields.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.data.api.LuckyApiClient;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.share.ShareActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

    /**
     * Formats the goods id into the detail link resource, then adds a "p" parameter holding Base64
     * JSON with the user, term, status, price and a winner flag of 1 or 0.
     */
    public static String buildGoodsDetailLink(Context context, String goodsId, int price, int term, int status, boolean winner) {
        Uri linkUri = Uri.parse(context.getString(
                R.string.share_goods_last_detail_link, goodsId));
        Uri.Builder builder = linkUri.buildUpon();

        UserInfo user = LocalDataManager.getUserInfo(context);
        try {
            JSONObject obj = new JSONObject();
            // Without stored user info, the JSON simply leaves out nickname and avatar.
            if (user != null) {
                obj.put("nickname", user.nickName);
                obj.put("avatar", user.avatarUrl);
            }
            obj.put("term", term);
            obj.put("status", status);
            obj.put("price", price);
            obj.put("iswinner", winner ? 1 : 0);
            // NO_WRAP keeps the Base64 text on a single line, so it can sit inside a query
            // parameter.
            final String p = Base64.encodeToString(obj.toString().getBytes("utf-8"), Base64.NO_WRAP);
            builder.appendQueryParameter("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.build().toString();
    }

    /**
     * Adds the stored user's id when non-empty, the caller's source, a fixed platform value and
     * the current time in milliseconds.
     */
    private static String appendShareParams(Context context, String url, String from) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        UserInfo user = LocalDataManager.getUserInfo(context);
        if (user != null && !TextUtils.isEmpty(user.id))
            builder.appendQueryParameter("uid", user.id);
        builder.appendQueryParameter("source", from)
                .appendQueryParameter("from", "android")
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        return builder.build().toString();
    }

    /**
     * Returns right away; the adapter calls back with the finished URL once the API call succeeds.
     */
    public static void shareRedEnvelope(Context context, ShareUrlCallback callback) {
        LuckyApiClient.getInstance().shareActivity(context, new ShareRedEnvelopeAdapter(callback));
    }

    /**
     * Every piece of an app share (title, text, download link and icon) comes from string
     * resources.
     */
    public static void shareApp(Context context, String from) {
        String title = context
                .getString(R.string.share_app_title);
        String content = context
                .getString(R.string.share_app_content);
        String url = context
                .getString(R.string.share_app_download_link);
        String imageUrl = context
                .getString(R.string.share_app_icon_url);

        shareWithSource(context, title, url, content, imageUrl, from);
    }

    /**
     * Chooses one of four content strings from the returnCash and zero flags, formatting the
     * nickname into each one.
     */
    public static void shareUserShow(Context context, String nickname, long showId, String showImageURL, boolean zero, boolean returnCash, String from) {
        String title = context
                .getString(R.string.share_user_show_title);
        String content = "";
        if (returnCash) {
            if (zero)
                content = context.getString(R.string.share_0_user_show_content,
                        nickname);
            else
                content = context.getString(R.string.share_user_show_content,
                        nickname);
        } else {
            if (zero)
                content = context.getString(R.string.share_0_other_user_show_content,
                        nickname);
            else
                content = context.getString(R.string.share_other_user_show_content,
                        nickname);
        }
        // The show id is formatted into the link resource to build the detail URL.
        String url = context.getString(R.string.share_user_show_detail_link, showId);
        shareWithSource(context, title, url, content, showImageURL, from);
    }

    /**
     * The goods title is formatted into the share text, and goodsId into the detail link.
     */
    public static void shareGoods(Context context, String title,
                                  String goodsId, String photoUrl, String from) {
        String shareTitle = context
                .getString(R.string.share_goods_title);
        String shareContent = context
                .getString(R.string.share_goods_content,
                        title);
        String shareUrl = context
                .getString(R.string.share_goods_detail_link, goodsId);

        shareWithSource(context, shareTitle, shareUrl, shareContent, photoUrl, from);
    }

    /**
     * The flag passed on is 10 for the "sign_share" source and 16 for any other source, including
     * null.
     */
    public static void shareWithSource(Context context, String title, String url, String content, String imageUrl, String from) {
        if ("sign_share".equals(from)) {
            startShareActivity(context, title, url, content, imageUrl, from, 10);
        } else
            startShareActivity(context, title, url, content, imageUrl, from, 16);
    }

    /**
     * The URL is decorated with appendShareParams here, so callers pass the bare link; no new-task
     * flag is set on the intent.
     */
    public static void startShareActivity(Context context, String title, String url, String content, String imageUrl, String from, int flag) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_title", title);
        intent.putExtra("share_content", content);
        intent.putExtra("share_url", appendShareParams(context, url, from));
        intent.putExtra("share_image_url", imageUrl);
        intent.putExtra("share_source", from);
        intent.putExtra("share_flag", flag);
        context.startActivity(intent);
    }

    /**
     * The share link is the url argument as given; is0 only selects which title and content
     * resources are used.
     */
    public static void shareGoodsInProgress(Context context, String title,
                                            String goodsId, String imgUrl, boolean is0, String url, String from) {
        String shareTitle;
        String shareContent;
        if (is0) {
            shareTitle = context
                    .getString(R.string.share_goods_0_in_progress_title);
            shareContent = context.getString(
                    R.string.share_goods_0_in_progress_content, title);
        } else {
            shareTitle = context
                    .getString(R.string.share_goods_in_progress_title);
            shareContent = context
                    .getString(R.string.share_goods_in_progress_content,
                            title);
        }

        shareWithSource(context, shareTitle, url, shareContent, imgUrl, from);
    }

    /**
     * With fromShare true, the generic goods title and content are used whatever is0 is; otherwise
     * is0 picks between two revealed variants.
     */
    public static void shareGoodsRevealed(Context context, String title,
                                          String goodsId, String imgUrl, boolean is0, boolean fromShare,
                                          String url, String from) {
        String shareTitle;
        String shareContent;
        if (!fromShare) {
            if (is0) {
                shareTitle = context
                        .getString(R.string.share_goods_0_for_revealed_title);
                shareContent = context
                        .getString(R.string.share_goods_0_for_revealed_content);
                // Formatting after getString has the same effect as passing title to getString
                // directly.
                shareContent = String.format(shareContent, title);
            } else {
                shareTitle = context
                        .getString(R.string.share_goods_for_revealed_title);
                shareContent = context
                        .getString(R.string.share_goods_for_revealed_content);
                shareContent = String.format(shareContent, title);
            }
        } else {
            shareTitle = context
                    .getString(R.string.share_goods_title);
            shareContent = context
                    .getString(R.string.share_goods_content);
            shareContent = String.format(shareContent, title);
        }

        shareWithSource(context, shareTitle, url, shareContent, imgUrl, from);
    }

    /**
     * Same structure as shareGoodsInProgress, but using the count-down resource strings.
     */
    public static void shareGoodsInCountDown(Context context, String title,
                                             String goodsId, String imgUrl, boolean is0, String url, String from) {
        String shareTitle;
        String shareContent;
        if (is0) {
            shareTitle = context
                    .getString(R.string.share_goods_0_in_count_down_title);
            shareContent = context.getString(
                    R.string.share_goods_0_in_count_down_content, title);
        } else {
            shareTitle = context
                    .getString(R.string.share_goods_in_count_down_title);
            shareContent = context
                    .getString(R.string.share_goods_in_count_down_content,
                            title);
        }

        shareWithSource(context, shareTitle, url, shareContent, imgUrl, from);
    }
}
