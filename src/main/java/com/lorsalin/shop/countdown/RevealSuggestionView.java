/*
 * Row of three suggested goods with a "more" button, reloaded from the server while the view is
 * attached. Attaching calls loadGoods, which cancels any running GoodsLoadTask and starts a new
 * one. That task fills left, middle and right, and if attached is still set it posts
 * refreshRunnable three minutes later, which calls loadGoods again. Detaching cancels the task and
 * the queued refresh.
 */
package com.lorsalin.shop.countdown;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;
import com.util.BadgeHelper;
import com.lorsalin.shop.MainActivity;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;

import java.util.List;

public class RevealSuggestionView extends LinearLayout implements
        View.OnClickListener {

    RevealSuggestionItemView left;
    RevealSuggestionItemView middle;
    RevealSuggestionItemView right;

    private View moreButton;

    private GoodsLoadTask loadTask;

    /**
     * Last loaded list, written by GoodsLoadTask; indices 0 to 2 match left, middle and right.
     */
    List<LuckyGoods> goods;
    /**
     * Read by GoodsLoadTask to decide whether to queue the next refresh.
     */
    boolean attached;

    Runnable refreshRunnable = new RefreshRunnable(this);

    public RevealSuggestionView(Context context) {
        this(context, null);
    }

    public RevealSuggestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealSuggestionView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void openGoods(int index) {
        // The list may be null before the first load, or shorter than three, so a tap on an
        // unfilled slot does nothing.
        if (goods == null || goods.size() <= index) {
            return;
        }
        LuckyGoods goods = this.goods.get(index);
        Intent intent = new Intent();
        // A pk of zero selects LuckyItemDetailActivity and any other value selects
        // PkGoodsDetailActivity, and each screen reads the goods under its own extra key.
        if (goods.pk == 0) {
            intent.setClass(getContext(), LuckyItemDetailActivity.class);
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
        } else {
            intent.setClass(getContext(), PkGoodsDetailActivity.class);
            intent.putExtra("key_goods", goods);
        }
        getContext().startActivity(intent);

        AnalyticsTracker.trackRebateSuggestionItemClick(getContext(), index);
    }

    private void cancelRefresh() {
        // The queued refresh is removed only once a task has been created, that is after loadGoods
        // has run at least once.
        if (loadTask != null) {
            loadTask.cancel(true);
            BadgeHelper.getHandler().removeCallbacks(refreshRunnable);
        }
    }

    private void setupView(Context context) {
        inflate(context, R.layout.reveal_suggest_view_container, this);
        left = (RevealSuggestionItemView) findViewById(R.id.left);
        left.setOnClickListener(this);
        middle = (RevealSuggestionItemView) findViewById(R.id.middle);
        middle.setOnClickListener(this);
        right = (RevealSuggestionItemView) findViewById(R.id.right);
        right.setOnClickListener(this);

        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this);
    }

    public void loadGoods() {
        cancelRefresh();
        loadTask = new GoodsLoadTask(this);
        loadTask.execute();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadGoods();
        // Set after loadGoods returns but before the task's onPostExecute, which runs later on the
        // main thread, so the first result already sees attached as true.
        attached = true;
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("extra_index", 1);
            getContext().startActivity(intent);
            AnalyticsTracker.trackRebateSuggestionAllClick(getContext());
        } else if (v == left) {
            openGoods(0);
        } else if (v == middle) {
            openGoods(1);
        } else if (v == right) {
            openGoods(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRefresh();
        super.onDetachedFromWindow();
        attached = false;
    }
}
