/*
 * Walks the help and contact screens reached from settings, plus a page command handled by the
 * browser's JavaScript object. openSettings launches the app, idles 12 s, taps view 4 on the main
 * screen and then the share_image of its UserPageView. openRow taps a settings row by view id and
 * follows the screen it starts. texts idles briefly before collecting visible texts, so that rows
 * just expanded are laid out.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.pulltorefresh.PullToRefreshWebView;
import com.ui.browser.BrowserActivity;
import com.ui.browser.BrowserUtil;
import com.ui.browser.JavaScriptUtil;
import com.ui.user.UserPageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HelpTest extends ShopTestBase {

    /** Launch, the profile tab, its settings icon. */
    private static SettingActivity openSettings() {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        main.findViewById(4).performClick();
        idleFor(500);
        // Searching inside the UserPageView limits the share_image lookup to that view.
        find(main.getWindow().getDecorView(), UserPageView.class).findViewById(R.id.share_image).performClick();
        return follow(main);
    }

    private static <T extends Activity> T openRow(int row) {
        SettingActivity settings = openSettings();
        // Rows are found by plain view ids, 5 and 11 in the tests below.
        settings.findViewById(row).performClick();
        return follow(settings);
    }

    private static List<String> texts(Activity activity) {
        idleFor(100);
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void expand(Activity activity, int group) {
        ExpandableListView list = activity.findViewById(R.id.question_list);
        // Expands a group by clicking the visible child at the same index, so that group must
        // already be on screen.
        list.performItemClick(list.getChildAt(group), group, 0);
    }

    @Test
    @Config(qualifiers = "h900dp")   // room for the contact rows, guides and the list below them
    public void settingsQuestionsRowOpensServiceCenterWithAnswersAndMoreQuestions() {
        CustomerCenterActivity center = openRow(5);
        List<String> texts = texts(center);
        assertTrue(texts.toString(), texts.containsAll(List.of("Questions", "How do I take part?")));
        ExpandableListView list = center.findViewById(R.id.question_list);
        // One group for each entry of question_texts.
        assertEquals(center.getResources().getStringArray(R.array.question_texts).length, list.getExpandableListAdapter().getGroupCount());
        expand(center, 0);
        // The first answer text appears only once group 0 is expanded.
        assertTrue(texts(center).contains("Pick a goods item and buy one or more lucky numbers."));

        center.findViewById(R.id.more_questions).performClick();
        FAQActivity faq = follow(center);
        assertTrue(texts(faq).contains("Can I buy several numbers?"));
        expand(faq, 0);
        // The FAQ screen uses the same question_list id, so expand works on it as well.
        assertTrue(texts(faq).contains("Yes, every number you buy raises your chance."));
    }

    @Test
    public void contactUsShowsVersionAndSiteAndOpensMailQqAndPhone() {
        ContactUsActivity contact = openRow(11);
        // The texts are passed as the message, so a failed match shows what was on screen.
        assertTrue(texts(contact).toString(), texts(contact).containsAll(List.of("Contact us", "Version 1.0", "http://id.shop.example")));
        contact.findViewById(R.id.web_container).performClick();
        assertEquals("http://id.shop.example", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.mail_container).performClick();
        assertEquals("mailto:support@example.com", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.qq_container).performClick();
        // Only the end of the contact URI is checked.
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().endsWith("uin=10000"));
        contact.findViewById(R.id.phone_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();   // the slot labelled OK
        // The call starts only after the dialog is confirmed, with ACTION_CALL and the configured
        // number.
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+62210000000", call.getDataString());
    }

    @Test
    public void feedbackTooShortIsToldElseSentAndClosed() {
        signIn("10002", "token-budi");
        ContactUsActivity contact = openRow(11);
        contact.findViewById(R.id.feedback_container).performClick();
        UserFeedBackActivity feedback = follow(contact);
        EditText content = feedback.findViewById(R.id.feedback_content);
        // A three-letter text is turned down with tips_messge_too_short and nothing is sent. The
        // longer text with a contact number is then sent and closes the screen.
        content.setText("bad");
        feedback.findViewById(R.id.confirm_view).performClick();
        assertEquals(feedback.getString(R.string.tips_messge_too_short), ShadowToast.getTextOfLatestToast());
        content.setText("Prize came late");
        ((EditText) feedback.findViewById(R.id.feedback_qq)).setText("12345");
        feedback.findViewById(R.id.confirm_view).performClick();
        waitFor(feedback::isFinishing);
        // The backend keeps each feedback as user id, text and contact number joined in one
        // string.
        assertEquals(List.of("10002: Prize came late (qq 12345)"), backend.feedback());
        assertEquals(feedback.getString(R.string.feed_back_submit_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventLinkInAPageOpensWealthyGodWithCartShortcut() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUtil.openUrl(caller, "http://id.shop.example/discovery/free_buy");
        BrowserActivity page = follow(caller);
        // Sends an 11# command carrying a second address through the page's JavaScript object. The
        // short idle lets the started screen be followed.
        yyg(page).executeCommand("11#http://id.mall.example/discovery/wealthy_god", "event");
        idleFor(10);
        WealthyGodActivity god = follow(page);
        // The loaded address must be the given one with a chn query added.
        assertTrue(shadowOf(web(god)).getLastLoadedUrl().startsWith("http://id.mall.example/discovery/wealthy_god?chn="));
        // shouldNotifyCart must be on for this page, and the title bar's share view then opens the
        // cart with extra_refresh set.
        assertTrue(yyg(god).shouldNotifyCart());
        god.findViewById(R.id.share).performClick();
        Intent cart = shadowOf(god).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("extra_refresh", false));
    }

    private static WebView web(BrowserActivity page) {
        // The web view sits inside the pull-to-refresh wrapper, so it is unwrapped here.
        return ((PullToRefreshWebView) page.findViewById(R.id.web_view)).getRefreshableView();
    }

    /** The page's JavaScript object, as the browser hands it to its web view. */
    private static JavaScriptUtil yyg(BrowserActivity page) {
        // Looks the object up by the name "yyg" under which the web view holds it.
        return (JavaScriptUtil) shadowOf(web(page)).getJavascriptInterface("yyg");
    }
}
