/*
 * Shows a pull-to-refresh list of user show posts, with an ExceptionView as its empty view.
 * loadForUser stores the user id and loads from cursor 0. loadShows cancels any running
 * LuckyShowLoadTask before starting a new one with the given cursor and the shared page callback,
 * so only the latest load remains. The package-visible fields are left open to the helper classes,
 * which each receive this view.
 */
package com.ui.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.data.api.PageListener;
import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.R;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.UserShowAdapter2;
import com.ui.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

public class LuckyShowListView extends LinearLayout {

    ExceptionView emptyView;

    PullToRefreshListView listView;

    UserShowAdapter2 adapter;

    /**
     * Created once in initViews and handed to the adapter.
     */
    List<UserShowObj> items;

    private LuckyShowLoadTask loadTask = null;

    private PageListener loadCallback = new LuckyShowPageListener(this);

    /**
     * userId is set by loadForUser before the first load.
     */
    long userId;
    int activeCode;

    private View rootView;

    public LuckyShowListView(Context context) {
        super(context);
        setup(context);
    }

    public LuckyShowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public LuckyShowListView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        rootView               = inflate(context, R.layout.all_user_show_list_view, this);
        initViews();
    }

    /**
     * logId is the cursor handed to the task; loadForUser passes 0 to start from the beginning.
     */
    final void loadShows(long logId) {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LuckyShowLoadTask(this);
        loadTask.setCallback(loadCallback);
        loadTask.setCursor(logId);
        loadTask.execute();
    }

    public void loadForUser(long userId) {
        this.userId = userId;
        loadShows(0L);
    }

    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        listView.setOnRefreshListener(new LuckyShowRefreshListener(this));

        // The empty view must be looked up before it is registered with the inner ListView below.
        initEmptyView();

        ((ListView)listView.getRefreshableView()).setEmptyView(emptyView);

        adapter = new UserShowAdapter2(getContext());
        items   = new ArrayList<>();
        adapter.setShows(items);

        listView.setAdapter(adapter);

    }

    private void initEmptyView() {
        emptyView = (ExceptionView) rootView.findViewById(R.id.emptyView);
        // Starts visible before any load has run.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setExceptionListener(new LuckyShowExceptionListener(this));
    }

    public void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }
}
