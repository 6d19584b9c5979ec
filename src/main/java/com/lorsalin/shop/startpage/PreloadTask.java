/*
 * Runs on a background thread to bring the image cache in line with the given pages. Each page
 * image missing from the cache folder is downloaded and saved under its URL hash. Then any file
 * not named by a current page is deleted.
 */
package com.lorsalin.shop.startpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.util.FileUtil;
import com.util.ImageLoader;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PreloadTask implements Runnable {
    final StartPageManager manager;
    final Context context;
    final List pages;

    PreloadTask(StartPageManager manager, Context context, List pages) {
        this.manager = manager;
        this.context = context;
        this.pages = pages;
    }

    @Override
    public void run() {
        File imageDir = PageStorage.getImageDir(context);
        Set<String> cachedFileNames = new HashSet<String>();
        for (Object obj : pages) {
            StartPageInfo info = (StartPageInfo) obj;
            String md5Url = PageStorage.hashName(info.imageUrl);
            if (TextUtils.isEmpty(md5Url))
                continue;
            File cacheFile = new File(imageDir, md5Url);
            // Files already in the cache are neither downloaded again nor checked.
            if (!cacheFile.exists()) {
                Bitmap bitmap = ImageLoader.loadBitmap(context, info.imageUrl);
                if (bitmap != null)
                    FileUtil.saveBitmap(cacheFile, bitmap);
            }
            // Every page with a URL is recorded, whether cached or not, so its file survives the
            // sweep below.
            cachedFileNames.add(md5Url);
        }

        // File.list returns null when the folder does not exist or cannot be read, for instance
        // before any image has been saved.
        String[] staleCaches = imageDir.list(new StaleFileFilter(this, cachedFileNames));
        if (staleCaches != null) {
            for (String stale : staleCaches) {
                File toBeDeleted = new File(imageDir, stale);
                FileUtil.delete(toBeDeleted);
            }
        }
    }
}
