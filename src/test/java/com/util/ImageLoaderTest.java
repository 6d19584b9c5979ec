/*
 * Tests that an avatar URL loads into an ImageView and replaces the placeholder with a 32 by 32
 * square bitmap.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Avatars load through Picasso from the image host and come out as the cropped square of the picture. */
public class ImageLoaderTest extends ShopTestBase {

    private static Bitmap bitmapOf(Drawable d) {
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void avatarReplacesThePlaceholder() {
        ImageView avatar = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.displayAvatar(avatar.getContext(), avatar, "http://img.shop.example/avatar/10001.png");
        // The wait only ends once a bitmap drawable of width 32 is shown, so a placeholder
        // drawable of another size or kind does not count.
        waitFor(() -> bitmapOf(avatar.getDrawable()) != null && bitmapOf(avatar.getDrawable()).getWidth() == 32);
        assertEquals(32, bitmapOf(avatar.getDrawable()).getHeight());
    }
}
