/*
 * Background sync of server-side app settings. On a worker thread it first fetches the preset for
 * the stored last_modified value. It spreads that preset over message config, scrolling prefs,
 * start pages, app configs and two feature flags. It then fetches the shortcut list and saves it
 * for QuickEntryStore. Both requests carry the stored account's auth headers when there is an
 * account, and failures are swallowed, so a failed sync leaves the earlier settings in place.
 */
package com.data.api;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.lorsalin.shop.message.MessageConfig;
import com.lorsalin.shop.message.NotifySettings;
import com.lorsalin.shop.quickentry.QuickEntryStore;
import com.lorsalin.shop.startpage.StartPageManager;
import com.util.AppPrefs;
import com.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresetSyncTask extends AsyncTask<Void, Void, Void> {

  private Context context;

  public PresetSyncTask(Context ctx) {
    this.context = ctx;
  }

  /**
   * Always returns null; its work is done through the settings it writes.
   */
  private NotifySettings loadPreset(Context context) {
    final HttpResult holder = new HttpResult();
    try {
      long lastModified = MessageConfig.getPresetLastModify(context);
      String url = "http://api.shop-host.example/api/v1/preset/";
      url = Uri.parse(url).buildUpon()
          .appendQueryParameter("last_modified", String.valueOf(lastModified)).build()
          .toString();
      final Account holder1 = LocalDataManager.getAccount(context);
      JSONObject root;
      if (holder1 != null) {
        root = HttpApi.get2(url, ShopApi.authHeaders(holder1.getUserId(), holder1.getToken()), holder);
      } else {
        root = HttpApi.get2(url, null, holder);
      }

      if (root != null) {
        // root is null after a transport failure, so nothing is stored. A reply without data makes
        // getJSONObject throw, and the empty catch skips every step below.
        JSONObject data = root.getJSONObject("data");

        // The new timestamp is saved before the other settings are applied, so if a later step
        // throws, the next sync already sends the newer last_modified.
        saveLastModified(context, data);
        applyScrolling(context, data);
        StartPageManager.getInstance().updatePages(context, data);
        applyAppConfigs(context, data);

        // Missing flags default to true.
        boolean toReal = data.optBoolean("coin_flag", true);
        AppPrefs.setRealToLuckyCoin(context, toReal);

        boolean gpFlag = data.optBoolean("gp_flag", true);
        AppPrefs.setGpFlagOpen(context, gpFlag);
      }
    } catch (JSONException e) {
    }
    return null;
  }

  private void loadShortcuts(Context context) {
    HttpResult holder = new HttpResult();    //捷径入口
    try {
      String url = "http://api.shop-host.example/api/v1/shortcut/";
      // No query is added here, unlike the preset URL, but get2 still appends "p".
      url = Uri.parse(url).buildUpon().build().toString();
      Account tokenHolder = LocalDataManager.getAccount(context);
      JSONObject root = null;
      if (tokenHolder != null) {
        root = HttpApi.get2(url, ShopApi.authHeaders(tokenHolder.getUserId(),
            tokenHolder.getToken()), holder);
      } else {
        root = HttpApi.get2(url, null, holder);
      }
      if (root != null) {
        JSONObject data = root.getJSONObject("data");
        if (data != null) {
          JSONArray shortcuts = data.optJSONArray("list");
          if (shortcuts != null) {
            // Saved as the raw text of the JSON array.
            QuickEntryStore.saveConfig(context, shortcuts.toString());
          }
        }
      }
    } catch (JSONException e) {
    }
  }

  private void applyScrolling(Context context, JSONObject data) {
    if (data != null) {
      JSONObject scrollingData = data.optJSONObject("scrolling");
      if (scrollingData != null) {
        int stay = scrollingData.optInt("stay");
        long fetchInterval = scrollingData.optLong("fetch_interval");
        // Zero or negative values, including missing keys, keep the values stored before.
        if (stay > 0) {
          AppPrefs.setScrollingStay(context, stay);
        }

        if (fetchInterval > 0) {
          AppPrefs.setScrollingInterval(context, fetchInterval);
        }
      }

    }
  }


  @Override
  protected Void doInBackground(Void... params) {
    return runSync(params);
  }

  protected Void runSync(Void... params) {
    // The preset runs before the shortcuts, one after the other on the task's worker thread.
    loadPreset(context);
    loadShortcuts(context);
    return null;
  }

  public void saveLastModified(Context context, JSONObject data) {
    if (data != null) {
      // A missing key stores 0.
      long preModify = data.optLong("last_modified");
      MessageConfig.setPresetLastModify(context, preModify);
    }
  }

  @Override
  protected void onPostExecute(Void result) {
    finishSync(result);
  }

  protected void finishSync(Void result) {
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  public void applyAppConfigs(Context context, JSONObject data) {
    try {
      // A missing app_configs object throws and is caught here, so it does not stop the rest of
      // the preset handling.
      JSONObject appConfigs = data.getJSONObject("app_configs");
      String prize = appConfigs.optString("reg_award");
      int tipsValue = appConfigs.optInt("pay_tips_value");
      if (!StringUtil.isEmptyOrNull(prize)) {
        QuickEntryStore.savePrize(context, prize);
      }

      // tipsValue is always saved, as 0 when it is absent, while an empty prize is not saved.
      QuickEntryStore.saveCartTipsLimit(context, tipsValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
