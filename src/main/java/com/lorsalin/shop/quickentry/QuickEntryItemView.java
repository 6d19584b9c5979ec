/*
 * Builds one quick-entry cell with an icon, a title and a red-dot tips badge keyed by the entry's
 * command. bind fills it from a QuickEntry, and QuickContainer calls it again when it reuses the
 * view. A click runs the command, records analytics and starts QuickEntryClickTask.
 */
package com.lorsalin.shop.quickentry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;
import com.lorsalin.shop.message.CommandUtil;
import com.util.AnalyticsTracker;
import com.util.ImageLoader;

public class QuickEntryItemView extends FrameLayout implements View.OnClickListener {
	/**
	 * Null until bind is first called; clicks before that do nothing.
	 */
	private QuickEntry entry;
	
    /**
     * 标题
     */
    private TextView title;
    
    /**
     * 角标
     */
    TipsView tips;
    
    /**
     * 图标
     */
    private ImageView icon;
    
    public QuickEntryItemView(Context context) {
        this(context, null);
    }

    public QuickEntryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickEntryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }
    
    private void setupView(Context context){
    	inflate(context, R.layout.quick_item_view, this);
    	title = (TextView) findViewById(R.id.title);
    	tips = (TipsView) findViewById(R.id.tips);
    	icon = (ImageView) findViewById(R.id.image);
    	tips.setTipsType(TipsType.RED_DOT);
    	setOnClickListener(this);
    }
    
    /**
     * QuickContainer calls this before a view goes into its reuse pool.
     */
    public void clearTips(){
    	tips.clearTips();
    }
    
    public void bind(QuickEntry entry){
    	this.entry = entry;
		ImageLoader.displayFallbackAvatar(getContext(), icon, entry.icon);
    	title.setText(entry.title);
    	// Clearing before the new key is set keeps a reused view from showing the badge of its
    	// previous entry.
    	tips.clearTips();
    	tips.setTipsKey(entry.command);
    }

	@Override
	public void onClick(View v) {
		if(entry != null){
			CommandUtil.handleCommandWithSource(getContext(), entry.command, entry.title);
			// Badge visibility is read before QuickEntryClickTask starts, so it records whether
			// the dot was showing at the moment of the tap.
			AnalyticsTracker.trackQuickEntryDoc(getContext(), entry.title, entry.command, tips.getVisibility() == View.VISIBLE);
			Account account = LocalDataManager.getAccount(getContext());
			AnalyticsTracker.trackQuickEntryLogin(getContext(), entry.title, account != null);
			QuickEntryClickTask task = new QuickEntryClickTask(this, getContext(), entry.command);
	        task.execute();
		}
	}
}
