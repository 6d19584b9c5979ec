/*
 * Picasso transformation: crops the source to a centred square, then paints that square through a
 * clamped BitmapShader as a circle onto a new bitmap, leaving the corners empty.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the picture to the largest centred circle, for avatars.
 */
public class AvatarTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: 300x200 gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the source to be recycled when a different bitmap is returned.
        // createBitmap can return the source itself when the crop covers all of it, and then it
        // must stay alive.
        if (square != source) {
            source.recycle();
        }

        // Some bitmaps report a null config; ARGB_8888 keeps an alpha channel for the transparent
        // corners.
        Bitmap.Config config = square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap circle = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        square.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso adds this key to its cache key. Every instance behaves the same, so one fixed
        // key is enough.
        return "avatar_circle";
    }
}
