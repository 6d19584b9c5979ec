/*
 * Builds the header above the goods list: an auto-paging banner carousel, a one-line ticker that
 * scrolls text messages upward, a suggestion view and three tabs. Data loads start at construction
 * through two AsyncTasks. All timing runs through one main-looper Handler whose four message codes
 * call back into this class. start sets shown and posts the banner, ticker and refresh timers, and
 * stop clears shown and removes them. Callbacks that repost a timer do so only while shown is
 * true. The helper listener and task classes read and write this class's package-private fields
 * directly.
 */
package com.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.BannerMessage;
import com.data.model.ScrollingMessage;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.countdown.RevealSuggestionView;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class LuckyTopView extends LinearLayout {
    private InfiniteSlidingPager slidePager;
    private BannerPagerAdapter pagerAdapter;

    private View messageView;
    /**
     * The two ticker lines. ScrollAnimatorListener swaps these references after each scroll, so
     * scrollText2 names the line that gets the next message.
     */
    TextView scrollText1;
    TextView scrollText2;

    private TabSelectView tabSelectView;

    private RevealSuggestionView reveal;

    /**
     * Shared with the pager adapter and replaced by LoadBannersTask on a successful load.
     */
    List<BannerMessage> banners = new ArrayList<BannerMessage>();

    private Handler handler = new BannerHandler(this, Looper.getMainLooper());

    /**
     * loadConfig overwrites both intervals in milliseconds. bannerIntervalMs paces the ticker, not
     * the banner pager.
     */
    private int bannerIntervalMs = 5000;

    private long refreshIntervalMs = 600000; // 10 minutes

    /**
     * A value of 0 makes the first refreshScrollingMessages call pass shouldRefresh.
     */
    private volatile long lastRefreshTime = 0;

    /**
     * True from the start of an animation until its midpoint rotation or its end, so the queue
     * rotates once per scroll.
     */
    boolean animating = false;
    ValueAnimator animator;
    int bannerIndex = -1;

    ScrollingMessage currentMessage;
    ScrollingMessageQueue scrollQueue = new ScrollingMessageQueue(this);

    static final int MSG_BANNER_SHOW = 0xff01;
    
    static final int MSG_SCROLL_SHOW = 0xff02;
    
    static final int MSG_INIT_BANNER = 0xff03;
    
    static final int MSG_REFRESH_SCROLL = 0xff04;
    
    /**
     * Gates rescheduling, so timers repost themselves only between start and stop.
     */
    boolean shown;
    
    public LuckyTopView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.lucky_list_top_view_layout, this);
        loadConfig();
        messageView = findViewById(R.id.message);
        messageView.setOnClickListener(messageClickListener);
        scrollText1 = (TextView) findViewById(R.id.text_1);
        scrollText2 = (TextView) findViewById(R.id.text_2);
        reveal = (RevealSuggestionView) findViewById(R.id.reveal_suggest);
        initBannerPager();

        initTabs();

        loadData();
    }

    /**
     * Preference values are taken as seconds. A non-positive stay becomes 5 and a non-positive
     * interval becomes 600; both are then scaled to ms, e.g. a stay of 8 gives 8000.
     */
    private void loadConfig() {
        bannerIntervalMs = AppPrefs.getScrollingStay(getContext());
        refreshIntervalMs = AppPrefs.getScrollingInterval(getContext());
        if (bannerIntervalMs <= 0) {
            bannerIntervalMs = 5;
        }

        if (refreshIntervalMs <= 0) {
            refreshIntervalMs = 600;
        }

        refreshIntervalMs *= 1000;
        bannerIntervalMs *= 1000;
    }

    private boolean shouldRefresh() {
        return System.currentTimeMillis() - lastRefreshTime >= refreshIntervalMs;
    }

    private void initBannerPager() {
        pagerAdapter = new BannerPagerAdapter(this, getContext());
        pagerAdapter.setBanners(banners);
        slidePager = (InfiniteSlidingPager) findViewById(R.id.slide_pager);
        slidePager.setPagerAdapter(pagerAdapter);
        slidePager.setOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * Replaces any running animator with a 500 ms animator from 0 to 1 and writes the queue head
     * into scrollText2. The caller must start the new animator.
     */
    private void startScrollAnimation() {
        if (animator != null) {
            animator.cancel();
        }

        animator = new ValueAnimator();
        animator.setFloatValues(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ScrollAnimatorUpdateListener(this));

        animator.addListener(new ScrollAnimatorListener(this));

        showScrollMessage();

    }

    /**
     * When the queue is empty this does nothing and posts no next tick. LoadScrollingMessagesTask
     * calls it again once messages arrive.
     */
    final void onScrollTick() {
        if (!scrollQueue.isEmpty()) {
            startScrollAnimation();
            animator.start();

            if (shown) {
            	scheduleScrollTick();
            }
        }
    }

    private void scheduleScrollTick() {
        // Removing first keeps at most one pending message of this code, so repeated calls don't
        // stack timers.
        handler.removeMessages(MSG_SCROLL_SHOW);
        handler.sendEmptyMessageDelayed(MSG_SCROLL_SHOW, bannerIntervalMs);
    }

    final void scheduleRefresh() {
        handler.removeMessages(MSG_REFRESH_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_SCROLL, refreshIntervalMs);
    }

    private void cancelRefresh() {
        handler.removeMessages(MSG_REFRESH_SCROLL);
    }

    private void cancelScrollTick() {
        if (animator != null) {
            animator.cancel();
        }
        handler.removeMessages(MSG_SCROLL_SHOW);
    }

    final void nextBanner() {
        if (slidePager != null && pagerAdapter != null && banners != null && !banners.isEmpty()) {
            int size = banners.size();
            // A single banner is not moved, but the timer is still reposted below. With 3 banners,
            // index 2 wraps to 0.
            if (size > 1) {
                bannerIndex++;
                if (bannerIndex >= size) {
                    bannerIndex = 0;
                }
                slidePager.setCurrentItem(bannerIndex, true);

                BannerMessage banner = banners.get(bannerIndex);
                AnalyticsTracker.trackBannerShow(getContext(), banner.img);
            }
        }
        if (shown) {
	        scheduleBannerTick();
        }
    }
    
    /**
     * Rebinds the adapter to the current list and jumps to bannerIndex without animation.
     */
    final void refreshBanners() {
        if (slidePager != null && pagerAdapter != null && banners != null && !banners.isEmpty()) {
            pagerAdapter.setBanners(banners);
            slidePager.setPagerAdapter(pagerAdapter);
            slidePager.setCurrentItem(bannerIndex, false);

            if (shown) {
            	scheduleBannerTick();
            }
        }
    }

    final void scheduleBannerTick() {
        handler.removeMessages(MSG_BANNER_SHOW);
        handler.sendEmptyMessageDelayed(MSG_BANNER_SHOW, 5000);
    }
    
    final void cancelBannerTick() {
    	handler.removeMessages(MSG_BANNER_SHOW);
    }

    private void initTabs() {
        tabSelectView = (TabSelectView) findViewById(R.id.tab_select_view);
        tabSelectView.setTabs(new int[]{R.string.btn_hot, R.string.btn_new, R.string.btn_easy}, R.color.text_red_color, R.color.text_black_color, R.dimen.normal_content_size_level_6, R.dimen.normal_content_size_level_6);
        tabSelectView.setDividerVisibility(VISIBLE);
    }

    private void showScrollMessage() {
        if (!scrollQueue.isEmpty()) {
            ScrollingMessage current = scrollQueue.getCurrent();
            if (!TextUtils.isEmpty(current.content)) {
                scrollText2.setText(Html.fromHtml(current.content));
            } else {
                scrollText2.setText("");
            }
        }
    }

    /**
     * 轮播消息
     */
    final void refreshScrollingMessages() {
        // The pending refresh is dropped because LoadScrollingMessagesTask posts the next one when
        // it finishes. lastRefreshTime is set before the request, so calls within the interval are
        // skipped, e.g. a second call 5 minutes later with a 10-minute interval.
        if (shouldRefresh()) {
            handler.removeMessages(MSG_REFRESH_SCROLL);
            lastRefreshTime = System.currentTimeMillis();
            new LoadScrollingMessagesTask(this).execute();
        }
    }

    /**
     * 广告条
     */
    final void loadBanners() {
    	handler.removeMessages(MSG_INIT_BANNER);
        new LoadBannersTask(this).execute();
    }

    private void loadData() {
        // Runs from the constructor while shown is false, so neither load posts a timer until
        // start is called.
        loadBanners();

        refreshScrollingMessages();
    }

    public void start() {
        // shown is set before scheduling so that the callbacks keep reposting.
        shown = true;
        scheduleBannerTick();
        scheduleScrollTick();
        scheduleRefresh();
        reveal.loadGoods();
    }

    public void stop() {
    	shown = false;
    	cancelBannerTick();
    	cancelScrollTick();
    	cancelRefresh();
    }

    public void setOnItemSelectListener(TabSelectListener listener) {
        tabSelectView.setOnItemSelectListener(listener);
    }

    public void setSelect(int position) {
        tabSelectView.select(position);
    }

    View.OnClickListener bannerClickListener = new BannerClickListener(this);

    private OnClickListener messageClickListener = new ScrollMessageClickListener(this);
}
