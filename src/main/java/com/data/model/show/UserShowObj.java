/*
 * Parses a user's published show post and a JSON array of such posts. Goods and winner details are
 * copied into flat fields, and a nested revealed record is parsed separately. Every key is read
 * with an opt getter, so a missing key leaves an empty string, zero or null instead of failing.
 */
package com.data.model.show;

import android.text.TextUtils;

import com.data.model.Revealed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserShowObj implements Serializable {

    private static final long serialVersionUID = 4191629395183009982L;

    /**
     * Each status is a distinct power of two, so each value occupies its own bit of status.
     */
    public static int STATUS_TO_SHOW = 0x1;
    public static int STATUS_TO_VERIFY = 0x2;
    public static int STATUS_VERIFY_PASS = 0x4;
    public static int STATUS_VERIFY_FAIL = 0x8;

    /**
     * parse falls back to HIGHLIGHT_NONE when the "highlight" key is missing.
     */
    public static int HIGHLIGHT_NONE = 0;
    public static int HIGHLIGHT_MARROW = 1;

    public long id;// show id
    public String title;
    public String content;
    public long goods_id;
    public long goods_term;
    public long goods_unit;
    public long order_id;
    /**
     * Null when the JSON had no images string or an empty one.
     */
    public String[] imgs;
    public int status;// 0x1: to show; 0x2: to verify; 0x4: verify pass; 0x8: verify fail;
    public String time;// show created time
    public long verifiedAt;
    public int highlight;
    public int pk;

    public String user_id;
    public String user_name;
    public String user_avatar;

    // goods info
    public String goods_name;
    public String goods_desc;
    public String goods_cover;

    public Revealed revealed;

    public static UserShowObj parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        UserShowObj item = new UserShowObj();
        long id = json.optLong("id");
        long goodsId = json.optLong("gid");
        long goodsTerm = json.optLong("term");
        // unit is read with optInt and then widened to long, unlike the other goods values, which
        // use optLong.
        long goodsUnit = json.optInt("unit");
        String title = json.optString("title");
        String content = json.optString("content");
        String imgPaths = json.optString("images");
        String picUrls[] = null;
        // "images" is one comma-separated string, so "a.jpg,b.jpg" splits into two entries.
        // String.split drops trailing empty strings, so "a.jpg," yields one entry.
        if (!TextUtils.isEmpty(imgPaths)) {
            picUrls = imgPaths.split(",");
        }
        int status = json.optInt("status");
        String time = json.optString("show_time");
        long verifiedAt = json.optLong("verified_at");

        item.id = id;
        item.goods_id = goodsId;
        item.goods_term = goodsTerm;
        item.goods_unit = goodsUnit;
        item.title = title;
        item.content = content;
        item.imgs = picUrls;
        item.status = status;
        item.time = time;
        item.verifiedAt = verifiedAt;

        item.highlight = json.optInt("highlight", HIGHLIGHT_NONE);

        item.order_id = json.optLong("order_id");
        item.pk = json.optInt("pk");

        // Goods details come from a nested "goods" object and are copied into flat fields; when
        // that object is absent those fields stay null.
        JSONObject obj = json.optJSONObject("goods");
        if (obj != null) {
            String goodsName = obj.optString("name");
            String goodsDesc = obj.optString("desc");
            String goodsCover = obj.optString("cover");
            item.goods_name = goodsName;
            item.goods_desc = goodsDesc;
            item.goods_cover = goodsCover;
        }
        // The same variable is reused for the nested winner object, whose uid, avatar and
        // nick_name become user_id, user_avatar and user_name. Without a winner object these stay
        // null.
        obj = json.optJSONObject("winner");
        if (obj != null) {
            String uid = obj.optString("uid");
            String avatar = obj.optString("avatar");
            String nick_name = obj.optString("nick_name");
            item.user_avatar = avatar;
            item.user_id = uid;
            item.user_name = nick_name;
        }

        JSONObject revealedObj = json.optJSONObject("revealed");
        if (revealedObj != null) {
            // revealed stays null when the key is absent or is not an object.
            item.revealed = Revealed.parse(revealedObj);
        }

        return item;
    }

    public static List<UserShowObj> parseList(JSONArray jsonArray) {
        // A null array gives null here, not an empty list. Otherwise slots that are not JSON
        // objects are skipped, so the result can be shorter than the array.
        if (jsonArray == null) {
            return null;
        }

        List<UserShowObj> dataList = new ArrayList<UserShowObj>();

        int count = jsonArray.length();

        for (int i = 0; i < count; i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            dataList.add(parse(obj));
        }

        return dataList;
    }

}
