/*
 * Shows the user's own shows in a pull-to-refresh list, with a tips header and an empty or error
 * view. All loading goes through loadPage, which cancels any running MyShowLoadTask and starts a
 * new one. That task writes shows and page back into this view's package-private fields and
 * updates the adapter. Pulling down, calling refresh, or pressing the empty view's confirm button
 * loads page 1, while pulling up asks for page + 1.
 */
package com.ui.view.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.api.PageListener;
import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.R;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.adapter.UserShowAdapter;
import com.ui.view.ExceptionView;

import java.util.List;

public class MyShowHistoryView extends LinearLayout{
    
    PullToRefreshListView listView;
    ExceptionView emptyView;
    UserShowAdapter adapter;
    
    /**
     * Stays null until the first non-empty load. The adapter is therefore built with null and
     * receives the real list later through setShows.
     */
    List<UserShowObj> shows;
    
    private MyShowItemListener itemListener = null;
    private MyShowLoadTask loadTask = null;
    /**
     * Last page merged into the list. A pull-up requests page + 1.
     */
    int page = 1;
    private PageListener pageCallback = new MyShowPageCallback(this);
    public MyShowHistoryView(Context context){
    	super(context);
    	setupView(context);
    }
    
    void loadPage(int page){
        // Cancelling the old task first means it does not run onPostExecute, so a slower earlier
        // request cannot overwrite the list after a newer one.
        if(loadTask != null){
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new MyShowLoadTask(this);
        loadTask.setCallback(pageCallback);
        loadTask.setPage(page);
        loadTask.execute();
    }

    private void setupView(Context context){
		inflate(context, R.layout.my_show_history_view_layout, this);
		initViews();
    }

    private void initViews(){
        TextView tipsView = (TextView)findViewById(R.id.tips);
        Spanned s = Html.fromHtml(getResources().getString(R.string.my_show_list_top_tips_string));
        tipsView.setText(s);

        int imageSize = getResources().getDimensionPixelSize(R.dimen.show_tips_image_size);
    	Drawable d = getResources().getDrawable(R.drawable.show_share);
    	// setCompoundDrawables draws nothing without bounds, so the icon is sized here to the
    	// show_tips_image_size dimension.
    	d.setBounds(0, 0, imageSize, imageSize);
        tipsView.setCompoundDrawables(d  , null, null, null);
        tipsView.setOnClickListener(new TipsClickListener(this));
        
    	listView = (PullToRefreshListView)findViewById(R.id.list_view);
    	listView.setOnRefreshListener(new MyShowRefreshListener(this));
    	
        initEmptyView();
        listView.setEmptyView(emptyView);
        adapter = new UserShowAdapter(getContext(), shows);
        listView.setAdapter(adapter);
    }

    private void initEmptyView(){
        emptyView = (ExceptionView)findViewById(R.id.emptyView);
    	emptyView.setExceptionListener(new MyShowEmptyListener(this));
    }
    
    
    /**
     * 刷新数据
     */
    public void refresh(){
    	loadPage(1);
    }
    
    public void setOnItemClickListener(MyShowItemListener listener){
    	this.itemListener = listener;
    	// Relies on adapter having been created in initViews during construction.
    	adapter.setItemClickListener(this.itemListener);
    }

}
