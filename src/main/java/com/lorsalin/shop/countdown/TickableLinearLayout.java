/*
 * LinearLayout that registers itself with TickManager only while it is attached, visible and not
 * paused, and unregisters when any of these stops holding. Subclasses override update for the work
 * done on each tick and call setPaused to start or stop ticking. Repeated registration does no
 * harm, because TickManager ignores a hash it already holds and removing an absent one has no
 * effect.
 */
package com.lorsalin.shop.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TickableLinearLayout extends LinearLayout implements Tickable {

    /**
     * True keeps the view unregistered even while it is attached and visible.
     */
    protected boolean paused;

    public TickableLinearLayout(Context context) {
        this(context, null);
    }

    public TickableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickableLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void update() {
    }
    
    public void setPaused(boolean flag) {
        this.paused = flag;
        if (paused) {
            TickManager.getInstance().removeListener(this);
        } else {
            TickManager.getInstance().addListener(this);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paused) {
            TickManager.getInstance().addListener(this);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        TickManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state that is not visible, invisible or gone alike, unregisters the view; becoming
        // visible again registers it only when it is not paused.
        if (visibility != VISIBLE) {
            TickManager.getInstance().removeListener(this);
        } else {
            if (!paused) {
                TickManager.getInstance().addListener(this);
            }
        }
    }
    
}
