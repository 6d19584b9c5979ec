/*
 * Turns server JSON for a goods term into LuckyGoods objects and answers flag queries on them.
 * parse reads top-level fields plus a nested goods object, starts a countdown in
 * RemainingTimeCache keyed by the term id, and builds a Revealed winner when a winner object is
 * present. parseListItemFromJsonTokener unwraps a response envelope (status 0, then data) and
 * hands it to parseListItemFromJsonObject, which calls parse for every element of list. The flag
 * helpers test bit masks stored in flag and isResell.
 */
package com.data.model;

import com.data.cache.RemainingTimeCache;
import com.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 商品【参与计算】/【已开奖】
 * 
 */
public class LuckyGoods implements Serializable {

    private static final long serialVersionUID = -7790760405062853434L;

    /**
     * 无状态
     */
    public static final int STATUS_UNKNOW = 0;
    /**
     * 参与计算
     */
    public static final int STATUS_ONGOING = 1;
    /**
     * 开奖中
     */
    public static final int STATUS_REVEALING = 2;
    /**
     * 已开奖
     */
    public static final int STATUS_REVEALED = 3;

    /**
     * 无标记
     */
    public static final int FLAG_NONE = 0;

    /**
     * 正常
     */
    public static final int FLAG_STAR = 1;

    /**
     * 是否可转售配置
     */
    public static final int FLAG_RESELL = 1;

    /** 商品名称 */
    public String name;
    /** 商品描述 */
    public String desc;
    /** 商品封面 */
    public String cover;
    /** 商品简称 */
    public String short_title;
    /** 商品主题 id */
    public String id;
    /** 商品 id */
    public long gid;
    /** 商品期 */
    public long term;
    /** 购买单位 */
    public int unit;
    /** 商品参与状态 */
    public int status = -1;
    /** 商品总共参与人次 */
    public int target_amount;
    /** 商品已被参与次数 */
    public int current_amount;
    /** 商品剩余时间（毫秒） */
    public long remain_ms = 0;
    /** 幸运号码 */
    public String lucky_number;
    /** 中奖用户 */
    public Revealed winner;
    /** 商品价格 */
    public int price;
    /** 是否正常 */
    public int flag; // 0 - no flag, 1 - have flag
    /** pk */
    public int pk;

    /** 是否可转售， 包括【消化券】 */
    public int isResell;

    /**
     * 是否某一标志
     * @param target 标志
     * @param flag 要取的标志
     * @return
     */
    public static boolean hasFlag(int target, int flag){
        // True only when every bit of flag is also set in target, e.g. target 3 and flag 1 gives 3
        // & 1 = 1, which equals 1; a flag of 0 always matches.
        return ((target & flag) == flag);
    }

    /**
     * 解析幸运商品
     * 
     * @param jsonObject
     * @return
     */
    public static LuckyGoods parse(JSONObject jsonObject) {
        // Stays null only when jsonObject is null; otherwise keys that are absent fall back to
        // empty strings or 0 from the opt getters.
        LuckyGoods lucky = null;
        if (null != jsonObject) {
            // Name, description, cover and short title come from the nested goods object, while
            // every other field is read from the outer object.
            JSONObject goods = jsonObject.optJSONObject("goods");
            String name = goods.optString("name");
            String desc = goods.optString("desc");
            String cover = goods.optString("cover");
            String short_title = goods.optString("short_title");
            String id = jsonObject.optString("id");
            int gId = jsonObject.optInt("gid");
            int term = jsonObject.optInt("term");
            int unit = jsonObject.optInt("unit");
            int status = jsonObject.optInt("status");
            int target_amount = jsonObject.optInt("target_amount");
            int current_amount = jsonObject.optInt("current_amount");
            long remain_ms = jsonObject.optLong("remain_ms");
            //2000毫秒修改剩余时间补偿
            if (STATUS_REVEALING == status && remain_ms > 0) {
                // For a term in the revealing state, 2000 ms is added to a positive countdown, so
                // 5000 from the server becomes 7000; a zero or negative value is kept as is.
                remain_ms += 2000;
            }
            // 开始计时
            RemainingTimeCache.getInstance().startTimer(id, remain_ms);

            String lucky_number = jsonObject.optString("lucky_number");
            int price = jsonObject.optInt("price");
            // The is_star key fills flag, which isStar and hasFlag test.
            int flag = jsonObject.optInt("is_star");
            int isResell = jsonObject.optInt("is_resell");
            int pk = jsonObject.optInt("pk");

            lucky = new LuckyGoods();
            lucky.name = name;
            lucky.desc = desc;
            lucky.cover = cover;
            lucky.id = id;
            lucky.gid = gId;
            lucky.term = term;
            lucky.unit = unit;
            lucky.status = status;
            lucky.target_amount = target_amount;
            lucky.current_amount = current_amount;
            lucky.remain_ms = remain_ms;
            lucky.lucky_number = lucky_number;
            lucky.price = price;
            lucky.pk = pk;

            lucky.short_title = short_title;

            lucky.flag = flag;
            lucky.isResell = isResell;

            // Winner data is copied into a UserBuyRecord wrapped in a Revealed that reuses this
            // term's term, lucky_number and id; without a winner object the winner field stays
            // null.
            JSONObject winnerJsonObject = jsonObject.optJSONObject("winner");
            if (winnerJsonObject != null) {

                // 获取活动
                Revealed revealed = new Revealed();
                // 获取用户
                UserBuyRecord userBuyRecord = new UserBuyRecord();
                String nickName = winnerJsonObject.optString("nick_name");
                String uid = winnerJsonObject.optString("uid");
                int numCount = winnerJsonObject.optInt("num_count");
                String avatar = winnerJsonObject.optString("avatar");

                userBuyRecord.nickName = nickName;
                userBuyRecord.uid = uid;
                userBuyRecord.avatar = avatar;
                userBuyRecord.numCount = numCount;

                revealed.winner = userBuyRecord;
                revealed.term = term;
                revealed.luckyNumber = lucky_number;
                revealed.activityId = id;

                lucky.winner = revealed;
            }
        }
        return lucky;
    }

    /**
     * 解析列表
     * 
     * @param jsonObject
     * @return
     */
    public static List<LuckyGoods> parseListItemFromJsonObject(
            JSONObject jsonObject) {
        // Always returns a list, which is empty when list is absent; an element that fails to read
        // as JSON is logged and skipped, and the loop goes on with the next one.
        List<LuckyGoods> data = new ArrayList<LuckyGoods>();
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsObject = (JSONObject) jsonArray.get(i);
                    LuckyGoods payRelustInfo = parse(jsObject);
                    if (payRelustInfo != null) {
                        data.add(payRelustInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 解析
     * 
     * @param jsonTokener
     * @return
     */
    public static List<LuckyGoods> parseListItemFromJsonTokener(JSONTokener jsonTokener) {
        List<LuckyGoods> data = new ArrayList<LuckyGoods>();
        try {
            // Any exception, including a top-level value that is not an object, is swallowed, and
            // the empty list is returned.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            if (null != jsonObject) {
                int status = jsonObject.optInt("status", -1);
                // Only envelope status 0 is parsed; any other value, or a missing status read as
                // -1, logs the server msg and yields an empty list.
                if(status == 0){
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (null != dataObject) {
                        int page = dataObject.optInt("page");
                        int size = dataObject.optInt("size");
                        int totalCount = dataObject.optInt("total_count");
                        data = parseListItemFromJsonObject(dataObject);
                    }
                } else {
                    Logger.debug("LuckyGoods", jsonObject.optString("msg"));
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * 是否有指定标志
     * @param flag
     * @return
     */
    public boolean hasFlag(int flag){
        return hasFlag(this.flag, flag);
    }

    /**
     * 是否可售
     * @return
     */
    public boolean isResellable(){
        // Tests FLAG_RESELL against isResell rather than flag, so the resale marker is kept apart
        // from the star marker even though both constants are 1.
        return hasFlag(isResell, FLAG_RESELL);
    }

    /**
     * 是否正常
     * @return
     */
    public boolean isStar(){
        // Reads the same flag bit that parse fills from is_star.
        return hasFlag(FLAG_STAR);
    }
}
