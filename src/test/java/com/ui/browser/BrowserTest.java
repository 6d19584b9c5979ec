/*
 * Tests BrowserActivity and the JavaScript bridge it registers on its web view under the name yyg.
 * Pages are opened through BrowserUtil.openUrl from a bare activity, or from the profile's
 * questions row. Bridge methods are called directly, as page script would call them, and their
 * effects are read from Robolectric shadows: started intents, the clipboard, reload and go-back
 * counts, and whether the activity is finishing.
 */
package com.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.share.ShareActivity;
import com.tallatix.pay.ChargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class BrowserTest extends ShopTestBase {

    private static WebView page(BrowserActivity browser) {
        // The browser's web view sits inside a pull-to-refresh wrapper, and the inner view is the
        // one that loads pages.
        return browser.mWebView.getRefreshableView();
    }

    /** The page's JavaScript object "yyg", as the activity hands it to the web view. */
    private static JavaScriptUtil yyg(BrowserActivity browser) {
        // Takes the object registered under yyg from the shadow, so tests can call the bridge
        // without running any script.
        return (JavaScriptUtil) shadowOf(page(browser)).getJavascriptInterface("yyg");
    }

    /** A page opened as the app's screens open their links (BrowserUtil). */
    private static BrowserActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUtil.openUrl(caller, url);
        return follow(caller);
    }

    @Test
    public void questionsRowOpensPageWhoseBridgeRunsAppActions() {
        signIn("10001", "token-alice");
        BrowserActivity browser = follow(openProfileRow(10));
        // The questions row must load the questions page with a chn query parameter.
        assertTrue(shadowOf(page(browser)).getLastLoadedUrl().startsWith("http://shop.example/questions/?chn="));
        JavaScriptUtil yyg = yyg(browser);

        // The user info JSON must start with the token and then the user id. The full string is
        // the failure message.
        assertTrue(yyg.getUserInfo(), yyg.getUserInfo().startsWith("{\"token\":\"token-alice\",\"userID\":\"10001\""));
        assertEquals(1, yyg.getVersionCode());
        assertFalse(yyg.shouldNotifyCart());

        yyg.goHome();
        Intent home = shadowOf(browser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // goHome starts the main screen at extra_index 0.
        assertEquals(0, home.getIntExtra("extra_index", -1));

        yyg.goRechargeWithAmount(100);
        Intent charge = shadowOf(browser).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        // Asking to recharge 100 starts the charge screen with KEY_CHARGE_AMOUNT 500.
        assertEquals(500, charge.getIntExtra("KEY_CHARGE_AMOUNT", 0));

        yyg.goShareSign("s1", "http://id.shop.example/sign", "Sign in", "http://img.shop.example/s.png");
        Intent share = shadowOf(browser).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // goShareSign starts the share screen with share_flag 10.
        assertEquals(10, share.getIntExtra("share_flag", 0));

        yyg.saveToClipBoard("INVITE-42");
        // A short idle lets the clipboard write finish before it is read back.
        idleFor(10);
        ClipboardManager clipboard = browser.getSystemService(ClipboardManager.class);
        assertEquals("INVITE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void payReturnPagesCloseTheBrowser() {
        BrowserActivity browser = open("http://id.shop.example/pay/bank");
        ShadowWebView web = shadowOf(page(browser));
        // An ordinary page url is left to the web view and the browser stays open. The pay
        // close_webview url is handled by the app, which finishes the browser.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page(browser), "http://id.shop.example/goods/1"));
        assertFalse(browser.isFinishing());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page(browser),
                "http://api.shop.example/api/v1/pay/close_webview/?order=9"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pullDownReloadsOnlyWhenThePageAllowsIt() {
        BrowserActivity browser = open("http://id.shop.example/discovery/free_buy");
        ShadowWebView web = shadowOf(page(browser));
        // A real WebView fills its frame and takes the touches; Robolectric's has no size, so its frame stands in.
        ((View) page(browser).getParent()).setOnTouchListener((v, e) -> true);
        // Pull refresh starts disabled, so the first drag reloads nothing. After the page enables
        // it, the same drag reloads exactly once.
        drag(browser.mWebView, 10, 600);
        assertEquals(0, web.getReloadInvocations());
        yyg(browser).setPullRefreshEnable(true);
        drag(browser.mWebView, 10, 600);
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backFirstHidesLoadingThenGoesBackThenCloses() {
        BrowserActivity browser = open("http://id.shop.example/guide");
        yyg(browser).hideNativeTopBar();
        idleFor(10);
        // After hideNativeTopBar the refresh label is gone, while the loading view is still
        // visible.
        assertFalse(visibleTexts(browser.getWindow().getDecorView()).contains(browser.getString(R.string.label_refresh)));
        assertEquals(View.VISIBLE, browser.mLoadingView.getVisibility());
        // goBack works in order: the first call only hides the loading view, later calls go back
        // in history while the page can, and only then is the activity finished.
        yyg(browser).goBack();
        idleFor(10);
        assertEquals(View.GONE, browser.mLoadingView.getVisibility());
        shadowOf(page(browser)).setCanGoBack(true);
        yyg(browser).goBack();
        idleFor(10);
        assertEquals(1, shadowOf(page(browser)).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadowOf(page(browser)).setCanGoBack(false);
        yyg(browser).goBack();
        idleFor(10);
        assertTrue(browser.isFinishing());
    }
}
