/*
 * Wraps a ListView as the list inside PullToRefreshListView, which it receives at construction and
 * consults for the footer view and empty-view handling. Drawing and touch dispatch catch
 * IndexOutOfBoundsException. setAdapter adds the parent's footer at most once. setEmptyView hands
 * the view to the parent, which can pass it back through setEmptyViewInternal.
 */
package com.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView wrapped by PullToRefreshListView. Empty view requests are routed
 * to the parent, and the parent's footer view is added once when an adapter
 * is set.
 */
public class InternalListView extends ListView implements EmptyViewAccessor {

	final PullToRefreshListView parent;
    /**
     * Guards the footer so that repeated setAdapter calls do not add it a second time.
     */
    private boolean addedFooter = false;
    
    public InternalListView(PullToRefreshListView pull_to_refresh_listview,Context context, AttributeSet attrs) {
        super(context, attrs);
        parent=pull_to_refresh_listview;
    }
    
	@Override
	protected void dispatchDraw (Canvas canvas) {
		// An IndexOutOfBoundsException raised while drawing the list is printed and dropped
		// instead of propagating.
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// If touch dispatch throws IndexOutOfBoundsException, the event is reported as not
		// handled.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return false;
	}

    @Override
    public void setAdapter(ListAdapter adapter) {
    	if (parent.footerView!=null&&!addedFooter) {
			this.addFooterView(parent.footerView,null,false);
			addedFooter=true;
    	}
    	super.setAdapter(adapter);
    }

    @Override
    public void setEmptyView(View emptyView) {
    	parent.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }

}
