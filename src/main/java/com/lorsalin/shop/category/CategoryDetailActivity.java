/*
 * Lists the goods of one category in a pull-to-refresh list and animates a tapped item flying into
 * the cart button. The title and category id arrive as intent extras, both on creation and through
 * onNewIntent; each arrival resets paging and starts a load. CategoryDetailLoadTask,
 * DetailRefreshListener and DetailEmptyCallback share the paging state (page, goodsList) with this
 * activity. Those listeners set page to 0 before a fresh load, or leave it unchanged to fetch the
 * next page. When a clicked item passes the cart check, a temporary flyImage is placed over it.
 * FlyUpdateListener moves, fades and shrinks that image on each frame, and FlyAnimatorListener
 * removes it when the animation ends.
 */
package com.lorsalin.shop.category;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.activity.CartActivity;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.util.AnalyticsTracker;
import com.util.ViewRectUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends TrackedActivity implements View.OnClickListener, GoodsClickCallback {

    // ===========================================================
    // Fields
    // ===========================================================

    PullToRefreshListView listView;

    /**
     * Parent frame that hosts the temporary fly image; both animation rectangles are measured
     * relative to it.
     */
    FrameLayout rootFrame;
    private TextView titleView;
    private View backView;

    private View shareView;
    private TipsView tipsView;
    private ImageView shareImage;

    EmptyHintView footerView;
    ExceptionView emptyView;

    private String title;
    /**
     * Stays -1 when the intent carries no category id.
     */
    long categoryId = -1;

    /**
     * Last page loaded; loadGoods asks for page + 1, so 0 means start again from the first page.
     */
    int page;

    GoodsAdapter adapter;
    List<LuckyGoods> goodsList = new ArrayList<LuckyGoods>();

    private CategoryDetailLoadTask loadTask;

    /**
     * Overlay for the fly animation, created on demand and set back to null by FlyAnimatorListener
     * when the animation ends.
     */
    ImageView flyImage;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        initViews();

        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void initViews() {
        rootFrame = (FrameLayout) findViewById(R.id.frame);

        titleView = (TextView) findViewById(R.id.title);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        shareView = findViewById(R.id.share);
        shareView.setOnClickListener(this);
        // INVISIBLE, unlike GONE, keeps the button's place in the layout, and its image is still
        // measured as the fly target.
        shareView.setVisibility(View.INVISIBLE);

        shareImage = (ImageView) findViewById(R.id.share_image);
        shareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping));

        tipsView = (TipsView) findViewById(R.id.tips_view);
        tipsView.setTipsType(TipsType.DIGEST);
        tipsView.setTextColor(getResources().getColor(R.color.text_red_color));
        tipsView.setTipsBackground(R.drawable.tips_background_2);
        tipsView.setTipsKey("cart");

        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new DetailEmptyCallback(this));

        adapter = new GoodsAdapter(this, this);

        footerView = new EmptyHintView(this);

        listView = (PullToRefreshListView) findViewById(R.id.detail);
        listView.setEmptyView(emptyView);
        ((ListView)listView.getRefreshableView()).addFooterView(footerView);
        ((ListView)listView.getRefreshableView()).setSelector(R.color.translucent_color);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new DetailRefreshListener(this));

    }

    /**
     * Resets page and clears goodsList before loading, so a new intent never appends to the
     * previous category's goods; a null intent is ignored.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            title = intent.getStringExtra("extra_title");
            categoryId = intent.getLongExtra("extra_category_id", -1);
            page = 0;
            goodsList.clear();

            // An empty or missing title leaves the title view's current text in place.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            loadGoods();
        }
    }

    /**
     * Cancels the in-flight task so an older page can't arrive after a newer one, then requests
     * page + 1. For example, page 0 loads page 1 and page 2 loads page 3; callers that want a
     * restart set page to 0 first.
     */
    final void loadGoods() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        int nextPage = page + 1;
        loadTask = new CategoryDetailLoadTask(this, nextPage);
        loadTask.execute();
    }

    @Override
    public void onClick(View view) {
        if (view == backView) {
            finish();
        }else if(view == shareView){
            startActivity(new Intent(this,CartActivity.class));
        }
    }


    @Override
    public void onItemClicked(View view, LuckyGoods goods) {

        // A nonzero result from the cart limit check ends the click here, with no animation and no
        // tracking.
        int ret = CartDataManager.checkCartLimit(CartDataManager.getInstance().getCartItems(), goods
                .id, goods.unit);
        if (ret != 0) {
            return;
        }

        Rect startRect = ViewRectUtil.getRelativeRect(rootFrame, view);
        Rect endRect = ViewRectUtil.getRelativeRect(rootFrame, shareImage);
        // If either rectangle can't be measured against rootFrame, the animation is skipped.
        if (startRect == null || endRect == null) {
            return;
        }

        // Reuse an overlay left from an animation that hasn't finished by moving it to the new
        // start position; otherwise create one the size of the clicked view.
        if (flyImage == null) {
            flyImage = new ImageView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(startRect.width(), startRect
                    .height());
            layoutParams.leftMargin = startRect.left;
            layoutParams.topMargin = startRect.top;
            rootFrame.addView(flyImage, layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flyImage.getLayoutParams();
            layoutParams.leftMargin = startRect.left;
            layoutParams.topMargin = startRect.top;
            rootFrame.updateViewLayout(flyImage, layoutParams);
        }

        // Prefer the clicked view's own drawable; when the view is not an ImageView, or has no
        // drawable, fall back to a snapshot from its drawing cache.
        Drawable drawable = null;
        if(view instanceof ImageView) {
            drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                flyImage.setImageDrawable(drawable);
            }
        }
        if (drawable == null){
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            flyImage.setImageBitmap(bitmap);
        }

        // Reset all transforms, since a reused overlay may still hold the last frame of a previous
        // animation.
        flyImage.setTranslationX(0);
        flyImage.setTranslationY(0);
        flyImage.setScaleX(1.0f);
        flyImage.setScaleY(1.0f);
        flyImage.setAlpha(1.0f);

        // The value runs from 1 to 0 over 500 ms; FlyUpdateListener uses it for scale and alpha
        // and to work out the translation.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(500);

        // The rectangles are passed as (endRect, startRect), so the listener's fromRect is the
        // cart button and its toRect is the clicked item.
        animator.addUpdateListener(new FlyUpdateListener(this,endRect,startRect));

        animator.addListener(new FlyAnimatorListener(this));

        animator.start();

        // Tracking is reached only when the cart check passes and both rectangles were measured.
        AnalyticsTracker.trackCategoryAddToCartClick(this, title, goods.name);
    }

}
