/*
 * Checks that commands reach their screens by every entry route: a yyg deep link, a tapped push
 * notification, and CommandActivity started directly with each known code. startResolved lets the
 * manifest's intent filters choose the activity, as Android would, and then builds that class with
 * the same intent. The final test feeds each code to a fresh CommandActivity and compares the
 * whole code-to-class map in one assertion.
 */
package com.lorsalin.shop.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.MainActivity;
import com.ui.activity.MessageGroupActivity;
import com.ui.user.UserWinHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandTest extends ShopTestBase {

    /** Starts the activity that Android picks for the intent (by the manifest's filters). */
    private static Activity startResolved(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // The resolved class is set on the intent so the built activity receives exactly the
        // intent Android would deliver.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            // asSubclass fails if the resolved class is not an Activity. A class that cannot be
            // loaded becomes an AssertionError.
            return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deepLinkRunsItsCommand() {
        signIn("10001", "token-alice");
        MainActivity main = (MainActivity) startResolved(new Intent(Intent.ACTION_VIEW, Uri.parse("yyg://3")));
        assertEquals(UserWinHistoryActivity.class, follow(main).getClass());
    }

    @Test
    public void pushNotificationTapRunsItsCommandThroughCommandActivity() throws Exception {
        signIn("10001", "token-alice");
        Application app = RuntimeEnvironment.getApplication();
        // The notification's intent carries the execute-command action with extra_command 1, a
        // title, a content and extra_source 2.
        cn.jpush.android.b.f.push(app, "Prize", "You have new messages",
                "intent:#Intent;action=com.dollar.lucky.crowdfunding.ACTION_EXECUTE_COMMAND;S.extra_command=1;"
                        + "S.extra_title=Prize;S.extra_content=You%20have%20new%20messages;i.extra_source=2;end");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the first notification fires its content intent, and the short idle lets the
        // resulting start reach the application.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        idleFor(100);
        // The filters pick the main screen for the started intent. It opens CommandActivity, which
        // opens the message groups for command 1 and finishes.
        MainActivity main = (MainActivity) startResolved(shadowOf(app).getNextStartedActivity());
        CommandActivity command = follow(main);
        assertEquals(MessageGroupActivity.class, follow(command).getClass());
        assertEquals(true, command.isFinishing());
    }

    @Test
    public void commandCodesOpenTheScreensTheyName() {
        signIn("10001", "token-alice");
        // Codes take '#'-separated arguments, and an empty argument is allowed, as in 9##5.
        // Several codes share a target, such as 26 and 31, or 20 and 21.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("0", "com.lorsalin.shop.MainActivity");
        expected.put("1", "com.ui.activity.MessageGroupActivity");
        expected.put("2#106001", "com.ui.activity.LuckyItemDetailActivity");
        expected.put("3", "com.ui.user.UserWinHistoryActivity");
        expected.put("6", "com.ui.user.LoginActivity");
        expected.put("9", "com.ui.activity.UserPrizeTipsActivity");
        expected.put("9##5", "com.ui.activity.UserPrizeTipsActivity");
        expected.put("10", "com.ui.user.MyShowListActivity");
        expected.put("11#http://id.shop.example/discovery/free_buy", "com.ui.browser.BrowserActivity");
        expected.put("13", "com.ui.activity.ShowActivity");
        expected.put("19", "com.lorsalin.shop.rebate.RebateDetailActivity");
        expected.put("20#Sale#http://id.shop.example/sale", "com.ui.activity.DialogActivity");
        expected.put("21#3", "com.ui.activity.DialogActivity");
        expected.put("24", "com.ui.view.user.MyPacketsActivity");
        expected.put("25", "com.ui.activity.CartActivity");
        expected.put("26", "com.lorsalin.shop.level.MyLevelActivity");
        expected.put("27#2#Silver", "com.lorsalin.shop.level.LevelUpdateActivity");
        expected.put("29", "com.lorsalin.shop.level.LevelRankingActivity");
        expected.put("31", "com.lorsalin.shop.level.MyLevelActivity");
        expected.put("32", "com.ui.user.UserInfoActivity");
        expected.put("33#10002#Budi#1", "com.ui.user.UserCenterActivity");
        expected.put("35", "com.ui.activity.UserFeedBackActivity");
        expected.put("39", "com.ui.activity.PkListActivity");
        expected.put("301", "com.lorsalin.shop.category.CategoryActivity");
        expected.put("302#1", "com.lorsalin.shop.category.CategoryDetailActivity");
        expected.put("303", "com.tallatix.pay.ChargeActivity");
        expected.put("305#Sale#101001#102002", "com.ui.activity.GoodsListActivity");
        Map<String, String> opened = new LinkedHashMap<>();
        for (String cmd : expected.keySet()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommandActivity.class).putExtra("extra_command", cmd);
            // Only create runs, because the started activity is already recorded at that point. A
            // code that starts nothing records null.
            CommandActivity activity = Robolectric.buildActivity(CommandActivity.class, intent).create().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            opened.put(cmd, next == null ? null : next.getComponent().getClassName());
        }
        // Comparing the whole maps reports every wrong code at once rather than stopping at the
        // first.
        assertEquals(expected, opened);
    }
}
