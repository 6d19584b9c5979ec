/*
 * Single shared entry point for the start page. updatePages saves the page list from server data
 * and starts a background preload of its images. Later, getActivePage picks the first saved page
 * that is within its date range and has a cached image. loadImage then decodes that image into a
 * view and leaves the bitmap on the manager for getBitmap.
 */
package com.lorsalin.shop.startpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPageManager {
    private static StartPageManager instance = new StartPageManager();
    /**
     * Set by PageImageLoader on the main thread after each load. It is null before the first load
     * and after recycle.
     */
    Bitmap bitmap;

    /**
     * Clamps the stay to 1500–5000 ms. A null page or a stay of 800 gives 1500, 8000 gives 5000,
     * and 3000 stays 3000.
     */
    public static long clampStayDuration(StartPageInfo info) {
        long t = 1500;
        if (info != null) {
            if (info.stayDuration < 1500)
                t = 1500;
            else if (info.stayDuration > 5000)
                t = 5000;
            else
                t = info.stayDuration;
        }
        return t;
    }

    public static StartPageManager getInstance() {
        return instance;
    }

    private StartPageManager() {
    }

    public StartPageInfo getActivePage(Context context) {
        String s = PageStorage.getSavedPage(context);
        List<StartPageInfo> pageInfos = StartPageInfo.parseList(s);
        StartPageInfo target = null;
        File cacheDir = PageStorage.getImageDir(context);
        for (StartPageInfo info : pageInfos) {
            String md5Url = PageStorage.hashName((info.imageUrl));
            if (TextUtils.isEmpty(md5Url)) {
                continue;
            }
            File imageFile = new File(cacheDir, md5Url);
            // The saved list's order decides which page wins when several are active. Pages whose
            // image has not been preloaded yet are passed over.
            if (info.isActive() && imageFile.exists()) {
                target = info;
                break;
            }
        }
        return target;
    }

    public void loadImage(Context context, View imageView, View mainEntry, StartPageInfo info, View.OnClickListener listener, OnLoadListener loadListener) {
        new PageImageLoader(this, imageView, info, context, listener, mainEntry, loadListener).execute();
    }

    public void updatePages(Context context, JSONObject data) {
        if (data != null) {
            try {
                // If the "pages" array is missing, the saved list is left as it is, and the
                // preload below still runs over it.
                PageStorage.savePage(context, data.getJSONArray("pages").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        List<StartPageInfo> pageInfos = StartPageInfo.parseList(PageStorage.getSavedPage(context));
        new Thread(new PreloadTask(this, context, pageInfos)).start();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        // Only drops the reference; Bitmap.recycle is not called here.
        if (bitmap != null) {
            bitmap = null;
        }
    }
}
