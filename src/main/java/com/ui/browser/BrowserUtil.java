/*
 * Static helpers that open BrowserActivity on either a URL or an HTML string, passing the content
 * and title as intent extras. The goods-description helpers build either a gallery URL from an id
 * or an HTML page of images from a comma-separated list, and hand it to the matching launcher. If
 * the context is null or the content is empty, the launchers log a warning and start nothing.
 */
package com.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.idyyg.tokohemat.R;
import com.util.Logger;

public class BrowserUtil {

  /**
   * Wraps each comma-separated entry in a full-width img tag; %% is the format escape for a
   * literal %, so "a.png,b.png" gives two tags, each with width="100%". Empty input returns null.
   */
  public static String buildGoodsDesData(String data) {
    if (!TextUtils.isEmpty(data)) {

      String[] imgs = data.split(",");
      if (imgs != null && imgs.length > 0) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < imgs.length; i++) {
          sb.append(String.format("<img width=\"100%%\"  src=\"%s\" />", imgs[i]));
        }

        return String.format("<html lang=\"zh-CN\"><body><div >%s</div></body></html>", sb);
      }
    }

    return null;
  }

  public static void loadData(Context context, String loadData, String title) {
    if (context != null && !TextUtils.isEmpty(loadData)) {
      Intent it = new Intent(context, BrowserActivity.class);
      it.putExtra(BrowserActivity.KEY_TITLE, title);
      it.putExtra(BrowserActivity.KEY_DATA, loadData);
      context.startActivity(it);
    } else {
      Logger.warn("BrowserUtil",
          "[startBrowserActivity] context or loadData is empty.");
    }
  }

  public static void openUrl(Context context, String url) {
    openUrl(context, url, null);
  }

  public static void openUrl(Context context, String url, String title) {
    startBrowserActivity(context, url, title);
  }

  /**
   * The id is formatted into the gallery path and opened as a URL, so BrowserActivity also appends
   * the channel parameter to it.
   */
  public static void showGoodsImgDes(Context context, String id) {
    String url = String.format("http://id.shop.example/activity_gallery/%s", id);
    String title = context.getResources().getString(R.string.goods_detail_text);
    openUrl(context, url, title);
  }

  /**
   * An empty list becomes null here, and the method then returns without starting anything or
   * logging.
   */
  public static void showGoodsImgDesxxx(Context context, String data) {
    data = buildGoodsDesData(data);
    if (!TextUtils.isEmpty(data)) {
      String title = context.getResources().getString(R.string.goods_detail_text);
      loadData(context, data, title);
    }
  }

  public static void startBrowserActivity(Context context, String url, String title) {
    if (context != null && !TextUtils.isEmpty(url)) {
      Intent it = new Intent(context, BrowserActivity.class);
      it.putExtra(BrowserActivity.KEY_URL, url);
      it.putExtra(BrowserActivity.KEY_TITLE, title);
      context.startActivity(it);
    } else {
      Logger.warn("BrowserUtil",
          "[startBrowserActivity] context or url is empty.");
    }
  }
}
