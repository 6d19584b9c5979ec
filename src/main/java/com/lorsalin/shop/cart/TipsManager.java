/*
 * Keeps badge and tip texts keyed by string and shows them on registered TipsView widgets.
 * Requests are queued as messages (what 1, 2 or 3, with the key) to a CartWorkerHandler on a
 * dedicated HandlerThread. refresh(key) computes a text from prefs, the account, held integration
 * data or a server call and passes it to postTipsValue. postTipsValue wraps it in a TipsValueTask
 * run through BadgeHelper, which stores the text in values and redraws each live view listing the
 * key. Nothing is refreshed until init() or register() has supplied a context, and any
 * UserInfoHelper change requests a cart refresh.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.data.api.CouponPage;
import com.data.api.IntegrationHolder;
import com.data.api.NotificationSync;
import com.data.api.ShopApi;
import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.Integration;
import com.data.model.IntegrationCategory;
import com.data.model.LocalDataManager;
import com.data.model.MyIntegration;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.CommandUtil;
import com.util.AppPrefs;
import com.util.BadgeHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONObject;

public class TipsManager implements TipsSelectListener, Observer {

    private Context context;
    /**
     * Created eagerly, so the worker thread starts and the UserInfoHelper observer is added when
     * the class loads.
     */
    private static final TipsManager instance = new TipsManager();
    private CartWorkerHandler handler;

    /**
     * Views are held weakly under their hashCode, so they are not kept alive here, and a view with
     * the same hash code replaces an earlier one.
     */
    SparseArray<WeakReference<TipsView>> tipsViews = new SparseArray<>();

    /**
     * Last posted text per key; a null value hides the key.
     */
    Map<String, String> values = new HashMap<>();
    Map<String, ValueProvider> results = new HashMap<>();

    /**
     * Set once counts and aliases have been read from prefs and never reset, so later changes to
     * those maps go through parseCounts and parseAliases.
     */
    private boolean loaded;
    /**
     * Numeric tips parsed from the stored JSON value, shown only when above zero.
     */
    private Map<String, Integer> counts = new HashMap<>();
    /**
     * Maps a tip key to another key whose count it shows.
     */
    private Map<String, String> aliases = new HashMap<>();

    public static TipsManager getInstance() {
        return instance;
    }

    private TipsManager() {
        HandlerThread handlerThread = new HandlerThread("tips work thread");
        handlerThread.start();
        handler = new CartWorkerHandler(this, handlerThread.getLooper());
        UserInfoHelper.getInstance().addObserver(this);
    }

    private void refreshMyMessage() {
        // show my message tips
        if (context != null) {
            // A badge of 3 shows as (3) inside a font tag; zero or less clears the tip.
            int badge = NotificationSync.getInstance().getBadgeFlag(context);
            String key = "my_message";
            if (badge > 0) {
                String value = String.format("<font color=\"#919191\">(%s)</font>",
                        badge);
                postTipsValue(key, value);
            } else {
                postTipsValue(key, null);
            }
        }
    }

    /**
     * Known keys go to their own refreshers, each of which returns early without a context. For
     * any other key, the first call loads counts and aliases from prefs and posts all of them, not
     * just that key.
     */
    final void refresh(String key) {
        boolean dispatched = false;
        if ("cart".equals(key)) {
            dispatched = true;
            refreshCart();
        } else if ("packets".equals(key)) {
            dispatched = true;
            refreshPackets();
        } else if ("discover".equals(key)) {
            dispatched = true;
            refreshDiscover();
        } else if ("rebate_notice".equals(key)) {
            dispatched = true;
            refreshRebateNotice();
        } else if ("remote_tips".equals(key)) {
            dispatched = true;
            refreshRemoteTips();
        } else if ("integration".equals(key)) {
            dispatched = true;
            refreshIntegration();
        } else if ("sign_share".equals(key)) {
            dispatched = true;
            refreshSignShare();
        } else if ("my_message".equals(key)) {
            refreshMyMessage();
            dispatched = true;
        }
        if (context != null) {
            if (!dispatched) {
                if (!loaded) {
                    parseCounts(AppPrefs.getTipsValue(context));
                    parseAliases(AppPrefs.getTipsKey(context));
                    loaded = true;
                    refreshAll();
                } else {
                    // Later calls look the key up in counts, then through its alias. Example:
                    // aliases {home: badge} and counts {badge: 2} make refresh("home") post "2"; a
                    // key found in neither map posts nothing.
                    String tipValue = null;
                    Integer i = counts.get(key);
                    if (i == null) {
                        String alias = aliases.get(key);
                        if (alias != null) {
                            i = counts.get(alias);
                        }
                    }
                    if (i != null) {
                        if (i > 0) {
                            tipValue = String.valueOf(i);
                            postTipsValue(key, tipValue);
                        } else {
                            postTipsValue(key, null);
                        }
                    }
                }
            }
        }

    }

    private void refreshAll() {
        postCounts();
        postAliasValues();
    }

    /**
     * An empty string clears the shown value of every aliased key and empties the map. Otherwise
     * JSON entries merge into the map, leaving keys absent from the JSON as they were. A parse
     * error is printed, and entries already put stay.
     */
    final void parseAliases(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                for (String k : aliases.keySet()) {
                    postTipsValue(k, null);
                }
                aliases.clear();
            } else {
                JSONObject json = new JSONObject(key);
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    String v = json.optString(k);
                    aliases.put(k, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshSignShare() {
        if (context != null) {
            // With no integration held yet, nothing is posted and the old tip stays. Otherwise the
            // tip shows only while the attendance integration exists and is enabled.
            MyIntegration myIntegration = IntegrationHolder.getInstance()
                    .getIntegration();
            if (myIntegration != null) {
                Integration integration = findAttendanceIntegration(myIntegration);
                if (integration != null && integration.enable) {
                    postTipsValue("sign_share", context.getResources().getString(R.string.sign_state_none));
                } else {
                    postTipsValue("sign_share", null);
                }
            }
        }
    }

    /**
     * Same rules as parseAliases. A value that is not a number is read as 0 and is later posted as
     * hidden.
     */
    final void parseCounts(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                for (String k : counts.keySet()) {
                    postTipsValue(k, null);
                }
                counts.clear();
            } else {
                JSONObject json = new JSONObject(key);
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    int v = json.optInt(k);
                    counts.put(k, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshIntegration() {
        if (context != null) {
            MyIntegration myIntegration = IntegrationHolder.getInstance()
                    .getIntegration();
            // Shows the formatted total, or clears the tip when no integration data is held.
            if (myIntegration != null) {
                String valueFormat = context.getResources().getString(R.string.my_integration_format);
                postTipsValue("integration", String.format(valueFormat,
                        myIntegration.totalIntegration));
            } else {
                postTipsValue("integration", null);
            }
        }
    }

    /**
     * Delegates to LuckyApiClient; nothing is posted from here.
     */
    private void refreshRemoteTips() {
        if (context != null) {
            LuckyApiClient.getInstance().syncTips(context);
        }
    }

    private void refreshRebateNotice() {
        if (context != null) {
            // The stored rebate count shows as a number when above zero and clears the tip
            // otherwise.
            int notice = AppPrefs
                    .getRebateNotice(context);
            if (notice > 0) {
                postTipsValue("rebate_notice", String.valueOf(notice));
            } else {
                postTipsValue("rebate_notice", null);
            }
        }
    }

    private void refreshDiscover() {
        if (context != null) {
            // Same rule as the rebate notice, read from the discovery tips pref.
            int discorver = AppPrefs.getDiscoveryTips(context);
            if (discorver > 0) {
                postTipsValue("discover", String.valueOf(discorver));
            } else {
                postTipsValue("discover", null);
            }
        }
    }

    private void refreshCart() {
        // refresh cart
        if (context != null) {
            // Only schedules a cart refresh; no cart tip is posted here.
            CartDataManager.getInstance().scheduleRefresh(context, 0L, false);
        }
    }

    private void refreshPackets() {
        // refresh packet info
        if (context != null) {
            Account account = LocalDataManager.getAccount(context);
            // A missing account, user id or token clears the tip.
            if (account == null) {
                postTipsValue("packets", null);
            } else {
                String userId = account.getUserId();
                String token = account.getToken();
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    postTipsValue("packets", null);
                } else {
                    CouponPage page = new CouponPage();
                    page.page = 1;
                    // A blocking coupon request for page 1 runs on the calling thread. page.size
                    // is read afterwards and shown in parentheses when above zero.
                    ShopApi.myCoupons(userId, token, page);
                    if (page.size > 0) {
                        String v = String.format("<font color=\"#919191\">(%s)</font>",
                                page.size);
                        postTipsValue("packets", v);
                    } else {
                        postTipsValue("packets", null);
                    }
                }
            }
        }
    }

    /**
     * Returns the first integration, across all categories, that isAttendanceIntegration accepts,
     * or null; null lists are skipped.
     */
    public Integration findAttendanceIntegration(MyIntegration myIntegration) {
        if (myIntegration != null && myIntegration.categories != null) {
            for (IntegrationCategory c : myIntegration.categories) {
                if (c.integrations != null) {
                    for (Integration i : c.integrations) {
                        if (isAttendanceIntegration(i)) {
                            return i;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        requestRefresh("remote_tips");
    }


    public void register(TipsView tipsView) {
        if (tipsView != null) {
            tipsView.setOnSelectListener(this);
            // Registering also replaces the stored context, then shows any value already stored
            // for the view's keys.
            this.context = tipsView.getContext().getApplicationContext();
            tipsViews.put(tipsView.hashCode(), new WeakReference<>(tipsView));
            updateTipsView(tipsView);
        }
    }

    @Override
    public void onSelected(TipsView v, boolean isSelected) {
    }

    public void requestRefresh(String key) {
        // Codes 1, 2 and 3 go to the worker handler with the key as the message object; the
        // handler decides how each code is treated.
        Message msg = handler.obtainMessage();
        msg.obj = key;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void postTipsValue(String key, String value) {
        // values changes only when the task runs, not during this call; a null value hides the
        // key.
        BadgeHelper.post(new TipsValueTask(this, key, value));
    }

    public boolean isAttendanceIntegration(Integration i) {
        if (i != null) {
            // Matches a command whose first part is "11" and whose second part equals the fixed
            // URL below.
            String[] args = CommandUtil.splitCommand(i.command);
            if (args != null && args.length >= 2) {
                if ("11".equals(args[0])) {
                    String url = "http://id.store.example/user/my_daily_attendance";
                    if (url.equals(args[1])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void postCounts() {
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String key = e.getKey();
            Integer v = e.getValue();
            // Unboxes each count; positive counts show as text and the others clear their key.
            if (v > 0) {
                String text = String.valueOf(v);
                postTipsValue(key, text);
            } else {
                postTipsValue(key, null);
            }
        }
    }

    public void unregister(TipsView tipsView) {
        if (tipsView != null) {
            tipsView.setOnSelectListener(null);
            // Removed by the same hashCode used in register.
            tipsViews.remove(tipsView.hashCode());
        }
    }

    public void requestAsyncRefresh(String key) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = key;
        handler.sendMessage(msg);
    }

    public void postAliasValues() {
        for (Map.Entry<String, String> e : aliases.entrySet()) {
            String key = e.getKey();
            String alias = e.getValue();
            // Shows the target's count under the alias key; an alias whose target has no count
            // leaves that key untouched.
            Integer v = counts.get(alias);
            if (v != null) {
                if (v > 0) {
                    String value = String.valueOf(v);
                    postTipsValue(key, value);
                } else {
                    postTipsValue(key, null);
                }
            }
        }
    }

    public void updateTipsView(TipsView tipsView) {
        Set<String> keys = tipsView.getTipsKeys();
        String value = null;
        // The view is hidden first, then shown with the first non-empty value among its keys in
        // the set's iteration order, so when several keys are set only one value appears.
        tipsView.setVisibility(View.GONE);
        for (String k : keys) {
            value = values.get(k);
            if (!TextUtils.isEmpty(value)) {
                tipsView.setTipsValue(value);
                tipsView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void requestUpdate(String key) {
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = key;
        handler.sendMessage(msg);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any change in user info triggers a cart refresh, whatever the argument.
        requestRefresh("cart");
    }
}
