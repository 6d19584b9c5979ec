/*
 * Builds the settings screen at runtime from a list of SettingMenuItem entries: row items inflate
 * a shared row layout, and divider entries add plain coloured views. Each row's view id is set to
 * its item type. onClick uses that id to open a screen or web page, share the app, start the
 * update service or toggle the push preference, then logs the item title. The logout button
 * follows the stored account on every resume, and logout goes through a confirmation dialog before
 * UserInfoHelper signs the user off. onPause and onResume report the page end and start to
 * MobclickAgent.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.SelectRegionActivity;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.update.UpdateService;
import com.umeng.analytics.MobclickAgent;
import com.ui.view.MessageDialog;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.BrowserHelper;
import com.util.DensityUtil;
import com.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends TrackedActivity implements
        View.OnClickListener {
    /**
     * Built once and reused. Types 9 and 10 are dividers, and every other type is a clickable row
     * whose type also becomes its view id.
     */
    final List<SettingMenuItem> items = new ArrayList<SettingMenuItem>();
    private LinearLayout contentLayout;
    private Button logoutButton;
    /**
     * refreshLoginState sets it to true when no account is stored and false otherwise.
     */
    boolean loggedOut = false; // 当前等同于未登陆

    /**
     * The same name goes to onPageStart and onPageEnd so the two calls pair up.
     */
    private static final String pageName = SettingActivity.class.getSimpleName();

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.settings_title);
        ((FrameLayout) findViewById(R.id.back))
                .setOnClickListener(new SettingCloseListener(this));
    }

    // 开启长按复制功能
    private void makeSelectable(TextView textView) {
        textView.setLongClickable(true);
        textView.setTextIsSelectable(true);
    }

    /**
     * The list order is the order on screen. Types 5 and 11 pass a resolved string and drawable
     * instead of resource ids, and the push row (type 1) starts with the switch drawable matching
     * the stored preference.
     */
    private void buildItems() {
        boolean flag = AppPrefs.isNeedEnableNotify(this);

        Drawable icon = getResources().getDrawable(R.drawable.icon_arrow_right_default);
        items.add(new SettingMenuItem(this, 1, 0, R.string.push_notify, 0, flag ? R.drawable.settings_switch_on : R.drawable.settings_switch_off));
        items.add(new SettingMenuItem(this, 10));
        items.add(new SettingMenuItem(this, 2, 0, R.string.about_us_subtitle, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 4, 0, R.string.user_agrement, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 3, 0, R.string.new_user_guider, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 5, null, getResources().getString(R.string.questions), null, icon));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 11, null, getResources().getString(R.string.email_adress_title), null, icon));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 12, 0, R.string.privacy_protocol, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 13, 0, R.string.consumer_protection_description, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 10));
        items.add(new SettingMenuItem(this, 6, 0, R.string.check_update, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 8, 0, R.string.share_app, 0, R.drawable.icon_arrow_right_default));
        items.add(new SettingMenuItem(this, 9));
        items.add(new SettingMenuItem(this, 14, 0, R.string.switch_region, 0, R.drawable.icon_arrow_right_default));
    }

    private void renderItems() {
        contentLayout = (LinearLayout) findViewById(R.id.content_view_layout);
        // Building only when the list is empty keeps a second call from duplicating entries in
        // items.
        if (items.size() == 0) {
            buildItems();
        }

        for (SettingMenuItem item : items) {
            // Types 9 and 10 become dividers, and every other type becomes a row.
            if (item.getType() == 9
                    || item.getType() == 10)
                addDivider(item, contentLayout);
            else
                addItemView(item, contentLayout);
        }
    }

    /**
     * Started only from the check-update row (type 6).
     */
    private void startUpdateService() {
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("need_check_last_update_time", false);
        intent.putExtra("need_toast", true);
        startService(intent);
    }

    final void refreshLoginState() {
        // Guarded because it runs from every onResume. With an account the button offers logout;
        // without one it is hidden, though it keeps the login text.
        if (logoutButton != null) {
            if (LocalDataManager.getAccount(this) != null) {
                loggedOut = false;
                logoutButton.setText(R.string.logout);
                logoutButton.setVisibility(View.VISIBLE);
            } else {
                loggedOut = true;
                logoutButton.setText(R.string.login_or_register);
                logoutButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initLogoutButton() {
        logoutButton = (Button) this.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new SettingActionListener(this));
    }

    // 退出登录
    final void showLogoutDialog() {
        // Only shows the dialog; what each button does is left to the two listeners, which both
        // hold this dialog.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageRes(R.string.user_loginout_tips);
        dialog.setOkTextRes(R.string.user_loginout_tips_yes);
        dialog.setCancelTextRes(R.string.user_loginout_tips_no);
        dialog.setOkListener(new SettingConfirmListener(this, dialog));
        dialog.setCancelListener(new SettingSendMessageListener(this, dialog));
        dialog.show();
    }

    // 退出登录
    final void logout() {
        // Hands the sign-off to UserInfoHelper with a callback bound to this activity.
        UserInfoHelper.getInstance().logoutEn(SettingActivity.this,
                new SettingSignOffCallback(this));
    }

    public void addDivider(SettingMenuItem item, LinearLayout contentLayout) {
        View dividerView = new View(this);
        // Type 9 is a 0.5 dp light grey line between rows, and type 10 is a 14 dp pale gap between
        // groups.
        if (item.getType() == 9) {
            dividerView.setBackgroundColor(Color.parseColor("#e5e5e5"));
            contentLayout.addView(dividerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(0.5)));
        } else if (item.getType() == 10) {
            dividerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            contentLayout.addView(dividerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(14)));
        }

    }

    public void addItemView(SettingMenuItem item, LinearLayout contentLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                R.layout.settings_list_item_view, contentLayout, false);
        // onClick tells rows apart by this id. Each row type appears once in buildItems, so each
        // id maps to one action.
        itemLayout.setId(item.getType());

        ImageView itemImage = (ImageView) itemLayout
                .findViewById(R.id.item_image);
        TextView titleText = (TextView) itemLayout
                .findViewById(R.id.title_text);
        TextView contentText = (TextView) itemLayout
                .findViewById(R.id.content_text);
        ImageView functionImage = (ImageView) itemLayout
                .findViewById(R.id.function_image);

        if (item.getIcon() != null) {
            itemImage.setImageDrawable(item.getIcon());
            itemImage.setVisibility(View.VISIBLE);
        } else {
            itemImage.setVisibility(View.GONE);
        }

        if (item.getTitle() != null) {
            titleText.setText(item.getTitle());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (item.getSubtitle() != null) {
            contentText.setVisibility(View.VISIBLE);
            // Type 7 subtitles are made long-press selectable so they can be copied; buildItems
            // creates no item of type 7.
            if (item.getType() == 7) {
                makeSelectable(contentText);
                contentText.setText(item.getSubtitle());
            } else {
                contentText.setText(item.getSubtitle());
            }

        } else {
            contentText.setVisibility(View.GONE);
        }

        if (item.getTrailingIcon() != null) {
            functionImage.setImageDrawable(item.getTrailingIcon());
            functionImage.setVisibility(View.VISIBLE);
        } else {
            functionImage.setVisibility(View.GONE);
        }

        // 推送选项特殊处理
        if (1 == item.getType()) {
            if (AppPrefs.isNeedEnableNotify(this)) {
                itemImage.setImageDrawable(getResources().getDrawable(R.drawable.settings_switch_on));
            } else {
                itemImage.setImageDrawable(getResources().getDrawable(R.drawable.settings_switch_off));
            }
        }

        itemLayout.setOnClickListener(this);
        contentLayout.addView(itemLayout);
        // The tag holds the item so onClick can log its title.
        itemLayout.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // Ids here are item types set in addItemView. Dividers never reach this method because
        // they get no listener.
        if (v.getId() == 5) {
            // 更多问题: the service centre, titled as questions when opened from here
            Intent intent = new Intent(this, CustomerCenterActivity.class);
            intent.putExtra("CustomerCenterActivity.KEY_FROM_SETTINGS", true);
            startActivity(intent);
        } else if (v.getId() == 2) {
            // 关于我们
            BrowserHelper.openInBrowser(this,
                    "http://id.shop.example/about_yyg");
        } else if (v.getId() == 3) {
            // 新用户指南
            BrowserHelper.openInBrowser(this,
                    "http://id.shop.example/guide");
        } else if (v.getId() == 4) {
            BrowserHelper.openInBrowser(this,
                    "http://id.shop.example/protocol");
        } else if (v.getId() == 12) {
            BrowserHelper.openInBrowser(this,
                    "http://id.shop.example/privacy_policy");
        } else if (v.getId() == 13) {
            BrowserHelper.openInBrowser(this,
                    "http://id.shop.example/consumer_protection");
        } else if (v.getId() == 8) {
            // 推荐给好友
            ShareUtil.shareApp(this, "SettingActivity");
            AnalyticsTracker.trackShareClick(this, "SettingActivity");
        } else if (v.getId() == 6) {
            // 检查新版本
            startUpdateService();
        } else if (v.getId() == 1) {
            // Flips the stored preference and redraws the trailing image from the old value: if it
            // was on, the switch is now shown off, and the other way round.
            boolean flag = AppPrefs.isNeedEnableNotify(this);
            AppPrefs.setNeedEnableNotify(this, !flag);
            ImageView image = (ImageView) v.findViewById(R.id.function_image);
            if (flag) {
                // 切换到关闭状态
                image.setImageDrawable(getResources().getDrawable(R.drawable.settings_switch_off));
            } else {
                // 切换到打开状态
                image.setImageDrawable(getResources().getDrawable(R.drawable.settings_switch_on));
            }
        } else if (11 == v.getId()) {
            Intent intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        } else if (14 == v.getId()) {
            Intent intent = new Intent(this, SelectRegionActivity.class);
            intent.putExtra("switching", true);
            startActivity(intent);
        }

        // Runs after every branch, so each row click is logged with its item title.
        final Object tag = v.getTag();
        if (tag instanceof SettingMenuItem) {
            AnalyticsTracker.trackSettingItemClick(this, ((SettingMenuItem) tag).title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        renderItems();
        // initLogoutButton runs before the first onResume, so refreshLoginState finds the button
        // bound.
        initLogoutButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        // Refreshed on every resume so that coming back from a login or logout updates the button.
        refreshLoginState();
    }
}
