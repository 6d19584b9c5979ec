/*
 * Wraps Picasso to load images into views or as bitmaps. The display variants fall back to a
 * default drawable or default URL when the address is empty. The sized variant appends resize
 * parameters to the URL and checks BitmapCache before loading. loadBitmap and loadAuthBitmap fetch
 * synchronously; the latter uses a one-off Picasso whose OkHttp client adds auth headers and
 * reports the outcome to an ApiResponse. Every view method returns silently when the context or
 * view is null.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.data.api.ApiResponse;
import com.data.model.Account;
import com.idyyg.tokohemat.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ImageLoader {
    /**
     * Pixel sizes from DensityUtil, fixed at class load, used by displayThumb for small and large
     * images.
     */
    static private int thumbSize = DensityUtil.dpToPx(100);
    static private int largeSize = DensityUtil.dpToPx(480);

    public static Bitmap loadBitmap(Context context, String imgUrl) {
        if(context == null || TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        try {
            // Blocking get, which Picasso rejects on the main thread. Both memory policies bypass
            // Picasso's memory cache for reading and writing, and an IOException yields null.
            return Picasso
                    .with(context)
                    .load(imgUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Bitmap loadAuthBitmap(Context context, String imgUrl, Account account) {
        return loadAuthBitmap(context, imgUrl, account, null);
    }

    public static Bitmap loadAuthBitmap(Context context, String imgUrl, Account account, ApiResponse loadListener) {
        // Returns null without touching the listener when the URL, account, user id or token is
        // missing.
        if(context == null
                || TextUtils.isEmpty(imgUrl)
                || account == null
                || TextUtils.isEmpty(account.getUserId())
                || TextUtils.isEmpty(account.getToken())) {
            return null;
        }

        // A fresh client and Picasso per call carry this account's interceptor, so the auth
        // headers go only on this call's requests and not on those of the shared Picasso.with
        // instance.
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new AuthInterceptor(account, loadListener));
        Picasso picasso = new Picasso.Builder(context)
                .downloader(new OkHttpDownloader(client))
                .build();

        Bitmap bmp;
        try {
            bmp = picasso
                    .load(imgUrl)
                    .get();

            // On success the listener gets the bitmap and status 0; the interceptor has already
            // put the HTTP response into the listener's holder.
            if(loadListener != null) {
                loadListener.data = bmp;
                loadListener.status = 0;
            }

            return bmp;

        } catch (IOException e) {
            e.printStackTrace();
            if(loadListener != null) {
                // Status 1 marks a failed load; data keeps whatever value it had.
                loadListener.status = 1;
            }
        } finally {
            // Runs before the bitmap reaches the caller, releasing the one-off Picasso on success
            // and failure alike.
            picasso.shutdown();
        }

        return null;
    }


    public static void cancelLoad(Context context, ImageView imageView) {
        if(context == null || imageView == null) {
            return;
        }

        // Cancels only requests made through the shared instance, not loadAuthBitmap's one-off
        // one.
        Picasso.with(context).cancelRequest(imageView);
    }

    public static void display(Context context, ImageView imageView, String imgUrl) {
        if(context == null || imageView == null) {
            return;
        }

        // An empty URL sets the default icon directly instead of starting a request.
        if(TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.goods_default_icon);
        }
        else {
            Picasso
                    .with(context)
                    .load(imgUrl)
                    .error(R.drawable.goods_default_icon)
                    .placeholder(R.drawable.goods_default_icon)
                    .into(imageView);
        }
    }

    public static void display(Context context, ImageView imageView, String imageUrl, int defRes) {
        if(context == null || imageView == null) {
            return;
        }

        if(TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(context.getResources().getDrawable(defRes));
        }
        else {
            Picasso.with(context)
                    .load(imageUrl)
                    .error(defRes)
                    .placeholder(defRes)
                    .into(imageView);
        }
    }

    static public void displayThumb(Context context,
                                    ImageView imageView,
                                    String imageUrl, boolean smallView) {
        // Both branches keep the aspect mode (isRatio true); smallView only chooses thumbSize over
        // largeSize.
        if(smallView) {
            ImageLoader.display(context, imageView,
                    imageUrl, thumbSize, thumbSize, true);
        }
        else {
            ImageLoader.display(context, imageView,
                    imageUrl, largeSize, largeSize, true);
        }
    }

    public static void display(Context context,
                                                ImageView imageView, String imageUrl,
                                                int width, int height,
                                                boolean isRatio) {
        display(context, imageView, imageUrl, width, height, isRatio, null);
    }

    public static void display(Context context,
                               ImageView imageView, String imageUrl,
                               int width, int height,
                               boolean isRatio, Callback callback) {
        if(context == null || imageView == null) {
            return;
        }

        String img = imageUrl;
        // Empty input falls back to a fixed default icon URL, which then goes through the same
        // resize and cache steps.
        if(TextUtils.isEmpty(imageUrl)) {
            img = "http://cdn.example/goods_default_icon_ver2.png";
        }

        // A zero width or height leaves the URL as is. Otherwise the resize parameters are joined
        // with & when a query exists, else with ?. For example, a.png?v=1 at 100 by 100 with
        // isRatio becomes a.png?v=1&imageView2/2/w/100/h/100, and isRatio false uses imageView2/1
        // instead.
        if(width != 0 && height != 0) {
            boolean hasParam = img != null && img.contains("?");
            img += hasParam ? "&" : "?";

            if(isRatio) {
                img += String.format("imageView2/2/w/%s/h/%s", width, height);
            }
            else {
                img += String.format("imageView2/1/w/%s/h/%s", width, height);
            }
        }

        // BitmapCache is keyed by the full sized URL, so the same image at another size is a
        // separate entry; a hit is shown at once and the callback is told synchronously.
        Bitmap bitmap = BitmapCache.get(img);
        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);

            if(callback != null) {
                callback.onSuccess();
            }
        }
        else {
            // The final URL is passed to CachingTransformation, and Picasso's own memory cache is
            // bypassed in both directions.
            Picasso.with(context)
                    .load(img)
                    .transform(new CachingTransformation(img))
                    .error(R.drawable.goods_default_icon)
                    .placeholder(R.drawable.goods_default_icon)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView, callback);
        }

    }

    public static void displayBanner(Context context, ImageView imageView, String imageUrl) {
        if(context == null || imageView == null) {
            return;
        }

        // An empty URL becomes null, so Picasso shows only the placeholder without starting a
        // request.
        Picasso
                .with(context)
                .load(TextUtils.isEmpty(imageUrl) ? null : imageUrl)
                .placeholder(R.drawable.goods_default_icon)
                .into(imageView, new BannerLoadCallback(imageUrl));
    }
    
    public static void displayAvatar(Context context, ImageView imageView, String imgUrl) {
    	if(context == null || imageView == null) {
            return;
        }
        // Both an empty URL and the literal text null fall back to a default avatar URL.
        if (TextUtils.isEmpty(imgUrl) || TextUtils.equals("null", imgUrl)) {
        	imgUrl = "http://cdn.example/default_avatar_ver3.png";
		}
        // The loaded image goes through AvatarTransformation, while error and placeholder use two
        // different local drawables.
        Picasso.with(context)
        .load(imgUrl)
        .error(R.drawable.default_avatar)
        .placeholder(R.drawable.default_holder_avatar)
        .transform(new AvatarTransformation())
        .into(imageView);
	}

    /**
     * 加载本地错误图片
     */
    public static void displayFallbackAvatar(Context context, ImageView imageView, String imgUrl) {
        if(context == null || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl) || TextUtils.equals("null", imgUrl)) {
            imgUrl = "http://cdn.example/default_avatar_ver3.png";
        }
        // Unlike displayAvatar, no transformation is applied and the holder avatar serves as both
        // placeholder and error image.
        Picasso.with(context).load(imgUrl).error(R.drawable.default_holder_avatar).placeholder(R.drawable.default_holder_avatar).into(imageView);
    }
}
