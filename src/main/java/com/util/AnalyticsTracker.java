/*
 * Sends named user-action, purchase and setup events to analytics backends through static helpers.
 * Most helpers log an event name to Umeng's MobclickAgent first. They then pass the same name,
 * under a category string, to trackCategoryAction or trackCategoryActionWithParams, and both of
 * those end in sendTrackerEvent, which sends a Google Analytics Tracker hit. sendTrackerEvent
 * takes its tracker from the context, so every helper that reaches it needs a context that is a
 * TrackedActivity. The purchase and registration-complete events, and the setup in initAnalytics,
 * go through calls on i.a() instead, with an event name and a value map. The class keeps no state,
 * and each call builds its own parameter map.
 */
package com.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.i;
import com.tallatix.pay.CurrencyConfig;
import com.velraria.probe.DeviceIdUtil;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.lorsalin.shop.Constants;
import com.lorsalin.shop.TrackedActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so callers need nothing but a context; every parameter
 * map is created per call and not kept afterwards.
 */
public class AnalyticsTracker {

	/* app活跃、功能使用次数 */
	public static void trackPrizeSuccessTipsShow(Context context) {
		// The Umeng event is logged before the tracker call, so if the context is not a
		// TrackedActivity the ClassCastException in sendTrackerEvent comes after Umeng has already
		// recorded the event.
		MobclickAgent.onEvent(context, "show_prize_success_tips_show");
		trackCategoryAction(context, "Share", "show_prize_success_tips_show");
	}

	public static void trackPrizeSuccessTipsOkClick(Context context) {
		MobclickAgent.onEvent(context, "show_prize_success_tips_ok_click");
		trackCategoryAction(context, "Share", "show_prize_success_tips_ok_click");
	}

	public static void trackDetailTipsShow(Context context) {
		MobclickAgent.onEvent(context, "show_detail_tips_show");
		trackCategoryAction(context, "Share", "show_detail_tips_show");
	}

	public static void trackMyshowBannerTipsClick(Context context) {
		MobclickAgent.onEvent(context, "myshow_banner_tips_click");
		trackCategoryAction(context, "Share", "myshow_banner_tips_click");
	}

	public static void trackLastSplashClick(Context context) {
		MobclickAgent.onEvent(context, "last_splash_click");
		trackCategoryAction(context, "App", "last_splash_click");
	}

	/**
	 * Category strings are passed to the tracker exactly as written, so goods here and Goods in
	 * other helpers reach it as two distinct category values.
	 */
	public static void trackTopBarTimeClick(Context context) {
		MobclickAgent.onEvent(context, "top_bar_time_click");
		trackCategoryAction(context, "goods", "top_bar_time_click");
	}

	public static void trackDetailCalculationClick(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_Calculation");
		trackCategoryAction(context, "goods", "Detail_Click_Calculation");
	}

	public static void trackDetailListClick(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_List");
		trackCategoryAction(context, "goods", "Detail_Click_List");
	}

	public static void trackDonateOthersPageClick(Context context) {
		MobclickAgent.onEvent(context, "donate_others_page_click");
		trackCategoryAction(context, "donate", "donate_others_page_click");
	}

	public static void trackMessageOthersPageClick(Context context) {
		MobclickAgent.onEvent(context, "message_others_page_click");
		trackCategoryAction(context, "sns", "message_others_page_click");
	}

	public static void trackDonateConfirmClick(Context context) {
		MobclickAgent.onEvent(context, "donate_confirm_click");
		trackCategoryAction(context, "donate", "donate_confirm_click");
	}

	public static void trackDonateSuccessClick(Context context) {
		MobclickAgent.onEvent(context, "donate_success_click");
		trackCategoryAction(context, "donate", "donate_success_click");
	}

	public static void trackMessageSendClick(Context context) {
		MobclickAgent.onEvent(context, "message_send_click");
		trackCategoryAction(context, "sns", "message_send_click");
	}

	/* 充值漏斗 */
	public static void trackChargeActivityOpen(Context context) {
		// Each step of this group sends its own fixed event name under the Pay category; the order
		// in which the steps are reported depends only on when callers invoke them.
		MobclickAgent.onEvent(context, "ChargeActivity_Open");
		trackCategoryAction(context, "Pay", "ChargeActivity_Open");
	}

	public static void trackChargePayAliSuccess(Context context) {
		MobclickAgent.onEvent(context, "ChargeActivity_Pay_Ali_Success");
		trackCategoryAction(context, "Pay", "ChargeActivity_Pay_Ali_Success");
	}

	/* 支付漏斗 */
	public static void trackBuyResultOpen(Context context) {
		MobclickAgent.onEvent(context, "BuyResult_Open");
		trackCategoryAction(context, "Pay", "BuyResult_Open");
	}

	/* action：用户使用app 次数 */
	public static void trackAppStart(Context context) {
		MobclickAgent.onEvent(context, "AppStart");
		trackCategoryAction(context, "App", "AppStart");
	}

	public static void trackAppFirstStart(Context context) {
		MobclickAgent.onEvent(context, "AppFirstStart");
		trackCategoryAction(context, "App", "AppFirstStart");
	}

	/* 付费漏斗 */
	public static void trackBuyActivityOpen(Context context) {
		MobclickAgent.onEvent(context, "BuyActivity_Open");
		trackCategoryAction(context, "Pay", "BuyActivity_Open");
	}

	public static void trackBuyAliSuccess(Context context) {
		MobclickAgent.onEvent(context, "BuyActivity_Buy_Ali_Success");
		trackCategoryAction(context, "Pay", "BuyActivity_Buy_Ali_Success");
	}

	public static void trackBuyAliFailed(Context context) {
		MobclickAgent.onEvent(context, "BuyActivity_Buy_Ali_Failed");
		trackCategoryAction(context, "Pay", "BuyActivity_Buy_Ali_Failed");
	}

	public static void trackBuyLogin(Context context) {
		MobclickAgent.onEvent(context, "BuyActivity_Buy_Login");
		trackCategoryAction(context, "Pay", "BuyActivity_Buy_Login");
	}

	public static void trackBuyBalance(Context context) {
		MobclickAgent.onEvent(context, "BuyActivity_Buy_Balance");
		trackCategoryAction(context, "Pay", "BuyActivity_Buy_Balance");
	}

	/* 点击购买数量 */
	public static void trackDetailClickBuy(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_Buy");
		// Uses the capitalised Goods category, as do the other detail-page helpers that follow.
		trackCategoryAction(context, "Goods", "Detail_Click_Buy");
	}

	/* 显示对话框购买 */
	public static void trackDetailBuyShowDialog(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_Buy_Show_Dlg");
		trackCategoryAction(context, "Goods", "Detail_Click_Buy_Show_Dlg");
	}

	/* 从对话框进入登录 */
	public static void trackDetailBuyOpenLogin(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_Buy_Open_Login");
		trackCategoryAction(context, "Goods", "Detail_Click_Buy_Open_Login");
	}

	/* 注册手机号错误次数 */
	public static void trackRegPhoneError(Context context) {
		MobclickAgent.onEvent(context, "reg_phone_error");
		trackCategoryAction(context, "User", "reg_phone_error");
	}

	/* 支付成功 */
	public static void trackPaySuccess(Context context, int payType) {
		// Values are turned into strings because trackCategoryActionWithParams takes a Map of
		// String to String. For example, payType 2 gives type "2", and count is "1" on every call.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(payType));
		params.put("count", String.valueOf(1));
		MobclickAgent.onEvent(context, "pay_success", params);
		// The same map goes to both backends, so the tracker hit carries type and count as extra
		// keys next to its category and action.
		trackCategoryActionWithParams(context, "Pay", "pay_success", params);
	}

	/* 期望次数 */
	public static void trackBuyResultWishCount(Context context, long dwCount) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The count is stored under the __ct__ key as decimal text, e.g. a dwCount of 3 becomes
		// "3".
		params.put("__ct__", String.valueOf(dwCount));
		MobclickAgent.onEvent(context, "BuyResult_Whish_Count", params);
		trackCategoryActionWithParams(context, "Pay", "BuyResult_Whish_Count",
				params);
	}

	/* 详情显示 */
	public static void trackGoodsDetailShow(Context context, long price,
			long progress) {
		Map<String, String> eventParams = new HashMap<String, String>();

		// Price and progress are joined with an underscore so both fit in the single unit_price
		// value, e.g. price 100 and progress 40 give "100_40".
		String unitPriceDesc = String.format("%s_%s", price, progress);
		eventParams.put("unit_price", unitPriceDesc);

		MobclickAgent.onEvent(context, "goods_detail_show", eventParams);
		trackCategoryActionWithParams(context, "Goods", "goods_detail_show",
				eventParams);
	}

	/* 加入购物车 */
	public static void trackAddToCartValueDistribution(Context context,
			long price, long progress, long countBuy) {
		Map<String, String> eventParams = new HashMap<String, String>();

		// The three numbers are joined in order, e.g. price 100, progress 40 and countBuy 2 give
		// "100_40_2" under unit_price_count.
		String priceCountDesc = String.format("%s_%s_%s", price, progress, countBuy);
		eventParams.put("unit_price_count", priceCountDesc);

		MobclickAgent.onEvent(context, "add_to_cart_value_distribution",
				eventParams);
		trackCategoryActionWithParams(context, "Goods",
				"add_to_cart_value_distribution", eventParams);
	}

	/* 交易额 */
	public static void trackAppsFlyerPurchase(Context context,
			long totalAmount, String itemCategory, String itemId) {
		// The map holds Object values because it mixes a long amount with string content fields;
		// this event is not sent to Umeng or to the tracker.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", totalAmount);
		// af_price is the exchange rate itself, and af_quantity is totalAmount divided by that
		// rate, e.g. 600 with a rate of 6 gives 100. The rate is read once for each field.
		eventValue.put("af_price", CurrencyConfig.getExchangeRate());
		eventValue.put("af_quantity",
				totalAmount / CurrencyConfig.getExchangeRate());
		eventValue.put("af_content_type", itemCategory);
		eventValue.put("af_content_id", itemId);
		// toUpperCase is called on Constants.defaultCurrency, so that value must be non-null when
		// this runs.
		eventValue.put("af_currency", Constants.defaultCurrency.toUpperCase());

		// The whole map is passed to i.a().a with the name af_purchase; this is the only place in
		// the class that builds a purchase value map.
		i.a().a(context, "af_purchase", eventValue);
	}

	/** 初始化数据分析SDK */
	public static void initAnalytics(Context context, Application app) {
		// Only delegates to initAppsFlyer; Umeng and the tracker get no setup here.
		initAppsFlyer(context, app);
	}

	/** 初始化AppsFlyer */
	private static void initAppsFlyer(Context context, Application app) {
		// The calls on i.a() run in a fixed order, with the two identifier calls first and the
		// call that takes the Application and key last.
		i.a().a(false);
		i.a().a(DeviceIdUtil.getStoredDeviceId(context));
		// The Android ID is preferred. When it is null or empty, the stored device ID is used
		// instead, so both identifier calls may then receive the same value.
		String aid = DeviceIdUtil.getAndroidId(context);
		if (TextUtils.isEmpty(aid)) {
			aid = DeviceIdUtil.getStoredDeviceId(context);
		}
		i.a().b(aid);
		/* Appsfler dashboard key */
		i.a().a(app, "YOUR_APPSFLYER_DEV_KEY");
	}

	/** Banner显示 */
	public static void trackBannerShow(Context context, String url) {
		// Sends to Umeng only, so unlike trackBannerClick this helper never reaches the tracker
		// and works with any Context.
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("banner_url", url);
		MobclickAgent.onEvent(context, "banner_show", eventParams);
	}

	/** 分类事件 */
	public static void trackCategoryAction(Context context, String category,
			String eventName) {
		// Adds an empty label, and trackCategoryActionLabel then adds the value 1, so a plain
		// event reaches sendTrackerEvent as category, eventName, "", 1 and null params.
		trackCategoryActionLabel(context, category, eventName, "");
	}

	/** 事件分类Label */
	public static void trackCategoryActionLabel(Context context,
			String category, String eventName, String label) {
		// Every labelled event is sent with the value 1; callers that need another value must use
		// trackCategoryActionLabelValue directly.
		trackCategoryActionLabelValue(context, category, eventName, label, 1L);
	}

	/** 事件分类Label和值 */
	public static void trackCategoryActionLabelValue(Context context,
			String category, String eventName, String label, long value) {
		// Passes null params, so the hit holds only the builder's category, action, label and
		// value fields.
		sendTrackerEvent(context, category, eventName, label, value, null);
	}

	/** 发送Tracker事件 */
	public static void sendTrackerEvent(Context context, String category,
			String action, String label, long value, Map<String, String> params) {
		// EventBuilder turns the four fields into the key-value hit map that Tracker.send takes.
		Map<String, String> eventParams = new EventBuilder()
				.setCategory(category).setAction(action).setLabel(label)
				.setValue(value).build();
		// Extra params are copied in after build. A param key equal to one of the builder's keys
		// replaces that field, and null params add nothing.
		if (params != null) {
			eventParams.putAll(params);
		}

		// The cast requires the context to be a TrackedActivity; any other Context, including an
		// application context, throws ClassCastException here. A null mTracker fails at send.
		Tracker tracker = ((TrackedActivity) context).mTracker;
		tracker.send(eventParams);
	}

	/** 分类带参事件 */
	public static void trackCategoryActionWithParams(Context context,
			String category, String eventName, Map<String, String> params) {
		// Uses the same defaults as trackCategoryAction, an empty label and the value 1, but
		// merges the caller's params into the hit.
		sendTrackerEvent(context, category, eventName, "", 1L, params);
	}

	/** Banner执行 */
	public static void trackBannerExecute(Context context, String urlCommand,
			String addMsg, boolean bHandled) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// Booleans format as true or false and null strings as "null", e.g. "open", "msg" and true
		// give "open_msg_true".
		String urlCommandStatus = String.format("%s_%s_%s", urlCommand, addMsg,
				bHandled);
		eventParams.put("url_command_status", urlCommandStatus);
		MobclickAgent.onEvent(context, "banner_execute", eventParams);
		trackCategoryActionWithParams(context, "User", "banner_execute",
				eventParams);
	}

	/** 发现条目点击 */
	public static void trackDiscoverItemClick(Context context, String title,
			boolean bLogin) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// For example, a title of Tasks with bLogin false gives "Tasks_false" under
		// item_title_login.
		String itemTitleLogin = String.format("%s_%s", title, bLogin);
		eventParams.put("item_title_login", itemTitleLogin);
		MobclickAgent.onEvent(context, "discover_item_click", eventParams);
		trackCategoryActionWithParams(context, "My", "discover_item_click",
				eventParams);
	}

	/** 客服中心显示 */
	public static void trackCustomerCenterShow(Context context,
			Map eventParams) {
		// The caller's map goes to Umeng only; the tracker gets Customer_center_activity without
		// any of those entries.
		MobclickAgent.onEvent(context, "Customer_center_activity", eventParams);
		trackCategoryAction(context, "App", "Customer_center_activity");
	}

	/** 我的积分签到点击 */
	public static void trackIntegrationSign(Context context, boolean bSign) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// bSign true yields "sign_true" and false yields "sign_false" under the click key.
		String click = String.format("sign_%s", bSign);
		eventParams.put("click", click);
		MobclickAgent.onEvent(context, "my_integration", eventParams);
		trackCategoryActionWithParams(context, "My", "my_integration",
				eventParams);
	}

	/** 详情从对话框购购买 */
	public static void trackDetailDialogClickBuy(Context context) {
		MobclickAgent.onEvent(context, "Detail_Dlg_Click_Buy");
		trackCategoryAction(context, "Goods", "Detail_Dlg_Click_Buy");
	}

	/** 详情点击购物车 */
	public static void trackDetailClickCartAdd(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_Cart_Add");
		trackCategoryAction(context, "Goods", "Detail_Click_Cart_Add");
	}

	/** 详情从对话框购物车 */
	public static void trackDetailCartShowDialog(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_Cart_Show_Dlg");
		trackCategoryAction(context, "Goods", "Detail_Click_Cart_Show_Dlg");
	}

	/** 登录忘记密码 */
	public static void trackLoginForget(Context context) {
		MobclickAgent.onEvent(context, "LoginActivity_Forget");
		trackCategoryAction(context, "User", "LoginActivity_Forget");
	}

	/** 登录返回 */
	public static void trackLoginBack(Context context) {
		MobclickAgent.onEvent(context, "LoginActivity_Back");
		trackCategoryAction(context, "User", "LoginActivity_Back");
	}

	/** 登录提交 */
	public static void trackLoginSubmit(Context context) {
		MobclickAgent.onEvent(context, "LoginActivity_Login");
		trackCategoryAction(context, "User", "LoginActivity_Login");
	}

	/** 登录注册 */
	public static void trackLoginRegister(Context context) {
		MobclickAgent.onEvent(context, "LoginActivity_Register");
		trackCategoryAction(context, "User", "LoginActivity_Register");
	}

	/** 登录显示 */
	public static void trackLoginOpen(Context context) {
		MobclickAgent.onEvent(context, "LoginActivity_Open");
		trackCategoryAction(context, "User", "LoginActivity_Open");
	}

	/** 注册成功 */
	public static void trackRegisterSuccess(Context context) {
		MobclickAgent.onEvent(context, "Register_Success");
		trackCategoryAction(context, "User", "Register_Success");
		// A successful registration also sends af_complete_registration, so callers of this helper
		// should not call trackRegistrationComplete again for the same registration.
		trackRegistrationComplete(context);
	}

	/** 注册失败 */
	public static void trackRegisterFailed(Context context) {
		MobclickAgent.onEvent(context, "Register_Failed");
		trackCategoryAction(context, "User", "Register_Failed");
	}

	/** 注册显示 */
	public static void trackRegisterOpen(Context context) {
		MobclickAgent.onEvent(context, "Register_Open");
		trackCategoryAction(context, "User", "Register_Open");
	}

	/** 注册关闭 */
	public static void trackRegisterClose(Context context) {
		MobclickAgent.onEvent(context, "Register_Close");
		trackCategoryAction(context, "User", "Register_Close");
	}

	/** 详情历史点击 */
	public static void trackDetailHistoryClick(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_History");
		trackCategoryAction(context, "Goods", "Detail_Click_History");
	}

	/** 详情用户晒单 */
	public static void trackDetailUserShowClick(Context context) {
		MobclickAgent.onEvent(context, "Detail_Click_UserShow");
		trackCategoryAction(context, "Goods", "Detail_Click_UserShow");
	}

	/** 继续购买 */
	public static void trackBuyResultBackMain(Context context) {
		MobclickAgent.onEvent(context, "BuyResult_Back_Main");
		trackCategoryAction(context, "Pay", "BuyResult_Back_Main");
	}

	/** 我的余额 */
	public static void trackBuyResultGoBalance(Context context) {
		MobclickAgent.onEvent(context, "BuyResult_Go_Balance");
		trackCategoryAction(context, "Pay", "BuyResult_Go_Balance");
	}

	/** 充值记录 */
	public static void trackBuyResultGoHistory(Context context) {
		MobclickAgent.onEvent(context, "BuyResult_Go_History");
		trackCategoryAction(context, "Pay", "BuyResult_Go_History");
	}

	/** 激活用户 */
	public static void trackRegistrationComplete(Context context) {
		// Passes a null value map, so the event carries only its name; nothing goes to Umeng or
		// the tracker.
		i.a().a(context, "af_complete_registration", null);
	}

	/** 注册验证码错误次数 */
	public static void trackRegVerCodeError(Context context) {
		MobclickAgent.onEvent(context, "reg_ver_code_error");
		trackCategoryAction(context, "User", "reg_ver_code_error");
	}

	/** 我的积分兑换 */
	public static void trackIntegrationExchange(Context context, int point) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// The points value is stored under the key price, e.g. 500 points become "500".
		eventParams.put("price", String.valueOf(point));
		MobclickAgent.onEvent(context, "my_integration_exchange", eventParams);
		trackCategoryActionWithParams(context, "My", "my_integration_exchange",
				eventParams);
	}

	/** 未中奖次数 */
	public static void trackBuyResultResultCount(Context context,
			long dwCountNotLucky) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the same __ct__ key as the other count events, e.g. 4 losing results become "4".
		params.put("__ct__", String.valueOf(dwCountNotLucky));
		MobclickAgent.onEvent(context, "BuyResult_Result_Count", params);
		trackCategoryActionWithParams(context, "Pay", "BuyResult_Result_Count",
				params);
	}

	/** 商品条目点击 */
	public static void trackGoodsItemClick(Context context, long price,
			long progress) {
		Map<String, String> eventParams = new HashMap<String, String>();

		// Builds the same "price_progress" value as trackGoodsDetailShow but logs it under
		// goods_item_click.
		String unitPriceDesc = String.format("%s_%s", price, progress);
		eventParams.put("unit_price", unitPriceDesc);

		MobclickAgent.onEvent(context, "goods_item_click", eventParams);
		trackCategoryActionWithParams(context, "Goods", "goods_item_click",
				eventParams);
	}

	/** Banner点击 */
	public static void trackBannerClick(Context context, String url) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("banner_url", url);
		MobclickAgent.onEvent(context, "banner_click", eventParams);
		trackCategoryActionWithParams(context, "User", "banner_click",
				eventParams);
	}

	/** 消息点击 */
	public static void trackMessageClick(Context context, String title,
			String content) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// Title and content are stored as given; HashMap accepts null for either, and that null is
		// passed on to both backends.
		eventParams.put("title", title);
		eventParams.put("content", content);
		MobclickAgent.onEvent(context, "message_click", eventParams);
		trackCategoryActionWithParams(context, "Message", "message_click",
				eventParams);
	}

	/** 我的积分条目点击 */
	public static void trackIntegrationItemClick(Context context, String title,
			String tab, String noticeNew) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// The three strings are joined in order, e.g. Sign, daily and 1 give "Sign_daily_1".
		String titleCommandExtra = String.format("%s_%s_%s", title, tab,
				noticeNew);
		eventParams.put("title_command_extra", titleCommandExtra);
		MobclickAgent.onEvent(context, "my_integration_item_click", eventParams);
		trackCategoryActionWithParams(context, "My",
				"my_integration_item_click", eventParams);
	}

	/** 快速入口红点点击 */
	public static void trackQuickEntryDoc(Context context, String title,
			String titleCommand, boolean bRedDoc) {
		Map<String, String> eventParams = new HashMap<String, String>();
		String titleCommandRedDoc = String.format("%s_%s_%s", title,
				titleCommand, bRedDoc);
		eventParams.put("title_command_reddoc", titleCommandRedDoc);
		// Shares the event name quick_entry_click with trackQuickEntryLogin; the two differ only
		// by their param key, title_command_reddoc here and title_login there.
		MobclickAgent.onEvent(context, "quick_entry_click", eventParams);
		trackCategoryActionWithParams(context, "My", "quick_entry_click",
				eventParams);
	}

	/** 快速入口点击（登录状态） */
	public static void trackQuickEntryLogin(Context context, String title,
			boolean bLogin) {
		Map<String, String> eventParams = new HashMap<String, String>();
		String titleLogin = String.format("%s_%s", title, bLogin);
		eventParams.put("title_login", titleLogin);
		MobclickAgent.onEvent(context, "quick_entry_click", eventParams);
		trackCategoryActionWithParams(context, "My", "quick_entry_click",
				eventParams);
	}

	/** 注册密码错误次数 */
	public static void trackRegPwdError(Context context) {
		MobclickAgent.onEvent(context, "reg_pwd_error");
		trackCategoryAction(context, "User", "reg_pwd_error");
	}

	/** 返利点条目点击 */
	public static void trackRebateSuggestionItemClick(Context context, int idx) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// %s writes the index as decimal text, e.g. position 3 is stored as "3".
		String position = String.format("%s", idx);
		eventParams.put("position", position);
		MobclickAgent.onEvent(context, "rebate_suggestion_item_click",
				eventParams);
		trackCategoryActionWithParams(context, "Goods",
				"rebate_suggestion_item_click", eventParams);
	}

	/** 页面打开 */
	public static void trackFragmentShow(Context context, String title) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("fragment_name", title);
		MobclickAgent.onEvent(context, "fragment_show", eventParams);
		trackCategoryActionWithParams(context, "User", "fragment_show",
				eventParams);
	}

	/** 购物车结算 */
	public static void trackCartTaking(Context context, String count,
			String restAmount) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// count and restAmount are already strings and are joined as they are, e.g. "2" and "15"
		// give "2_15".
		String totalRest = String.format("%s_%s", count, restAmount);
		eventParams.put("total_rest", totalRest);
		MobclickAgent.onEvent(context, "cart_taking", eventParams);
		trackCategoryActionWithParams(context, "Cart", "cart_taking",
				eventParams);
	}

	/** 注册获取验证码错误次数 */
	public static void trackRegGetVerCodeError(Context context) {
		MobclickAgent.onEvent(context, "reg_get_ver_code_error");
		trackCategoryAction(context, "User", "reg_get_ver_code_error");
	}

	/** 充值的金额 */
	public static void trackChargeAmount(Context context, int point) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The amount is recorded as a count under __ct__ rather than as a tracker value, so the
		// hit value stays at 1.
		params.put("__ct__", String.valueOf(point));
		MobclickAgent.onEvent(context, "ChargeActivity_Amount", params);
		trackCategoryActionWithParams(context, "Pay", "ChargeActivity_Amount",
				params);
	}

	/** 分享平台 */
	public static void trackShareType(Context context, String typeName) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("type", typeName);
		MobclickAgent.onEvent(context, "Share", eventParams);
		trackCategoryActionWithParams(context, "Share", "Share", eventParams);
	}

	/** 发现条目点击 */
	public static void trackDiscoverTitleCommand(Context context, String title,
			String command) {
		Map<String, String> eventParams = new HashMap<String, String>();
		String titleCommand = String.format("%s_%s", title, command);
		eventParams.put("title_command", titleCommand);
		// Umeng gets two events, discover_item_click with its title_command param and one named
		// discover: plus the title. The tracker gets only the second, without params; e.g. a title
		// of News gives discover:News.
		MobclickAgent.onEvent(context, "discover_item_click", eventParams);
		MobclickAgent.onEvent(context, "discover:" + title);
		trackCategoryAction(context, "My", "discover:" + title);
	}

	/** 注册获取验证码成功次数 */
	public static void trackRegGetVerCodeSuccess(Context context) {
		MobclickAgent.onEvent(context, "reg_get_ver_code_success");
		trackCategoryAction(context, "User", "reg_get_ver_code_success");
	}

	/** 实际支付的金额 */
	public static void trackChargeAliPrice(Context context, int realPrice) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("__ct__", String.valueOf(realPrice));
		MobclickAgent.onEvent(context, "ChargeActivity_Pay_Ali_Price", params);
		trackCategoryActionWithParams(context, "Pay",
				"ChargeActivity_Pay_Ali_Price", params);
	}

	/** 分享点击 */
	public static void trackShareClick(Context context, String strSrc) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("source", strSrc);
		MobclickAgent.onEvent(context, "share_click", eventParams);
		trackCategoryActionWithParams(context, "Share", "share_click",
				eventParams);
	}

	/** 分享条目点击 */
	public static void trackShareItemClick(Context context, String title,
			String source) {
		Map<String, String> eventParams = new HashMap<String, String>();
		String typeSource = String.format("%s_%s", title, source);
		eventParams.put("type_source", typeSource);
		MobclickAgent.onEvent(context, "share_item_click", eventParams);
		trackCategoryActionWithParams(context, "Share", "share_item_click",
				eventParams);
	}

	/** 登录查看详情 */
	public static void trackLoginDetailNumber(Context context) {
		MobclickAgent.onEvent(context, "login_detail_number");
		trackCategoryAction(context, "User", "login_detail_number");
	}

	/** 从启动到关闭次数 */
	public static void trackAppRunCount(Context context, int countCrash) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The count sent is one more than countCrash, e.g. 0 is sent as "1".
		params.put("__ct__", String.valueOf(countCrash + 1));
		MobclickAgent.onEvent(context, "App_Run_Count", params);
		trackCategoryActionWithParams(context, "App", "App_Run_Count", params);
	}

	/** 商品列表排序按钮点击 */
	public static void trackMainGoodsListClick(Context context, String order) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("order", order);
		MobclickAgent.onEvent(context, "Main_goods_list_click", eventParams);
		trackCategoryActionWithParams(context, "Goods",
				"Main_goods_list_click", eventParams);
	}

	/** 特殊钟报文接收 */
	public static void trackSpecialBellMessage(Context context, String title,
			String command) {
		// A command of "2" returns before anything is logged. A null command does not match and is
		// formatted as "null" below.
		if ("2".equals(command)) {
			return;
		}
		Map<String, String> eventParams = new HashMap<String, String>();
		String titleCommand = String.format("%s_%s", title, command);
		eventParams.put("title_command", titleCommand);
		MobclickAgent.onEvent(context, "special_bell_message_receive",
				eventParams);
		trackCategoryActionWithParams(context, "Goods",
				"special_bell_message_receive", eventParams);
	}

	/** 登录看看详情 */
	public static void trackLoginDetailBuy(Context context) {
		MobclickAgent.onEvent(context, "login_detail_buy");
		trackCategoryAction(context, "User", "login_detail_buy");
	}

	/** 商品列表显示数量 */
	public static void trackMainListCount(Context context, int count) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("__ct__", String.valueOf(count));
		MobclickAgent.onEvent(context, "Main_List_Count", params);
		trackCategoryActionWithParams(context, "Goods", "Main_List_Count",
				params);
	}

	/** 商品列表已显示 */
	public static void trackMainGoodsListShow(Context context, String order) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("order", order);
		MobclickAgent.onEvent(context, "Main_goods_list_show", eventParams);
		trackCategoryActionWithParams(context, "Goods", "Main_goods_list_show",
				eventParams);
	}

	/** 钟报文条目点击 */
	public static void trackBellMessageItemClick(Context context, String title,
			String command) {
		Map<String, String> eventParams = new HashMap<String, String>();
		String titleCommand = String.format("%s_%s", title, command);
		eventParams.put("title_command", titleCommand);
		MobclickAgent.onEvent(context, "bell_message_item_click", eventParams);
		trackCategoryActionWithParams(context, "App",
				"bell_message_item_click", eventParams);
	}

	/** 明细界面显示 */
	public static void trackDetailOpen(Context context) {
		// Sends to Umeng only; no tracker hit is made for this event.
		MobclickAgent.onEvent(context, "Detail_Open");
	}

	/** 底部点击 */
	public static void trackMainBottomBarItemClick(Context context, int idx) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The bottom bar index is sent under __ct__, e.g. the first item, index 0, gives "0".
		params.put("__ct__", String.valueOf(idx));
		MobclickAgent.onEvent(context, "Main_BottomBar_Item_Click", params);
		trackCategoryActionWithParams(context, "App",
				"Main_BottomBar_Item_Click", params);
	}

	public static void trackDetailFromOrder(Context context, String orderId) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// The order id is stored under the key order and sent to both backends under
		// detail_from_order.
		eventParams.put("order", orderId);
		MobclickAgent.onEvent(context, "detail_from_order", eventParams);
		trackCategoryActionWithParams(context, "Goods", "detail_from_order",
				eventParams);
	}

	/** 分类添加购物车 */
	public static void trackCategoryAddToCartClick(Context context,
			String name, String price) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// Name and price are joined with an underscore under category_name, e.g. Shoes and 99 give
		// "Shoes_99".
		String categoryName = String.format("%s_%s", name, price);
		eventParams.put("category_name", categoryName);
		MobclickAgent.onEvent(context, "category_add_to_cart_click",
				eventParams);
		trackCategoryActionWithParams(context, "Cart",
				"category_add_to_cart_click", eventParams);
	}

	/** 我的积分显示 */
	public static void trackIntegrationShow(Context context) {
		MobclickAgent.onEvent(context, "my_integration_show");
		trackCategoryAction(context, "My", "my_integration_show");
	}

	/** 列表条目点击 */
	public static void trackMainListItemClick(Context context, int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("__ct__", String.valueOf(position));
		MobclickAgent.onEvent(context, "Main_List_Item_Click", params);
		trackCategoryActionWithParams(context, "Goods", "Main_List_Item_Click",
				params);
	}

	public static void trackDetailBuyFromOrder(Context context, String orderId) {
		Map<String, String> eventParams = new HashMap<String, String>();
		// Same shape as trackDetailFromOrder but logged as detail_buy_from_order.
		eventParams.put("order", orderId);
		MobclickAgent.onEvent(context, "detail_buy_from_order", eventParams);
		trackCategoryActionWithParams(context, "Goods",
				"detail_buy_from_order", eventParams);
	}

	/** 推送拨转点击 */
	public static void trackPushNotifyClick(Context context, String title,
			String content) {
		// A null or empty title sends nothing at all, even if content is set.
		if (!TextUtils.isEmpty(title)) {
			String eventName = "xg_push_notify_click";
			/* 自动推送 */
			if (title.startsWith("恭喜亲，升到了") || title.startsWith("您参与的")) {
				eventName = "xg_auto_push_notify_click";
			}
			Map<String, String> eventParams = new HashMap<String, String>();
			eventParams.put("title", title);
			eventParams.put("content", content);
			MobclickAgent.onEvent(context, eventName, eventParams);
			trackCategoryActionWithParams(context, "Push", eventName,
					eventParams);
		}
	}

	/** 积分明细 */
	public static void trackIntegrationDetailClick(Context context) {
		MobclickAgent.onEvent(context, "my_integration_detail_click");
		trackCategoryAction(context, "My", "my_integration_detail_click");
	}

	/** 列表按钮点击 */
	public static void trackMainListItemButtonClick(Context context, int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("__ct__", String.valueOf(position));
		MobclickAgent.onEvent(context, "Main_List_Item_Btn_Click", params);
		trackCategoryActionWithParams(context, "Goods",
				"Main_List_Item_Btn_Click", params);
	}

	public static void trackMyPage(Context context, String eventName) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("item", eventName);
		// Sends to Umeng only; every call uses the event my_page, and the caller's name goes in
		// the item param.
		MobclickAgent.onEvent(context, "my_page", eventParams);
	}

	public static void trackIntegrationExchangeClick(Context context) {
		MobclickAgent.onEvent(context, "my_integration_exchange_click");
		trackCategoryAction(context, "My", "my_integration_exchange_click");
	}

	/** 空列表建议显示 */
	public static void trackEmptySuggestionShow(Context context, String viewName) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("type", viewName);
		MobclickAgent.onEvent(context, "empty_suggestion_show", eventParams);
		trackCategoryActionWithParams(context, "App", "empty_suggestion_show",
				eventParams);
	}

	public static void trackCartTakingClick(Context context) {
		MobclickAgent.onEvent(context, "cart_taking_click");
		trackCategoryAction(context, "Cart", "cart_taking_click");
	}

	public static void trackFragmentClick(Context context, String title) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("fragment_name", title);
		MobclickAgent.onEvent(context, "fragment_click", eventParams);
		trackCategoryActionWithParams(context, "App", "fragment_click",
				eventParams);
	}

	public static void trackCartPayClick(Context context) {
		MobclickAgent.onEvent(context, "cart_pay_click");
		trackCategoryAction(context, "Cart", "cart_pay_click");
	}

	public static void trackMyEvent(Context context, String eventName) {
		// The caller's string is used both as the Umeng event name and as the tracker action under
		// My, so every distinct name becomes its own event.
		MobclickAgent.onEvent(context, eventName);
		trackCategoryAction(context, "My", eventName);
	}

	public static void trackLoadingPageClick(Context context) {
		MobclickAgent.onEvent(context, "Loading_page_click");
		trackCategoryAction(context, "App", "Loading_page_click");
	}

	public static void trackSettingItemClick(Context context, String title) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("title", title);
		// The title param reaches Umeng only; the tracker gets setting_item_click without it.
		MobclickAgent.onEvent(context, "setting_item_click", eventParams);
		trackCategoryAction(context, "App", "setting_item_click");
	}

	public static void trackLoadingJumpClick(Context context) {
		MobclickAgent.onEvent(context, "Loading_jump_click");
		trackCategoryAction(context, "App", "Loading_jump_click");
	}

	public static void trackCategoryItemClick(Context context, String title) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("category", title);
		MobclickAgent.onEvent(context, "category_item_click", eventParams);
		trackCategoryActionWithParams(context, "App", "category_item_click",
				eventParams);
	}

	public static void trackLoadingShow(Context context) {
		MobclickAgent.onEvent(context, "Loading_show");
		trackCategoryAction(context, "App", "Loading_show");
	}

	public static void trackShareEvent(Context context, String title) {
		// The title is itself the event name, sent under the Share category.
		MobclickAgent.onEvent(context, title);
		trackCategoryAction(context, "Share", title);
	}

	public static void trackMarqueeClick(Context context) {
		MobclickAgent.onEvent(context, "main_marguee_click");
		trackCategoryAction(context, "App", "main_marguee_click");
	}

	public static void trackAppEvent(Context context, String eventName) {
		// Works like trackMyEvent but files the tracker action under the App category.
		MobclickAgent.onEvent(context, eventName);
		trackCategoryAction(context, "App", eventName);
	}

	public static void trackCartActivityShow(Context context) {
		MobclickAgent.onEvent(context, "cart_activity_show");
		trackCategoryAction(context, "Cart", "cart_activity_show");
	}

	public static void trackRebateQrcodeShow(Context context) {
		MobclickAgent.onEvent(context, "rebate_qrcode_activity_show");
		trackCategoryAction(context, "My", "rebate_qrcode_activity_show");
	}

	public static void trackRebateSuggestionAllClick(Context context) {
		MobclickAgent.onEvent(context, "rebate_suggestion_all_click");
		trackCategoryAction(context, "Goods", "rebate_suggestion_all_click");
	}

	public static void trackUserShaidanShow(Context context) {
		MobclickAgent.onEvent(context, "user_shaidan_show");
		trackCategoryAction(context, "Share", "user_shaidan_show");
	}

	public static void trackFaqShow(Context context) {
		MobclickAgent.onEvent(context, "FAQ_show");
		trackCategoryAction(context, "App", "FAQ_show");
	}

	public static void trackHomeIconClick(Context context) {
		MobclickAgent.onEvent(context, "home_icon_click");
		trackCategoryAction(context, "Goods", "home_icon_click");
	}

	public static void trackWinEmptyToWinClick(Context context) {
		MobclickAgent.onEvent(context, "win_empty_to_win_click");
		trackCategoryAction(context, "Goods", "win_empty_to_win_click");
	}

	public static void trackShareDialogShow(Context context) {
		MobclickAgent.onEvent(context, "show_share_dialog_show");
		trackCategoryAction(context, "Share", "show_share_dialog_show");
	}

	public static void trackShareDialogClick(Context context) {
		MobclickAgent.onEvent(context, "show_share_dialog_click");
		trackCategoryAction(context, "Share", "show_share_dialog_click");
	}
}
