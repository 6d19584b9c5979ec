/*
 * User page made of a titled list whose header is a UserStatusView and whose rows are the menu
 * items held in items and drawn by UserPageAdapter. Construction builds the items first, then
 * inflates the layout and wires the list, so the adapter never sees an empty list. Taps on rows
 * arrive in onClick, which reads the MenuItemData tag set by the adapter and routes by its
 * titleRes. refreshThirdBindIcon and updateIntegration can be called later to change a row's icon
 * or to post tip text; refreshThirdBindIcon also posts a redraw of the list.
 */
package com.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.NotificationSync;
import com.data.model.Account;
import com.data.model.Integration;
import com.data.model.LocalDataManager;
import com.data.model.MyIntegration;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.address.AddrInfoEditActivity;
import com.lorsalin.shop.cart.TipsManager;
import com.lorsalin.shop.level.MyLevelActivity;
import com.lorsalin.shop.message.PriMessageActivity;
import com.social.login.SocialLoginManager;
import com.ui.activity.IntegrationActivity;
import com.ui.activity.SettingActivity;
import com.ui.browser.BrowserUtil;
import com.ui.view.user.MenuItemData;
import com.ui.view.user.MyPacketsActivity;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.BrowserHelper;
import com.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPageView extends LinearLayout implements View.OnClickListener {
    UserPageAdapter adapter;
    private MyIntegration integration;
    private ListView listView;
    private TextView titleView;
    /**
     * Shared with UserPageAdapter, which reads it on every call; the order of this list is the
     * display order.
     */
    List<MenuItemData> items = new ArrayList();
    private UserStatusView header;
    private ImageView shareButton;
    /**
     * Passed to analytics when the integration row is opened. updateIntegration sets it to false
     * when attendance sign-in is enabled.
     */
    private boolean signed;

    public UserPageView(Context context) {
        this(context, null);
    }

    public UserPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems(context);
        initViews(context);
    }

    /**
     * Builds 11 rows, or 12 when AppPrefs.isRealToLuckyCoin is true, in the order they are added.
     */
    private void initItems(Context context) {
        // The integration row is created first but added after the red packets row, so it appears
        // seventh, or sixth without the show row. Its "integration" and "sign_share" strings are
        // the keys that updateIntegration posts tip text under.
        MenuItemData integration = new MenuItemData(1, R.string.my_integration_short,
                R.drawable.ic_wing, "integration", "sign_share", null, 0, 0);
        MenuItemData orderHistory1 = new MenuItemData(2, R.string.buy_history,
                R.drawable.ic_indiana, null, null, null, 0, 0);
        items.add(orderHistory1);
        MenuItemData wonHistory = new MenuItemData(3, R.string.win_history,
                R.drawable.win_history, null, null, "win", 0, 0);
        items.add(wonHistory);
        items.add(new MenuItemData(4, R.string.recharge_history,
                R.drawable.ic_pay_history, null, null, null, 0, 0));
        MenuItemData myMessage1 = new MenuItemData(11, R.string.my_message_short,
                R.drawable.ic_message, "my_message", null, null, 0, 0);
        items.add(myMessage1);
        // The show-history row is added only when this preference is true.
        if (AppPrefs.isRealToLuckyCoin(getContext())) {
            MenuItemData myShowItem = new MenuItemData(5, R.string.order_history_short,
                    R.drawable.camera_history, null, null, "show", 0, 0);
            items.add(myShowItem);
        }
        items.add(new MenuItemData(6, R.string.my_red_packets,
                R.drawable.ic_packets, null, null, null, 0, 0));
        items.add(integration);
        items.add(new MenuItemData(8, R.string.recharge_rebate_detail,
                R.drawable.ic_rebate, null, null, null, 0, 0));
        items.add(new MenuItemData(9, R.string.my_level_title,
                R.drawable.ic_level, null, null, null, 0, 0));
        MenuItemData addrManage = new MenuItemData(7, R.string.address_manage_short,
                R.drawable.icon_address, null, null, null, 0, 0);
        items.add(addrManage);
        items.add(new MenuItemData(10, R.string.questions,
                R.drawable.ic_questions, null, null, null, 0, 0));
        MenuItemData fbBinding = new MenuItemData(12, R.string.label_bind_facebook,
                R.drawable.icon_third_bind, null, null, "bind_third_account", 0, 0);
        items.add(fbBinding);
    }

    /**
     * Starts a Facebook login only when there is no local user or no third-party binding is
     * recorded; a tap by a user who is already bound does nothing. The result goes to
     * FacebookBindCallback, and the cast needs this view's context to be an Activity.
     */
    private void bindFacebook() {
        UserInfo userInfo = LocalDataManager.getUserInfo(getContext());
        if (userInfo == null || TextUtils.isEmpty(userInfo.thirdBind)) {
            FacebookBindCallback loginListener = new FacebookBindCallback(this);
            SocialLoginManager.getInstance().logIn("facebook", (Activity) getContext(), loginListener);
        }
    }

    private void initViews(Context context) {
        // Inflates user_page into this view. The toolbar's share slot is reused as a settings
        // button with the setting icon, and clicks on it reach onClick.
        inflate(context, R.layout.user_page, this);
        TextView myTitleView = (TextView) findViewById(R.id.title);
        this.titleView = myTitleView;
        myTitleView.setText(R.string.personal_info);
        findViewById(R.id.share).setVisibility(View.VISIBLE);
        this.shareButton = (ImageView) findViewById(R.id.share_image);
        this.shareButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting));
        this.shareButton.setOnClickListener(this);
        this.header = new UserStatusView(context);
        this.adapter = new UserPageAdapter(this);
        ListView myListView = (ListView) findViewById(R.id.list);
        this.listView = myListView;
        // The header is added before setAdapter, the order that ListView requires on older Android
        // versions.
        myListView.addHeaderView(this.header);
        this.listView.setAdapter(adapter);
        // Passing null clears both the sign-in tip and the integration tip until real data is
        // passed in.
        updateIntegration((MyIntegration) null);
        // Asks UserInfoHelper to refresh user info from the server as soon as the views exist.
        UserInfoHelper.getInstance().updateUserInfoFromRemote(getContext());
    }

    /**
     * Picks the bind row's icon. No local user or an unknown binding gives the plain arrow, and an
     * empty binding gives a warning. Google or facebook, in any letter case, give their own icons;
     * e.g. thirdBind "FaceBook" selects the Facebook icon.
     */
    public void refreshThirdBindIcon() {
        int icon;
        UserInfo info = LocalDataManager.getUserInfo(getContext());
        if (info != null) {
            if (TextUtils.isEmpty(info.thirdBind))
                icon = R.drawable.ic_warning;
            else if ("google".equalsIgnoreCase(info.thirdBind))
                icon = R.drawable.ic_google_bind;
            else if ("facebook".equalsIgnoreCase(info.thirdBind))
                icon = R.drawable.ic_facebook_bind;
            else
                icon = R.drawable.icon_arrow_right;
        } else {
            icon = R.drawable.icon_arrow_right;
        }
        // Only the first row whose titleRes is 12 is changed. If none matches, no row changes, but
        // the list is still redrawn.
        int itemCount = this.items.size();
        for (int i = 0; i < itemCount; i++) {
            MenuItemData item = this.items.get(i);
            if (item.titleRes == 12) {
                item.arrowRes = icon;
                break;
            }
        }
        // The adapter refresh is posted through BadgeHelper.runOnUiThread rather than done inline.
        // FacebookBindResultCallback calls this method after a successful bind.
        BadgeHelper.runOnUiThread(new UserPageRefreshRunnable(this));
    }

    /**
     * Stores the integration data for the integration row's intent and posts two tips. The
     * sign_share text is posted when attendance sign-in is enabled, and the formatted total is
     * posted under integration when data is present; otherwise each tip is cleared with null.
     */
    public void updateIntegration(MyIntegration integration) {
        this.integration = integration;
        Integration attendanceIntegration = TipsManager.getInstance().findAttendanceIntegration(
                this.integration);
        if (attendanceIntegration != null && attendanceIntegration.enable) {
            this.signed = false;
            String signString = getContext().getResources().getString(R.string.sign_state_none);
            TipsManager.getInstance().postTipsValue("sign_share", signString);
        } else {
            TipsManager.getInstance().postTipsValue("sign_share", null);
        }
        if (this.integration != null) {
            String totalPointsString = getContext().getResources().getString(R.string.my_integration_format);
            // The total is formatted into my_integration_format, e.g. if the format were "%s pts",
            // a total of 250 would give "250 pts".
            String totalStr = String.format(totalPointsString, this.integration.totalIntegration);
            TipsManager.getInstance().postTipsValue("integration", totalStr);
        } else {
            TipsManager.getInstance().postTipsValue("integration", null);
        }
    }

    /**
     * The settings button is checked first. Other views only count when their tag is a
     * MenuItemData, which the adapter sets on each bound row.
     */
    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (v == shareButton) {
            IntentUtil.startActivityClearTop(context, SettingActivity.class);
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof MenuItemData))
            return;
        int menuId = ((MenuItemData) tag).titleRes;
        Account account = LocalDataManager.getAccount(context);
        // Without a stored account, every row except 10 and 11 sends the user to LoginActivity,
        // e.g. a logged-out tap on row 4 opens login while row 10 still opens the questions page.
        if (account == null && menuId != 10 && menuId != 11) {
            IntentUtil.startActivityClearTop(context, LoginActivity.class);
            return;
        }
        if (menuId == 2) {
            IntentUtil.startActivityClearTop(context,
                    UserBuyHistoryActivity.class);
            AnalyticsTracker.trackMyPage(context, "user_buy_history");
        } else if (menuId == 3) {
            IntentUtil.startActivityClearTop(context,
                    UserWinHistoryActivity.class);
            AnalyticsTracker.trackMyPage(context, "user_win_history");
            // Opening win history clears the win badge flag. The show row does the same for its
            // own badge, and the message row resets the badge flag to 0.
            AppPrefs.setNeedWinBadge(getContext(), false);
        } else if (menuId == 4) {
            IntentUtil.startActivityClearTop(context,
                    UserPayHistoryActivity.class);
            AnalyticsTracker.trackMyPage(context, "user_pay_history");
        } else if (menuId == 5) {
            IntentUtil.startActivityClearTop(context, MyShowListActivity.class);
            AppPrefs.setNeedShowBadge(getContext(), false);
            AnalyticsTracker.trackMyPage(context, "user_show_list");
        } else if (menuId == 6) {
            IntentUtil.startActivityClearTop(context, MyPacketsActivity.class);
            AnalyticsTracker.trackMyPage(context, "user_packets");
        } else if (menuId == 1) {
            Intent integrationIntent = new Intent(getContext(), IntegrationActivity.class);
            // The extra is whatever updateIntegration last stored, which is null until real data
            // is passed in.
            integrationIntent.putExtra("extra_integration", this.integration);
            getContext().startActivity(integrationIntent);
            AnalyticsTracker.trackIntegrationSign(getContext(), this.signed);
            AnalyticsTracker.trackMyPage(context, "user_integration");
        } else if (menuId == 8) {
            // The rebate and questions rows open fixed web pages, through BrowserUtil and
            // BrowserHelper respectively.
            String url = "http://shop.example/user/my_rebate";
            BrowserUtil.openUrl(context, url);
            AnalyticsTracker.trackMyPage(context, "user_rebate");
        } else if (menuId == 9) {
            IntentUtil.startActivityClearTop(context, MyLevelActivity.class);
            AnalyticsTracker.trackMyPage(context, "my_level");
        } else if (menuId == 10) {
            BrowserHelper.openInBrowser(context, "http://shop.example/questions/");
            AnalyticsTracker.trackMyPage(context, "my_customer");
        } else if (menuId == 11) {
            IntentUtil.startActivityClearTop(context, PriMessageActivity.class);
            AnalyticsTracker.trackMyPage(context, "my_message");
            NotificationSync.getInstance().saveBadgeFlag(context,
                    0);
        } else if (menuId == 12) {
            // Row 12 starts the Facebook login through bindFacebook rather than opening a screen.
            bindFacebook();
        } else if (menuId == 7) {
            Intent addrIntent = new Intent(getContext(), AddrInfoEditActivity.class);
            // The address editor is started with AddrInfoEditActivity.extraFullAddr set to true,
            // and unlike most rows this one sends no analytics event.
            addrIntent.putExtra(AddrInfoEditActivity.extraFullAddr, true);
            getContext().startActivity(addrIntent);
        }
    }
}
