/*
 * Shows a list of UserShowObj items as UserShowItemView2 rows. A row view is made only when there
 * is none to recycle; otherwise convertView is cast and reused, so the list must only hold views
 * of that type. setShows replaces the list without notifying, a null list counts as zero rows, and
 * each getView call sets the row's data again.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.data.model.show.UserShowObj;
import com.ui.view.UserShowItemView2;

import java.util.List;

public class UserShowAdapter2 extends BaseAdapter {
    private Context context;
    private List<UserShowObj> shows;

    public UserShowAdapter2(Context context) {
        this.context = context;
    }

    public void setShows(List<UserShowObj> shows) {
        this.shows = shows;
    }

    @Override
    public int getCount() {
        return shows == null ? 0 : shows.size();
    }

    @Override
    public Object getItem(int position) {
        return shows == null ? 0 : shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserShowItemView2 view = null;
        if (convertView == null) {
            view = new UserShowItemView2(context);
        } else {
            view = (UserShowItemView2) convertView;
        }
        view.setData(shows.get(position));
        return view;
    }
}
