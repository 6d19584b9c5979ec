/*
 * Forwards each change or invalidation reported by a wrapped adapter to the owning
 * InfinitePagerAdapter, so the looping pager recounts and redraws its pages.
 */
package com.ui.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

	final InfinitePagerAdapter owner;

	AdapterDataObserver(InfinitePagerAdapter infinitePagerAdapter) {
		owner = infinitePagerAdapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		owner.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		owner.notifyDataSetChanged();
	}
}
