/*
 * Draws a row of page dots for a ViewPager. setViewPager registers this view as a page-change
 * listener and as an observer of the pager's current adapter. Page selection updates currentPage
 * and redraws, and adapter changes trigger a new measure. onMeasure sizes the view for the dots
 * and the gaps between them, and onDraw centres the row in the padded area. Radius and spacing
 * setters request layout, while colour and style setters only redraw.
 */
package com.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.util.DensityUtil;

/**
 * One circle per page of the ViewPager in a centred row; the current page's circle is filled
 * with the fill colour, the others drawn in the stroke colour with the paint style set.
 */
public class CirclePageIndicator extends View implements ViewPagerAware {

    /**
     * Paint for the dots of pages that are not current; the constructor sets its style to STROKE.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults of 3 dp radius and 4 dp spacing, converted to pixels.
     */
    private int radius = DensityUtil.dpToPx(3);
    private int spacing = DensityUtil.dpToPx(4);
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    /**
     * Index of the filled dot; it is not clamped to the page count.
     */
    private int currentPage;

    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setPaintStyle(Paint.Style style) {
        pagePaint.setStyle(style);
        invalidate();
    }

    /**
     * The pager's adapter must be set first; its changes redraw the row.
     */
    @Override
    public void setViewPager(ViewPager pager) {
        // Old pager and adapter are detached first so they no longer drive this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(pagesObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // The adapter is read once here, so an adapter set later is not observed, although
        // getPageCount reads the current one each time.
        observedAdapter = viewPager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(pagesObserver);
        }
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 5 pages, radius 6, spacing 8, no padding gives 60 + 32 + 2 = 94 px.
        int width = getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * spacing + 2;
        // Example: radius 6 and no padding gives 14 px.
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius + 2;
        // resolveSize keeps an exact size from the parent and caps ours at an at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Without a pager, an adapter or pages, nothing is drawn.
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        float startX = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A stroked circle is drawn inside the radius so all circles have the same size.
        float pageRadius = radius;
        if (pagePaint.getStyle() != Paint.Style.FILL) {
            // A stroke straddles its path, so shrinking by half its width keeps the outer edge at
            // radius.
            pageRadius -= pagePaint.getStrokeWidth() / 2f;
        }
        for (int i = 0; i < count; i++) {
            // Centres step by diameter plus spacing; example: 7, 21, 35 for radius 6 and spacing
            // 8.
            float cx = startX + i * (2 * radius + spacing);
            if (i == currentPage) {
                // The current page always uses the full radius and the fill paint.
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                canvas.drawCircle(cx, cy, pageRadius, pagePaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page changes the drawing; scroll offsets are ignored, so the dot jumps
        // instead of sliding.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
