/*
 * Assembles the goods detail screen from one Bundle. The constructor inflates the layout and wires
 * the image pager, the indicator and the share button. bind then stores the bundle, fills the
 * title, badge, progress and status button, and calls the helpers for winner, timer, user panel,
 * history, user show and start time in turn. Work that finishes elsewhere returns through two
 * main-looper handlers: UiHandler refreshes images or the user panel, and TimerHandler ticks the
 * countdown. Detaching cancels the winner task, empties both handlers' queues and stops observing.
 */
package com.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.ActivityInfo;
import com.data.model.Goods;
import com.data.model.LocalDataManager;
import com.data.model.UserGoodsHistory;
import com.data.model.UserGoodsInfo;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.DensityUtil;
import com.util.ShareUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Detail page for one goods activity, filled from a Bundle by bind. Status codes used here: 1
 * in progress, 2 last-minute countdown, 3 and above awaiting or revealed, 4 revealed with winner
 * data in the bundle. Observes UserInfoHelper while attached.
 */
public class LuckyItemDetailView extends LinearLayout implements Observer {

    private ViewPager pager;

    private ViewPagerAware indicator;

    private ImagePagerAdapter adapter;

    /**
     * Copied from the bundle in bind and handed to the winner view for status 4.
     */
    private int targetAmount = 0;
    /**
     * Set by loadImages and read by refreshImages when UiHandler runs it on the main thread.
     */
    private String[] imageUrls = null;

    private View shareButton;

    /**
     * Message 0 refreshes images and message 1 refreshes the user panel. Both run on the main
     * looper, whichever thread posts them.
     */
    private Handler uiHandler = new UiHandler(this, Looper.getMainLooper());

    public LuckyItemDetailView(Context context) {
        super(context);
        initView(getContext());
    }

    private LinearLayout userInfoLayout;
    private UserInfoView userInfoView;

    private LinearLayout lastDetailLayout;
    private LinearLayout userShowLayout;

    TextView timerText;

    /**
     * Set from the bundle id in bind. It is the key TimerHandler uses to read RemainingTimeCache,
     * and it is also passed to the winner view.
     */
    String activityId;
    private long remainMs = 0;

    /**
     * Only status 2 starts the countdown. The first tick comes 20 ms later, and TimerHandler then
     * reschedules itself until the time runs out.
     */
    private void startTimer(int status) {
        if (status == 2) {
            timerHandler.sendEmptyMessageDelayed(MSG_TIMER, 20);
        }
    }

    /**
     * Message code shared with TimerHandler, which acts on this code only.
     */
    final static int MSG_TIMER = 0xff;
    private final Handler timerHandler = new TimerHandler(this, Looper.getMainLooper());

    private void initView(Context context) {
        inflate(context, R.layout.lucky_item_detail_view, this);

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is created once here, and refreshImages reuses it unless it is missing.
        adapter = new ImagePagerAdapter(this, getContext());
        pager.setAdapter(adapter);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        ((ViewPagerAware)indicator).setViewPager(pager);
        CirclePageIndicator indicator1 = (CirclePageIndicator) indicator;
        indicator1.setFillColor(getResources().getColor(R.color.dot_selected_color));
        indicator1.setStrokeColor(getResources().getColor(R.color.detail_circle_color));
        // Radius and spacing are given in dp and converted to pixels.
        indicator1.setRadius(DensityUtil.dpToPx(3.5));
        indicator1.setSpacing(DensityUtil.dpToPx(5));
        indicator1.setPaintStyle(Paint.Style.STROKE);

        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Without a stored account this shares the goods through startPurchase. With an account it
     * takes the coupon path through requestLogin.
     */
    final void onShare() {
        Account account = LocalDataManager.getAccount(getContext());
        if (account == null) {
            startPurchase();
        } else {
            requestLogin();
        }
    }

    /**
     * Does nothing until bind has stored args.
     */
    private void startPurchase() {
        if (args != null) {
            int unitPrice = args.getInt("price");
            boolean isFreeCost = false;
            // A unit price of 0 marks the share as free-cost.
            if (unitPrice == 0) {
                isFreeCost = true;
            }
            String latestActivityId = args.getString("latest_id");

            String goodsId = args.getString("id");
            int status = args.getInt("status");
            int activityTerm = args.getInt("term");
            String goodsName = args.getString("name");
            // Drops a term prefix from the name. For "12期: Phone", indexOf gives 2, and 2+3 = 5 is
            // less than the length of 11, so the name becomes substring(5), "Phone". The check
            // requires at least one character after the cut.
            int dotOffset = goodsName.indexOf("期:");
            if(dotOffset!=-1&&dotOffset+3<goodsName.length()){
                goodsName=goodsName.substring(dotOffset+3);
            }
            String goodsImageUrl = args.getString("cover");

            // Owner only when a stored account's id equals the bundle uid; with no account this
            // stays false.
            boolean isOwner = false;
            Account account = LocalDataManager.getAccount(getContext());
            if (account != null) {
                String goodsUserId = args.getString("uid");
                isOwner = TextUtils.equals(goodsUserId, account.getUserId());
            }

            String url = ShareUtil.buildGoodsDetailLink(getContext(), goodsId, unitPrice, activityTerm, status, isOwner);
            // Status 1 shares as in progress and status 2 as countdown. Every other value,
            // including 0, 3 and 4, takes the revealed share.
            if (status == 1) {
                // 进行中
                ShareUtil.shareGoodsInProgress(getContext(), goodsName, latestActivityId, goodsImageUrl, isFreeCost, url, "LuckyItemDetailActivity");
            } else if (status == 2) {
                // 进入最后一分钟
                ShareUtil.shareGoodsInCountDown(getContext(), goodsName, latestActivityId, goodsImageUrl, isFreeCost, url, "LuckyItemDetailActivity");
            } else {
                // 已开奖
                ShareUtil.shareGoodsRevealed(getContext(), goodsName, latestActivityId, goodsImageUrl, isFreeCost, isOwner, url, "LuckyItemDetailActivity");
            }
            AnalyticsTracker.trackShareClick(getContext(), "LuckyItemDetailActivity");
        }
    }

    private void requestLogin() {
        // ShareCouponCallback receives the url from ShareUtil and performs the actual share.
        ShareUtil.shareRedEnvelope(getContext(), new ShareCouponCallback(this));
    }

    /**
     * Runs from UiHandler on the main thread. It hands the adapter the latest urls and tells the
     * pager to redraw, and does nothing before loadImages has stored urls.
     */
    final void refreshImages() {
        if (imageUrls != null) {
            if (adapter == null) {
                adapter = new ImagePagerAdapter(this, getContext());
            }
            adapter.setImageUrls(imageUrls);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Status 4 builds the winner view directly from bundle fields. Status 1 fetches the latest
     * winner for the goods in the background. Any other status leaves the winner area as it is.
     */
    private void bindWinner() {
        int status = args.getInt("status");
        if (status == 4) {
            LinearLayout winnerLayout = (LinearLayout) findViewById(R.id.winner_layout);
            // Cleared first, so a repeated bind replaces the winner view instead of stacking a
            // second one.
            winnerLayout.removeAllViews();
            WinnerView winnerView = new WinnerView(getContext());

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            winnerLayout.addView(winnerView, lp);
            String avatar = args.getString("avatar");
            String nickName = args.getString("nick_name");
            String uid = args.getString("uid");
            String time = args.getString("time");
            int buyCount = args.getInt("winner_cost");
            String addr = args.getString("addr");
            String luckyNumber = args.getString("lucky_number");
            int level=args.getInt("level");
            String levelIcon=args.getString("level_icon");
            winnerView.setData(avatar, nickName, addr, uid, buyCount, time, luckyNumber, activityId, targetAmount, false, level, levelIcon);
        } else if (status == 1) {
            // The goods id is read as an int and widened to long for the task.
            long goodsId = args.getInt("gid");
            loadWinner(goodsId);
        }
    }

    /**
     * The timer row is visible only for status 2 and hidden for 1 and for 3 or more; status 0 or
     * below leaves its visibility unchanged.
     */
    private void bindTimer() {
        int status = args.getInt("status");
        LinearLayout timerLayout = (LinearLayout) findViewById(R.id.timer_layout);
        if (status == 1) {
            // 进行中
            timerLayout.setVisibility(View.GONE);
        } else if (status == 2) {
            // 最后一分钟
            timerLayout.setVisibility(View.VISIBLE);
        } else if (status >= 3) {
            // 待开奖，已开奖
            timerLayout.setVisibility(View.GONE);
        }

        // timerText must be looked up before startTimer, because TimerHandler writes to it on
        // every tick.
        timerText = (TextView) findViewById(R.id.time_text);
        remainMs = args.getLong("remain_ms");
        startTimer(status);

        Button btnCal = (Button) findViewById(R.id.btn_calculate_detail);
        btnCal.setOnClickListener(new CalculateClickListener(this));
    }


    /**
     * Each call adds a new panel to the layout and makes it the one refreshUserInfo fills.
     * ActionCallback routes the panel's login click to actionListener.
     */
    private void bindUserInfo() {
        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        userInfoView = new UserInfoView(getContext(), new ActionCallback(this));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        userInfoLayout.addView(userInfoView, lp);
        refreshUserInfo();
    }

    /**
     * Built from bundle fields and the cached UserInfo. It is skipped until both the panel and
     * args exist, because an update can arrive before bind.
     */
    final void refreshUserInfo(){
        if (userInfoView != null && args != null) {
            UserInfo userInfo = LocalDataManager.getUserInfo(getContext());

            // The panel is fed a history assembled here instead of fetched. It holds the user's
            // number count and numbers from the bundle, plus this activity's term, id, goods name,
            // price and unit.
            UserGoodsHistory userGoodsHistory = new UserGoodsHistory();
            UserGoodsInfo userGoodsInfo = new UserGoodsInfo();
            userGoodsInfo.numCount = args.getInt("myNumberCount");
            userGoodsInfo.numbers = args.getStringArray("myNumbers");
            userGoodsHistory.ownInfo = userGoodsInfo;
            ActivityInfo info = new ActivityInfo();
            Goods goods = new Goods();
            goods.name = args.getString("name");
            info.term = args.getInt("term");
            info.id = args.getString("id");
            info.goods = goods;
            info.price = args.getInt("price");
            info.unit = args.getInt("unit");
            userGoodsHistory.activityInfo = info;

            userInfoView.bind(userInfo, userGoodsHistory);
        }
    }

    private void bindLastDetail() {
        lastDetailLayout = (LinearLayout) findViewById(R.id.last_detail);
        lastDetailLayout.setOnClickListener(new HistoryClickListener(this));
    }

    private void bindUserShow() {
        userShowLayout = (LinearLayout) findViewById(R.id.user_show_detail);
        userShowLayout.setOnClickListener(new UserShowClickListener(this));
        // The row is only ever hidden here, never shown, so with the flag on it keeps the
        // visibility the layout gives it.
        if(!AppPrefs.isRealToLuckyCoin(getContext())){
            userShowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the start time cut at its first dot: "10:00:05.123" becomes "10:00:05". A missing
     * value, or one that starts with a dot such as ".5", leaves array[0] or startTime empty, and
     * the description keeps its previous text.
     */
    private void bindStartTime() {
        String startTime = args.getString("start_time");
        TextView detailTextView = (TextView) findViewById(R.id.current_des_text);
        if (startTime == null) {
            startTime = new String();
        } else {
            String[] array = startTime.split("\\.");
            if (array[0] != null) {
                startTime = array[0];
            }
        }
        if (startTime != null && !startTime.isEmpty()) {
            detailTextView.setText(String.format(getResources().getString(R.string.start_time), startTime));
        }
    }

    /**
     * Stored only by bind with a non-null bundle. startPurchase and refreshUserInfo check it for
     * null, while the bind helpers and the click listeners attached there read it directly.
     */
    Bundle args;

    /**
     * Called by ActionCallback on the panel's login click; it may stay null, and then the click
     * does nothing.
     */
    OnActionListener actionListener;

    /**
     * The current winner load. loadWinner cancels the previous one before starting another, and a
     * cancelled AsyncTask does not deliver its result to onPostExecute.
     */
    WinnerLoadTask winnerLoadTask;

    public void cancelTask() {
        if (winnerLoadTask != null) {
            winnerLoadTask.cancel(true);
        }
    }

    public void loadWinner(long goodsId) {
        cancelTask();
        winnerLoadTask = new WinnerLoadTask(this, goodsId);
        winnerLoadTask.execute();
    }

    /**
     * Splits the comma-separated imgs value, so "a.jpg,b.jpg" gives two pages. The refresh is
     * posted as message 0 rather than run here. An empty or missing value keeps the previous urls.
     */
    public void loadImages(Bundle intent) {
        String goodsImageUrl = intent.getString("imgs");
        if (!TextUtils.isEmpty(goodsImageUrl)) {
            String[] imageUrlArray = goodsImageUrl.split(",");
            imageUrls = imageUrlArray;
            uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Replaced on every bind, and cleared by TimerHandler after it fires once at zero.
     */
    OnFinishListener finishListener = null;

    /**
     * A null bundle only swaps the finish listener, and everything else keeps its previous state.
     */
    public void bind(Bundle args, OnFinishListener listener) {
        finishListener = listener;
        if (args != null) {
            this.args = args;
            activityId = this.args.getString("id");
            targetAmount = this.args.getInt("target_amount");
            TextView titleTextView = (TextView) findViewById(R.id.title_text);
            loadImages(this.args);

            int unitPrice = this.args.getInt("price");
            int unit = this.args.getInt("unit");
            int isResell=this.args.getInt("is_resell");
            ImageView iconBadgeView=(ImageView)findViewById(R.id.icon_badge);
            BadgeHelper.setBadge(getContext(),iconBadgeView,unit,unitPrice,isResell);
            //设置附加信息
            TextView extraDesc=(TextView)findViewById(R.id.extra_desc);
            String extraDescStr=this.args.getString("star_desc");
            if(TextUtils.isEmpty(extraDescStr)){
                extraDesc.setVisibility(GONE);
            }else{
                extraDesc.setVisibility(VISIBLE);
                extraDesc.setText(extraDescStr);
            }


            String goodsName = this.args.getString("name");

            // 处理进度条显示
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            int targetAmount = this.targetAmount;
            int currentAmount = this.args.getInt("current_amount");

            Button statusButton = (Button) findViewById(R.id.status);

            // 处理进度条状态显示
            int status = this.args.getInt("status");
            LinearLayout progressTextLayout = (LinearLayout) findViewById(R.id.progress_text_layout);
            // Past status 1 the progress bar and its text are hidden.
            if (status > 1) {
                progressBar.setVisibility(View.GONE);
                progressTextLayout.setVisibility(View.GONE);
            } else {
                // Percent filled, guarded against a zero target. With 30 of 120 the ratio is 0.25,
                // so the bar shows 25; with a target of 0 it shows 0.
                progressBar.setProgress((int) (100 * (targetAmount != 0 ? (float) currentAmount / targetAmount : 0)));
                progressBar.setVisibility(View.VISIBLE);
                progressTextLayout.setVisibility(View.VISIBLE);

                TextView priceText = (TextView) findViewById(R.id.price_text);
                String priceHtmlTemplate = getResources().getString(R.string.main_item_progress_all_text);
                String priceRemainingHtmlTemplate = getResources().getString(R.string.main_item_progress_last_text);
                priceText.setText(Html.fromHtml(String.format(priceHtmlTemplate, targetAmount)));
                TextView progressText = (TextView) findViewById(R.id.progress_text);
                // The remaining amount is target minus current, which is 90 in that example.
                progressText.setText(Html.fromHtml(String.format(priceRemainingHtmlTemplate, (targetAmount - currentAmount))));
            }

            String status_text = null;
            // Statuses outside 1 to 4 skip the switch, so they keep this ongoing background and a
            // null status text.
            Drawable buttonDrawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ongoing);
            switch (status) {
                case 1:
                    status_text = getResources().getString(R.string.status_ongoing);
                    buttonDrawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ready);
                    break;
                case 2:
                case 3:
                    status_text = getResources().getString(R.string.status_pre_finished);
                    buttonDrawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ongoing);
                    break;
                case 4:
                    status_text = getResources().getString(R.string.status_finished);
                    buttonDrawable = getResources().getDrawable(R.drawable.detail_btn_status_bg_ongoing);
                    break;
            }
            // The status text is drawn in its own light colour ahead of the goods name.
            titleTextView.setText(Html.fromHtml(String.format("<font color=\"#f8f8f8\">%s</font>  %s", status_text, goodsName)));
            statusButton.setText(status_text);
            statusButton.setBackgroundDrawable(buttonDrawable);
            statusButton.setVisibility(View.VISIBLE);

            // Every helper reads this.args, so they run only after it has been stored above.
            bindWinner();
            bindTimer();
            bindUserInfo();
            bindLastDetail();
            bindUserShow();
            bindStartTime();
        }
    }

    public void setEmpty(boolean show) {
        // Shown when there are no buyers to list, and hidden otherwise.
        LinearLayout layout = (LinearLayout) findViewById(R.id.no_buy_user_layout);
        if (show) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observing starts on attach and stops on detach, so user info updates reach only a view
        // that is in a window.
        UserInfoHelper.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the winner load and drops pending ticks and refreshes, so none of them run after
        // the view leaves its window.
        cancelTask();
        timerHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        UserInfoHelper.getInstance().deleteObserver(this);
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UserInfoHelper) {
            uiHandler.sendEmptyMessage(1);
        }
    }
}
