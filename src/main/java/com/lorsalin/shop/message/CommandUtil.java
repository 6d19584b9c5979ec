/*
 * Turns a command string of '#'-separated parts into an app action. handleCommandWithSource splits
 * the string and matches the first part against the CMD_ constants in one else-if chain. It checks
 * the part count each command needs and hands the remaining parts to a private helper, which
 * starts an activity, opens a web page or starts a service. A command whose name or part count
 * matches no branch only reaches the debug log. The static signTask field is shared with
 * SignInTask, which sets it back to null after handling its result.
 */
package com.lorsalin.shop.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallatix.pay.ChargeActivity;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.category.CategoryActivity;
import com.lorsalin.shop.category.CategoryDetailActivity;
import com.lorsalin.shop.level.LevelIntroductionActivity;
import com.lorsalin.shop.level.LevelRankingActivity;
import com.lorsalin.shop.level.LevelUpdateActivity;
import com.lorsalin.shop.level.MyLevelActivity;
import com.lorsalin.shop.rebate.RebateDetailActivity;
import com.lorsalin.shop.update.UpdateService;
import com.ui.activity.CartActivity;
import com.ui.activity.DialogActivity;
import com.ui.activity.GoodsListActivity;
import com.ui.activity.IntegrationActivity;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.MessageGroupActivity;
import com.ui.activity.PkListActivity;
import com.ui.activity.ShowActivity;
import com.ui.activity.UserFeedBackActivity;
import com.ui.activity.UserPrizeTipsActivity;
import com.lorsalin.observable.CounterObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.ui.activity.WealthyGodActivity;
import com.ui.browser.BrowserActivity;
import com.ui.browser.BrowserUtil;
import com.ui.user.LoginActivity;
import com.ui.user.MyShowListActivity;
import com.ui.user.MyShowTipsActivity;
import com.ui.user.RegisterActivity;
import com.ui.user.UserCenterActivity;
import com.ui.user.UserInfoActivity;
import com.ui.user.UserWinHistoryActivity;
import com.ui.view.user.MyPacketsActivity;
import com.util.BrowserHelper;
import com.util.IntentUtil;
import com.util.Logger;
import com.util.MailIntents;
import com.util.ShareUtil;
import com.util.SupportHelper;

/**
 * 指令执行器
 */
public class CommandUtil {
    //指令：首页
    public final static String CMD_HOME = "0";
    //指令：消息通知
    public final static String CMD_MSG_NOTIFY = "1";
    //指令：抽奖
    public final static String CMD_LUCKY_DRAW = "2";
    //指令：中奖纪录
    public final static String CMD_WIN_HISTORY = "3";
    //指令：个人中心
    public final static String CMD_MINE = "4";
    //指令：去注册，个人中心
    public final static String CMD_REGISTER = "5";
    //指令：去登录
    public final static String CMD_LOGIN = "6";
    //指令：最新一期的产品
    public final static String CMD_NEWEST_GOODS = "7";
    //指令：系统更新
    public final static String CMD_UPDATE_APP = "8";
    //指令：领奖提示
    public final static String CMD_PRIZE_TIPS = "9";
    //指令：我的晒单列表
    public final static String CMD_MY_SHOW_LIST = "10";
    //指令：打开内嵌浏览器,通过url去打开
    public final static String CMD_OPEN_BROWSER = "11";
    //指令：关于夺宝行动
    public final static String CMD_ABOUT_US = "12";
    //指令：晒单分享
    public final static String CMD_SHOW = "13";
    //指令：我要晒单，晒单提示
    public final static String CMD_MY_SHOW_TIPS = "14";
    //不做任何处理
    public final static String CMD_NOTHING = "15";
    //指令：每日签到
    public final static String CMD_SIGN = "16";
    //指令：分享应用
    public final static String CMD_SHARE = "17";
    //指令：常见问题
    public final static String CMD_INTEGRATION_QA = "18";
    //指令：返利详情
    public final static String CMD_REBATE = "19";
    //指令：对话框:url
    public final static String CMD_DIALOG_URL = "20";
    //指令：对话框:空对话框
    public final static String CMD_DIALOG_EMPTY = "21";
    //指令：礼包领取问题
    public final static String CMD_PRIZE_ASK = "22";
    //指令：积分抵扣规则
    public final static String CMD_INTEGRATION_RED_INSTRUCTION = "23";
    //指令：通过跳转到我的奖励红包页
    public final static String CMD_SHOW_MY_PACKETS = "24";
    //指令：购物车
    public final static String CMD_CART = "25";
    //指令：我的等级
    public final static String CMD_MY_LEVEL = "26";
    //指令：等级升级引导页
    public final static String CMD_LEVEL_UPDATE_TIP = "27";
    //指令：等级银锕折扣说明
    public final static String CMD_LEVEL_DISCOUNT_TIP = "28";
    //指令：等级排名
    public final static String CMD_LEVEL_RANKING = "29";
    //指令：购物车刷新
    public final static String CMD_CART_REFRESH = "30";
    //指令：我的等级->等级介绍
    public final static String CMD_LEVEL_INTRODUCTION = "31";
    //指令：个人信息界面
    public final static String CMD_USER_INFO = "32";
    // 指令：查看用户的中奖界面
    public final static String CMD_USER_CENTER = "33";
    // 指令：意见反馈界面
    public final static String CMD_USER_FEED_BACK = "35";
    // 指令：邮件客户
    public final static String CMD_MAIL_CLIENT = "36";
    // 指令：打开xxx QQ对话窗口
    public final static String CMD_OPEN_QQ = "37";
    // 指令：客服电话
    public final static String CMD_SERVICE_PHONE = "38";
    // 指令：Pk列表和详情
    public final static String CMD_PK_LIST = "39";
    // 指令：新版分类页
    public final static String CMD_MAIN_CATEGORY = "301";
    // 指令：分类详情页
    public final static String CMD_CATEGORY_DETAIL = "302";
    // 指令：新版选购单页
    public final static String CMD_MAIN_CHARGE = "303";
    // 指令：选购单中选中的产品或者产品组
    public final static String CMD_MAIN_CHARGE_TAB = "304";
    // 指令：打开产品列表界面
    public final static String CMD_GOODS_LIST = "305";

    /**
     * Used as a regular expression by String.split; '#' has no special meaning there, so it splits
     * on the literal character.
     */
    private final static String CMD_SEPARATE = "#";

    /**
     * Holds the sign-in task started by the sign command, so a repeated command can cancel the
     * earlier one. SignInTask.onSignResult resets it to null.
     */
    static SignInTask signTask;

    /**
     * Returns null for a null or empty command; otherwise it returns the same split that
     * handleCommandWithSource uses.
     */
    public static String[] splitCommand(String command){
        if(TextUtils.isEmpty(command)){
            return null;
        }
        return command.split(CMD_SEPARATE);
    }

    /**
     * 处理指令（不带Source）
     *
     * @param context
     * @param command
     */
    public static void handleCommand(Context context, String command) {
        handleCommandWithSource(context, command, null);
    }

    /**
     * 处理指令（带Source）
     *
     * @param context
     * @param command
     * @param source  来源
     */
    public static void handleCommandWithSource(Context context, String command, String source) {
        if (TextUtils.isEmpty(command)) {
            return;
        }
        // split drops trailing empty parts, so "2#123#" gives ["2", "123"] with length 2, and the
        // length checks below see two parts.
        String[] commandArray = command.split(CMD_SEPARATE);

        // split never returns null, but a command made only of separators, such as "##", gives an
        // empty array; this check stops before commandArray[0] is read.
        if (commandArray == null || commandArray.length <= 0) {
            return;
        }

        if (CMD_HOME.equals(commandArray[0])) {//首页
            openMainHome(context);
        } else if (CMD_MSG_NOTIFY.equals(commandArray[0])) {//消息通知
            openMessageGroup(context);
        } else if (CMD_LUCKY_DRAW.equals(commandArray[0])) {//抽奖
            // "2#123" opens the item by id "123", and "2#88#5" opens gid 88 at term 5. Four or
            // more parts open nothing.
            if (commandArray.length == 2 && !TextUtils.isEmpty(commandArray[1])) {
                openLuckyItemDetail(context, commandArray[1]);
            } else if (commandArray.length == 3) {
                openLuckyItemDetailWithTerm(context, commandArray[1], commandArray[2]);
            }
        } else if (CMD_WIN_HISTORY.equals(commandArray[0])) {//中奖纪录
            openWinHistory(context);
        } else if (CMD_MINE.equals(commandArray[0])) {//个人中心
            openMainMine(context);
        } else if (CMD_REGISTER.equals(commandArray[0])) {//去注册或者个人中心
            openRegisterOrMain(context);
        } else if (CMD_LOGIN.equals(commandArray[0])) {//去登录
            openLogin(context);
        } else if (CMD_NEWEST_GOODS.equals(commandArray[0])) {//最新一期的产品
            // Only the second part is used; "7#88#x" behaves like "7#88".
            if (commandArray.length >= 2 && !TextUtils.isEmpty(commandArray[1])) {
                openLuckyItemNewest(context, commandArray[1]);
            }
        } else if (CMD_MY_SHOW_LIST.equals(commandArray[0])) {//我的晒单列表
            openMyShowList(context);
        } else if (CMD_OPEN_BROWSER.equals(commandArray[0])) {//打开内嵌浏览器
            // "11#a" opens a. With three parts, "11#a#b" opens b when no account is stored and a
            // otherwise. A bare "11" matches neither condition and opens nothing.
            if (commandArray.length == 2 || (commandArray.length == 3 && TextUtils.isEmpty(commandArray[2]))) {
                handleUrl(context, commandArray[1], source);
            } else if (commandArray.length == 3 && !TextUtils.isEmpty(commandArray[2])) {
                // 未登录时打开第二个url
                Account account = LocalDataManager.getAccount(context);
                if (account == null) {
                    handleUrl(context, commandArray[2], source);
                } else {
                    handleUrl(context, commandArray[1], source);
                }
            }
        } else if (CMD_ABOUT_US.equals(commandArray[0])) {//关于夺宝行动
            openAboutUs(context);
        } else if (CMD_SHOW.equals(commandArray[0])) {//晒单分享
            openShow(context);
        } else if (CMD_MY_SHOW_TIPS.equals(commandArray[0])) {//我要晒单显示的tips
            openMyShowTips(context);
        } else if (CMD_NOTHING.equals(commandArray[0])) {//什么都不做
            doNothing(context);
        } else if (CMD_SHARE.equals(commandArray[0])) {//分享应用
            ShareUtil.shareApp(context, "command");
        } else if (CMD_SIGN.equals(commandArray[0])) {//签到
            // Cancels the earlier sign-in before replacing it, so only the latest task stays
            // referenced here.
            if (signTask != null) {
                signTask.cancel(true);
            }
            signTask = new SignInTask(context);
            signTask.execute();
        } else if (CMD_UPDATE_APP.equals(commandArray[0])) {//应用自动更新
            startUpdateService(context);
        } else if (CMD_INTEGRATION_QA.equals(commandArray[0])) {//跳转到积分常见问题
            openCreditQa(context);
        } else if (CMD_REBATE.equals(commandArray[0])) {//跳转到返利详情
            openRebateDetail(context);
        } else if (CMD_DIALOG_URL.equals(commandArray[0])) {
            // "20#title#url" shows dialog type 1 with a detail URL; any parts after the third are
            // ignored.
            if (commandArray.length >= 3) {
                showDialog(context, 1, commandArray[1], commandArray[2]);
            }

        } else if (CMD_DIALOG_EMPTY.equals(commandArray[0])) {
            // "21#title" shows dialog type 2 with no URL.
            if (commandArray.length >= 2) {
                showDialog(context, 2, commandArray[1], null);
            }
        } else if (CMD_PRIZE_TIPS.equals(commandArray[0])) {//领奖提示
            // "9#credit#showId" fills the counter the tips page reads the credit and show id from.
            if (commandArray.length >= 3 && TextUtils.isDigitsOnly(commandArray[1]) && TextUtils.isDigitsOnly(commandArray[2])) {
                // isDigitsOnly accepts an empty string, so "9##5" gets here and
                // Integer.valueOf("") throws. Too many digits for an int also throw. Both parses
                // run before either field is set, so any failure leaves the counter unchanged.
                try {
                    Integer total = Integer.valueOf(commandArray[1]);
                    Integer count = Integer.valueOf(commandArray[2]);
                    CounterObservable counter = ObservableRegistry.getInstance().get(CounterObservable.class);
                    counter.total = total;
                    counter.count = count;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every "9" command, whether or not the counter was updated.
            openUserPrizeTips(context);
        } else if (CMD_PRIZE_ASK.equals(commandArray[0])) {
            BrowserHelper.openInBrowser(context, "http://id.mall.example/questions/");
        } else if (CMD_INTEGRATION_RED_INSTRUCTION.equals(commandArray[0])) {
            // With an account stored it opens IntegrationActivity; without one it opens a fixed
            // web page.
            Account account = LocalDataManager.getAccount(context);
            if (account != null) {
                context.startActivity(new Intent(context, IntegrationActivity.class));
            } else {
                BrowserHelper.openInBrowser(context, "http://id.mall.example/credit_qa2");
            }
        } else if (CMD_SHOW_MY_PACKETS.equals(commandArray[0])) {
            IntentUtil.startActivityClearTop(context, MyPacketsActivity.class);
        } else if (CMD_CART.equals(commandArray[0])) {
            IntentUtil.startActivityClearTop(context, CartActivity.class);
        } else if (CMD_MY_LEVEL.equals(commandArray[0])) {
            IntentUtil.startActivityClearTop(context, MyLevelActivity.class);
        } else if (CMD_LEVEL_UPDATE_TIP.equals(commandArray[0]) && commandArray.length >= 3) {
            openLevelUpdate(context, commandArray[1], commandArray[2]);
        } else if (CMD_LEVEL_DISCOUNT_TIP.equals(commandArray[0])) {
            BrowserHelper.openInBrowser(context, "http://id.mall.example/questions/");
        } else if (CMD_LEVEL_RANKING.equals(commandArray[0])) {
            openLevelRanking(context);
        } else if (CMD_CART_REFRESH.equals(commandArray[0])) {
            // Asks CartDataManager to refresh the cart, passing 0 and true.
            CartDataManager.getInstance().scheduleRefresh(context, 0, true);
        } else if(CMD_LEVEL_INTRODUCTION.equals(commandArray[0])){
            // A logged-in user goes to MyLevelActivity, the same screen as CMD_MY_LEVEL; others
            // get LevelIntroductionActivity.
            if(isLoggedIn(context)){
                IntentUtil.startActivityClearTop(context, MyLevelActivity.class);
            }else{
                IntentUtil.startActivityClearTop(context, LevelIntroductionActivity.class);
            }
        } else if (CMD_USER_INFO.equals(commandArray[0])) { // 个人中心界面
            openUserInfo(context);
        } else if(CMD_USER_FEED_BACK.equals(commandArray[0])) { // 意见反馈界面
            context.startActivity(new Intent(context, UserFeedBackActivity.class));
        } else if(CMD_MAIL_CLIENT.equals(commandArray[0]) && commandArray.length>=2) { // 邮件客户端
            MailIntents.openMailClient(context, commandArray[1]);
        } else if(CMD_OPEN_QQ.equals(commandArray[0]) && commandArray.length>=2) { // 打开xxx QQ对话窗口
            SupportHelper.openQqChat(context, commandArray[1]);
        } else if(CMD_SERVICE_PHONE.equals(commandArray[0]) && commandArray.length>=2) { // 客服电话
            SupportHelper.showCallConfirm(context, commandArray[1]);
        } else if(CMD_USER_CENTER.equals(commandArray[0]) && commandArray.length==4) { // 个人中心界面
            openUserCenter(context, commandArray[1], commandArray[2], commandArray[3]);
        }else if(CMD_PK_LIST.equals(commandArray[0])){ //  指令：Pk列表和详情
            openPkList(context);
        }else if(CMD_MAIN_CATEGORY.equals(commandArray[0])){//新版分类页
            context.startActivity(new Intent(context, CategoryActivity.class));
        }else if(CMD_CATEGORY_DETAIL.equals(commandArray[0]) && commandArray.length >= 2){//分类详情页
            openCategoryDetail(context, commandArray[1]);
        }else if(CMD_MAIN_CHARGE.equals(commandArray[0])){//新版选购单界面
            context.startActivity(new Intent(context, ChargeActivity.class));
        }else if(CMD_MAIN_CHARGE_TAB.equals(commandArray[0]) && commandArray.length >= 2){//新版选购单界面(选中组或单品的)
            openMainOrder(context, commandArray[1]);
        } else if(CMD_GOODS_LIST.equals(commandArray[0]) && commandArray.length >= 3){
            // Every part after the title is a goods id: "305#Title#11#12" gives title "Title" and
            // ids ["11", "12"].
            String[] goodsIds = new String[commandArray.length-2];
            for(int i = 2; i < commandArray.length; i++) {
                goodsIds[i-2] = commandArray[i];
            }
            openGoodsList(context, commandArray[1], goodsIds);
        }
        // Logged for every command that got past the length check, including names that no branch
        // matched.
        Logger.debug("CommandUtil", "command %s", command);
    }

    private static void openUserCenter(Context context, String userId, String userName, String userAvatar) {
        // userId, userName and userAvatar go into the Intent as the unparsed strings taken from
        // the command.
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("UserCenterActivity.KEY_USER_NAME", userName);
        intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", userAvatar);
        intent.putExtra("UserCenterActivity.KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    private static void openGoodsList(Context context, String title, String[] goodIds) {
        // The title and the whole id array go in as extras; the ids are not parsed or checked
        // here.
        Intent i = new Intent(context, GoodsListActivity.class);
        i.putExtra("goods_list_title", title);
        i.putExtra("goods_ids", goodIds);
        context.startActivity(i);
    }

    /**
     * Returns true only when the dialog activity was started. A null context or a refusal by
     * DialogActivity.isDialogDataValid returns false.
     */
    public static boolean showDialog(Context context, int type, String title, String detailUrl) {
        boolean result = false;
        if (context != null && DialogActivity.isDialogDataValid(type, title, detailUrl)) {
            Intent i = new Intent(context, DialogActivity.class);
            // An activity started from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, so the
            // dialog can be opened from any Context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("dialog_type", type);
            i.putExtra("title", title);
            i.putExtra("detail_url", detailUrl);
            context.startActivity(i);
            result = true;
        }
        return result;
    }

    public static void openSpringStrategy(Context context) {
        // Does nothing for a null context. The URL is passed under the BrowserActivity key name,
        // but WealthyGodActivity is the activity started.
        if (context != null) {
            Intent intent = new Intent(context, WealthyGodActivity.class);
            intent.putExtra("BrowserActivity.KEY_URL", "http://id.mall.example/discovery/spring_strategy/");
            context.startActivity(intent);
        }
    }

    public static void openWealthyGod(Context context) {
        // Same as openSpringStrategy, with the other fixed page.
        if (context != null) {
            Intent intent = new Intent(context, WealthyGodActivity.class);
            intent.putExtra("BrowserActivity.KEY_URL", "http://id.mall.example/discovery/wealthy_god");
            context.startActivity(intent);
        }
    }

    /**
     * 订单详情（选购单）
     * @param context
     * @param orderIdStr
     */
    private static void openMainOrder(Context context, String orderIdStr){
        // An unparsable id, as in "304#abc", leaves orderId at 0, and MainActivity still opens
        // with extra_order 0 and extra_index 0.
        int orderId = 0;
        try{
            orderId = Integer.valueOf(orderIdStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_index", 0);
        intent.putExtra("extra_order", orderId);
        context.startActivity(intent);
    }

    /**
     * 处理指令中的Url
     * @param context
     * @param url
     * @param source
     */
    private static void handleUrl(Context context, String url, String source) {
        // The match is exact string equality, so a URL that differs by any character goes to
        // BrowserUtil.openUrl with the source.
        if ("http://id.mall.example/discovery/wealthy_god".equals(url)) {//发财神
            openWealthyGod(context);
        } else if("http://id.mall.example/discovery/spring_strategy/".equals(url)) {//春节攻略
            openSpringStrategy(context);
        } else {
            BrowserUtil.openUrl(context, url, source);
        }
    }

    /**
     * 跳转到分类详情
     * @param context
     * @param categoryIdStr
     */
    private static void openCategoryDetail(Context context, String categoryIdStr){
        try{
            // A non-numeric id, as in "302#abc", throws here, and no activity is started.
            long categoryId = Long.valueOf(categoryIdStr);
            Intent intent = new Intent(context, CategoryDetailActivity.class);
            intent.putExtra("extra_category_id", categoryId);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 等级升级页
     * @param context
     * @param levelNumber 等级
     * @param levelName 等级名称
     */
    private static void openLevelUpdate(Context context, String levelNumber, String levelName){
        // NEW_TASK lets this start from a non-Activity Context. Level number and name are passed
        // on as unparsed strings.
        Intent intent  = new Intent(context, LevelUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_level_number", levelNumber);
        intent.putExtra("extra_level_name", levelName);
        context.startActivity(intent);
    }

    private static boolean isLoggedIn(Context context) {
        // Logged in means an Account is stored; the same test appears inline in other branches.
        Account account = LocalDataManager.getAccount(context);
        return account != null;
    }

    // 个人信息中心
    private static void openUserInfo(Context context) {
        Intent i = new Intent(context, UserInfoActivity.class);
        // From BrowserActivity the screen opens with startActivityForResult and request code 5137,
        // so a result can come back to the browser. Every other Context uses a plain start.
        if(context instanceof BrowserActivity) {
            BrowserActivity activity = (BrowserActivity)context;
            activity.startActivityForResult(i, 5137);
        } else {
            context.startActivity(i);
        }
    }

    private static void openLuckyItemDetail(Context context, String id) {
        Intent intent = new Intent(context, LuckyItemDetailActivity.class);
        LuckyGoods luckyGoods = new LuckyGoods();
        // This path sets only the string id; gid and term are left unset.
        luckyGoods.id = id;
        intent.putExtra("LuckyItemDetailActivity.KEY_DATA", luckyGoods);
        context.startActivity(intent);
    }

    private static void openLuckyItemDetailWithTerm(Context context, String gid, String term) {
        Intent intent = new Intent(context, LuckyItemDetailActivity.class);
        LuckyGoods g = new LuckyGoods();
        try {
            // Both values are parsed before anything starts, so "2#x#5" throws, the exception is
            // caught, and no activity opens.
            g.gid = Long.valueOf(gid);
            g.term = Integer.valueOf(term);
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", g);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openUserPrizeTips(Context context) {
        Intent intent = new Intent(context, UserPrizeTipsActivity.class);
        context.startActivity(intent);
    }

    private static void openLuckyItemNewest(Context context, String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        int currentGid = 0;
        try {
            // "7#abc" or a value outside int range returns without starting anything.
            currentGid = Integer.valueOf(gid);
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(context, LuckyItemDetailActivity.class);
        intent.putExtra("LuckyItemDetailActivity.KEY_SHOW_NEWEST_DETAIL", true);
        LuckyGoods luckyGoods = new LuckyGoods();
        // The parsed int is stored in gid, and the detail screen is flagged to show the newest
        // item.
        luckyGoods.gid = currentGid;
        intent.putExtra("LuckyItemDetailActivity.KEY_DATA", luckyGoods);
        context.startActivity(intent);
    }

    private static void openRebateDetail(Context context) {
        Intent i = new Intent(context, RebateDetailActivity.class);
        context.startActivity(i);
    }

    private static void openCreditQa(Context context) {
        BrowserHelper.openInBrowser(context, "http://id.mall.example/credit_qa2");
    }

    /**
     * CMD_NOTHING lands here, and no action is taken.
     */
    private static void doNothing(Context context) {

    }

    private static void openShow(Context context) {
        context.startActivity(new Intent(context, ShowActivity.class));
    }

    private static void openMyShowTips(Context context) {
        context.startActivity(new Intent(context, MyShowTipsActivity.class));
    }

    private static void openMessageGroup(Context context) {
        context.startActivity(new Intent(context, MessageGroupActivity.class));
    }

    private static void openMainHome(Context context) {
        // extra_index 0 also opens MainActivity in openMainOrder, which adds an order id on top.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_index", 0);
        context.startActivity(intent);

    }

    private static void openAboutUs(Context context) {
        BrowserHelper.openInBrowser(context, "http://id.mall.example/about_yyg");
    }

    private static void openWinHistory(Context context) {
        context.startActivity(new Intent(context, UserWinHistoryActivity.class));
    }

    private static void openMainMine(Context context) {
        // Also reached from openRegisterOrMain when an account is stored.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_index", 4);
        context.startActivity(intent);
    }

    private static void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    private static void openRegisterOrMain(Context context) {
        // No stored account opens RegisterActivity; otherwise it behaves like CMD_MINE.
        Account account = LocalDataManager.getAccount(context);
        if (account == null) {
            context.startActivity(new Intent(context, RegisterActivity.class));
        } else {
            openMainMine(context);
        }
    }

    private static void openMyShowList(Context context) {
        context.startActivity(new Intent(context, MyShowListActivity.class));
    }

    private static void startUpdateService(Context context) {
        // Skips a null context. The service is started with need_check_last_update_time false and
        // need_toast true.
        if (context != null) {
            Intent i = new Intent(context, UpdateService.class);
            i.putExtra("need_check_last_update_time", false);
            i.putExtra("need_toast", true);
            context.startService(i);
        }
    }

    private static void openLevelRanking(Context context) {
        context.startActivity(new Intent(context, LevelRankingActivity.class));
    }

    private static void openPkList(Context context) {
        context.startActivity(new Intent(context, PkListActivity.class));
    }

}
