/*
 * Builds a purchase-history entry from a JSON object by handing parts of it to the ActivityInfo,
 * UserBuyRecord and UserGoodsInfo parsers. It also decodes a bit-flag active code that decides
 * whether the entry may be shared or shown. parseList collects entries from a JSON array.
 */
package com.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGoodsHistory implements Serializable {
    private static final long serialVersionUID = 3391376441367017519L;

    //for active code parse
    public static final int SHARE_DENY_FLAG = 0x0001;
    public static final int SHOW_DENY_FLAG = 0x0002;

    public int mActiveCode;

    /**
     * A set bit means denied. For example, active_code 2 has bit 0x0001 clear, so sharing is
     * allowed, but showing is not because 0x0002 is set; 3 denies both and 0 allows both.
     */
    public static boolean canShare(int active_code) {
        return (active_code & SHARE_DENY_FLAG) == 0;
    }

    public static boolean canShow(int active_code) {
        return (active_code & SHOW_DENY_FLAG) == 0;
    }

    public boolean canShare() {
        return canShare(mActiveCode);
    }

    public boolean canShow() {
        return canShow(mActiveCode);
    }

    public UserGoodsInfo ownInfo;
    public UserBuyRecord winner;
    public ActivityInfo activityInfo;
    public String uid;

    public static UserGoodsHistory parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        UserGoodsHistory item = new UserGoodsHistory();
        JSONObject winnerJson = json.optJSONObject("winner");
        JSONObject myJson = json.optJSONObject("my");

        item.mActiveCode = json.optInt("active_code");
        // Activity fields are read from the top-level object itself, while winner and my come from
        // nested objects. A missing nested key gives a null JSONObject, and each parse shown here
        // returns null for that.
        item.activityInfo = ActivityInfo.parse(json);
        item.winner = UserBuyRecord.parse(winnerJson);
        item.ownInfo = UserGoodsInfo.parse(myJson);

        return item;
    }

    public static List<UserGoodsHistory> parseList(JSONArray arr) {
        List<UserGoodsHistory> dataList = new ArrayList<UserGoodsHistory>();
        if (arr != null) {
            UserGoodsHistory item;
            try {
                for (int i = 0; i < arr.length(); i++) {
                    // getJSONObject throws on a slot that is not an object. The catch sits outside
                    // the loop, so parsing stops there and only the entries before that slot are
                    // returned.
                    item = UserGoodsHistory.parse(arr.getJSONObject(i));
                    if (item != null) {
                        dataList.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }
}
