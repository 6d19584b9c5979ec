/*
 * Guide overlay that dims the whole view and cuts a rounded hole around a highlighted area,
 * passing taps inside the hole to a SelectListener. onDraw turns highlightRect into maskRect in
 * this view's coordinates, padded on both axes and centred vertically. drawMask then builds a
 * view-sized bitmap filled with the background colour and erases maskRect from it. onTouchEvent
 * tests taps against the same maskRect.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.idyyg.tokohemat.R;

public class GuideTargetView extends View {
    private Bitmap maskBitmap;

    private Paint bitmapPaint;
    private Paint clearPaint;

    private int backgroundColor;
    private RectF maskRect = new RectF();
    private Rect highlightRect;

    private int horizontalPadding;
    private int verticalPadding;

    private SelectListener targetClickListener;

    public GuideTargetView(Context context) {
        this(context, null);
    }

    public GuideTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTargetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT removes the destination pixels wherever this paint draws, so the hole becomes
        // transparent; only the paint's alpha matters, not its colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(getResources().getColor(R.color.black));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        backgroundColor = getResources().getColor(R.color.guide_bg_color);

        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.guide_target_padding_horizontal);
        verticalPadding = getResources().getDimensionPixelOffset(R.dimen.guide_target_padding_vertical);
    }

    private void drawMask() {
        // The mask bitmap is rebuilt only when the view size differs from the current bitmap.
        if (maskBitmap != null && (maskBitmap.getWidth() == getWidth()) && (maskBitmap.getHeight() == getHeight())) {
            return;
        }
        if (maskBitmap != null) {
            // Frees the old bitmap's pixels before allocating one for the new size.
            maskBitmap.recycle();
        }
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawColor(backgroundColor);
        // The corner radius is half the view height; for example, a 200px-tall view gives a radius
        // of 100.
        int corWidth = getHeight() / 2;
        maskCanvas.drawRoundRect(maskRect, corWidth, corWidth, clearPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highlightRect != null) {
            // Subtracting getLeft() moves the x values from the parent's coordinates into this
            // view's, while the hole is centred vertically. For example, height 200, highlight
            // height 40 and vertical padding 10 give top 100-20-10 = 70 and bottom 130.
            maskRect = new RectF(highlightRect.left - getLeft() - horizontalPadding, getHeight() / 2 - highlightRect.height() / 2 - verticalPadding, highlightRect.right - getLeft() + horizontalPadding, getHeight() / 2 + highlightRect.height() / 2 + verticalPadding);
        }

        drawMask();
        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only touches inside the hole, and only with a listener set, are handled here; all others
        // go to the default View handling.
        if (maskRect.contains(x, y) && targetClickListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Consuming ACTION_DOWN makes the following ACTION_UP arrive at this view.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // After the listener fires, the UP event still falls through to
                // super.onTouchEvent.
                targetClickListener.onSelected();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTargetClickListener(SelectListener targetClickListener) {
        this.targetClickListener = targetClickListener;
    }
}
