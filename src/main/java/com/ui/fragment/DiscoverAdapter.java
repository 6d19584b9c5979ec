/*
 * Builds the discover list from two sources: first the fixed DiscoverType entries in
 * DiscoverFragment.defaultTags, then the items in the fragment's discoverList. Every row is a
 * DiscoverItemView. Fixed rows are filled from string and drawable resources by bindItem, and
 * loaded rows by setDiscover. getItem returns null, so callers must go through the fragment's
 * lists for row content; fixed rows also carry their DiscoverType as the view tag.
 */
package com.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.Discover;
import com.idyyg.tokohemat.R;
import com.ui.view.DiscoverItemView;

class DiscoverAdapter extends BaseAdapter {
    final DiscoverFragment discoverFragment;

    DiscoverAdapter(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    /**
     * Every fixed entry sets a title, subtitle and picture and clears the tag text. SHOW_GUID gets
     * a 12.0 divider where the other two get 0.5. All of them then share the visible divider,
     * hidden tips and type tag set below the switch.
     */
    private void bindItem(DiscoverItemView view, DiscoverType type) {
        switch (type) {
            case SHOW_SHARE:
                view.setTitle(R.string.show_text);
                view.setSubTitle(R.string.show_subtitle);
                view.setPicture(R.drawable.show_share);
                view.setDividerHeight(0.5);
                view.setTagText((String) null);
                break;
            case SHOP_GUID:
                view.setTitle(R.string.shop_guid_title);
                view.setSubTitle(R.string.shop_guid_subtitle);
                view.setPicture(R.drawable.shop_guid);
                view.setDividerHeight(0.5);
                view.setTagText((String) null);
                break;
            case SHOW_GUID:
                view.setTitle(R.string.show_guid_title);
                view.setSubTitle(R.string.show_guid_subtitle);
                view.setPicture(R.drawable.show_guid);
                view.setDividerHeight(12.0);
                view.setTagText((String) null);
                break;
        }

        view.setDividerVisibility(View.VISIBLE);
        view.hideTips();
        view.setTag(type);
    }

    @Override
    public int getCount() {
        // For example, 3 default tags and 5 loaded items give 8 rows.
        return DiscoverFragment.defaultTags.length + discoverFragment.discoverList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // fixed entries come first, followed by the loaded discover items
        final DiscoverItemView itemView = convertView == null ? new DiscoverItemView(discoverFragment.getContext()) : (DiscoverItemView) convertView;
        if (position < DiscoverFragment.defaultTags.length) {
            bindItem(itemView, DiscoverFragment.defaultTags[position]);
        } else {
            Discover discover = (Discover) discoverFragment.discoverList.get(position - DiscoverFragment.defaultTags.length);
            itemView.setDiscover(discover);

            // Every loaded row except the last gets a thin visible divider. The last one hides its
            // divider but keeps the space. For example, with 3 tags and 5 items, position 7 maps
            // to index 4, the last item.
            if (position - DiscoverFragment.defaultTags.length != discoverFragment.discoverList.size() - 1) {
                itemView.setDividerHeight(0.5);
                itemView.setDividerVisibility(View.VISIBLE);
            } else {
                itemView.setDividerVisibility(View.INVISIBLE);
            }
        }

        return itemView;
    }
}
