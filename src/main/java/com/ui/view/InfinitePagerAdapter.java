/*
 * Wraps another PagerAdapter and adds one page after its last real page that shows a copy of page
 * 0, which lets InfiniteSlidingPager loop. The copy lives in the pager's shared loopImageView.
 * When page 0 is instantiated its view is remembered, and when the extra page is instantiated that
 * view's drawable, or a bitmap snapshot of it, is put into loopImageView and attached. Changes in
 * the wrapped adapter reach notifyDataSetChanged through AdapterDataObserver.
 */
package com.ui.view;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.util.BadgeHelper;

public class InfinitePagerAdapter extends PagerAdapter {

	final InfiniteSlidingPager pager;

	private PagerAdapter wrappedAdapter;

	/**
	 * View of real page 0, kept from its instantiation until the next trailing copy is built from
	 * it.
	 */
	private View cachedView;

	private DataSetObserver observer = new AdapterDataObserver(this);

    public InfinitePagerAdapter(InfiniteSlidingPager pager) {
        this.pager = pager;
    }

	/**
	 * An ImageView page is copied by sharing its drawable, scale type and background. Any earlier
	 * snapshot bitmap is recycled first because it is no longer displayed.
	 */
	private void showImageItem(ViewGroup container, ImageView view) {
		if (pager.loopBitmap != null) {
			pager.loopBitmap.recycle();
			pager.loopBitmap = null;
		}
		pager.loopImageView
				.setImageDrawable(view.getDrawable());
		pager.loopImageView.setScaleType(view.getScaleType());
		BadgeHelper.setBackground(pager.loopImageView, view.getBackground());
		attachLoopView(container);
	}

	/**
	 * loopImageView is detached first, because a view can have only one parent.
	 */
	private void attachLoopView(ViewGroup container) {
		ViewParent parent = pager.loopImageView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(pager.loopImageView);
		}
		container.addView(pager.loopImageView);
	}

	/**
	 * Any other view is copied by rendering its drawing cache and duplicating that bitmap, since
	 * the cache is destroyed right after, and the view's own cache setting is then restored. If no
	 * cache bitmap is produced, loopImageView keeps its previous content and is not attached.
	 */
	private void showBitmapItem(ViewGroup container) {
		boolean isDrawingCacheEnabled = cachedView.isDrawingCacheEnabled();
		cachedView.setDrawingCacheEnabled(true);
		Bitmap bitmap = cachedView.getDrawingCache();
		if (bitmap != null) {
			if (pager.loopBitmap != null) {
				pager.loopBitmap.recycle();
			}
			pager.loopBitmap = Bitmap
					.createBitmap(bitmap);
			pager.loopImageView
					.setImageBitmap(pager.loopBitmap);
			attachLoopView(container);
		}
		cachedView.destroyDrawingCache();
		cachedView
				.setDrawingCacheEnabled(isDrawingCacheEnabled);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (wrappedAdapter.getCount() == 1) {
			this.wrappedAdapter.destroyItem(container, position, object);
		} else {
			// Positions at or past the real count belong to the trailing copy, which this adapter
			// added itself and so removes itself.
			if (wrappedAdapter != null && position < wrappedAdapter.getCount()) {
				wrappedAdapter.destroyItem(container, position, object);
			} else {
				container.removeView(pager.loopImageView);
			}
		}
	}

	@Override
	public int getCount() {
		if (wrappedAdapter == null || wrappedAdapter.getCount() == 0) {
			return 0;
		}

		// For example, 3 real pages give 4, a single page gives 1 so it never loops, and no
		// adapter or 0 pages give 0.
		int beforeExtraPageNum = 0;

		// one trailing page that mirrors the first page to make the loop seamless
		int afterExtraPageNum = 1;

		if (wrappedAdapter.getCount() == 1) {
			beforeExtraPageNum = 0;
			afterExtraPageNum = 0;
		}

		return beforeExtraPageNum + wrappedAdapter.getCount()
				+ afterExtraPageNum;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		if (wrappedAdapter == null || wrappedAdapter.getCount() == 0) {
			return null;
		}

		// A single page has no copy, so every position goes straight to the wrapped adapter.
		if (wrappedAdapter.getCount() == 1) {
			return this.wrappedAdapter.instantiateItem(container, position);
		}

		if (this.wrappedAdapter != null
				&& position < this.wrappedAdapter.getCount()) {
			Object item = this.wrappedAdapter.instantiateItem(container,
					position);

			// Only a View item can be copied; other object types leave no cached source.
			if (position == 0 && item instanceof View) {
				this.cachedView = (View) item;
			}

			return item;
		} else {
			// The source is cleared after use, so the copy is only rebuilt after page 0 is
			// instantiated again. Until then the last snapshot is shown, or null if there is none.
			if (this.cachedView != null) {
				if (this.cachedView instanceof ImageView) {
					showImageItem(container, (ImageView) cachedView);
				} else {
					showBitmapItem(container);
				}
				cachedView = null;
				return this.pager.loopImageView;
			}
			// Reuses the previous copy when page 0 has not been instantiated again since.
			if (this.pager.loopImageView.getDrawable() != null) {
				attachLoopView(container);
				return this.pager.loopImageView;
			}
			return null;
		}
	}

	/**
	 * Removes the observer from the previous adapter so its changes no longer refresh this one,
	 * then recounts and redraws for the new adapter.
	 */
	public void setAdapter(PagerAdapter adapter) {
		if (this.wrappedAdapter != null) {
			this.wrappedAdapter.unregisterDataSetObserver(observer);
		}
		this.wrappedAdapter = adapter;
		this.wrappedAdapter.registerDataSetObserver(observer);
        this.notifyDataSetChanged();
	}
}
