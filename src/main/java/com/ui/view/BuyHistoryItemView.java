/*
 * Shows one purchase-history row for a goods activity: picture, title, progress, remaining count,
 * the user's purchase count, and either a waiting status, winner details or an expiry note. The
 * constructors inflate the layout and cache the child views; bind then fills them from a
 * UserGoodsHistory, and updateStatus sets which parts are visible for the activity status. onClick
 * reads the stored history to open the goods detail, the purchased-number list or the winner's
 * user page, so bind must run before any of these views is clicked. A non-null userId switches the
 * labels to their other-user variants when it does not match the logged-in account.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.R;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.UserNumberListActivity;
import com.ui.user.UserCenterActivity;
import com.util.ImageLoader;
import com.util.IntentUtil;

public class BuyHistoryItemView extends LinearLayout implements View.OnClickListener {
    
    private ImageView goodsPicture;
    
    private TextView titleView;
    
    private ProgressBar progressBar;
    
    private TextView remainderView;

    private TextView buyMoreButton;
    
    private TextView buyCountView;
    
    private TextView myNumberButton;
    
    private TextView statusView;
    
    private View winnerLayout;
    
    private TextView winnerNickname;
    
    private TextView winnerLuckyNumber;
    
    private TextView winnerBuyCount;
    
    private TextView announcedTimeView;
    
    // 奖品过期时显示
    private TextView expireView;
    
    /**
     * Set by bind and read by onClick to build each navigation intent.
     */
    private UserGoodsHistory history;
    
    /**
     * Null unless bind was given a user. When set, it keeps the buy button visible for status 1
     * even at price 0, and it is copied into history.uid when the number list opens.
     */
    private String userId;
    
    public BuyHistoryItemView(Context context) {
        this(context, null);
    }

    public BuyHistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so setupView runs exactly once per instance.
     */
    public BuyHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }
    
    /**
     * Caches every child view that bind and updateStatus use, and sets the own-history default
     * labels that bind may later replace.
     */
    private void setupView(Context context) {
        inflate(context, R.layout.buy_history_item, this);
        goodsPicture = (ImageView) findViewById(R.id.goods_picture);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        remainderView = (TextView) findViewById(R.id.remainder_title);
        buyMoreButton = (TextView) findViewById(R.id.buy_more);
        buyMoreButton.setOnClickListener(this);
        buyMoreButton.setText(getResources().getString(R.string.buy_more));
        buyCountView = (TextView) findViewById(R.id.buy_count);
        myNumberButton = (TextView) findViewById(R.id.my_number);
        myNumberButton.setOnClickListener(this);
        myNumberButton.setText(getResources().getString(R.string.check_my_number));
        statusView = (TextView) findViewById(R.id.status);
        winnerLayout = findViewById(R.id.winner);
        winnerNickname = (TextView) findViewById(R.id.winner_nickname);
        winnerLuckyNumber = (TextView) findViewById(R.id.winner_lucky_number);
        winnerBuyCount = (TextView) findViewById(R.id.winner_buy_count);
        announcedTimeView = (TextView) findViewById(R.id.announced_time);
        expireView = (TextView) findViewById(R.id.expire);
    }
    
    /**
     * 根据状态更新UI
     * @param status 状态
     * @param price 价格
     */
    public void updateStatus(int status, int price) {
        // Each handled status sets all five toggled views, so a recycled row loses its previous
        // state. Status 1 shows progress and maybe the buy button, 2 adds the status line, 4 swaps
        // progress for the winner panel, and 8 adds the expiry note. Any other value leaves
        // visibility as it was. Example: status 1 with price 0 and a null userId hides the buy
        // button.
        if (status == 1) {
            statusView.setVisibility(View.GONE);
            winnerLayout.setVisibility(View.GONE);
            if (price > 0 || userId != null) {
                buyMoreButton.setVisibility(View.VISIBLE);
            } else {
                buyMoreButton.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.VISIBLE);
            expireView.setVisibility(View.GONE);
        } else if (status == 2) {
            statusView.setVisibility(View.VISIBLE);
            winnerLayout.setVisibility(View.GONE);
            buyMoreButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            expireView.setVisibility(View.GONE);
        } else if (status == 4) {
            statusView.setVisibility(View.GONE);
            winnerLayout.setVisibility(View.VISIBLE);
            buyMoreButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            expireView.setVisibility(View.GONE);
        } else if (status == 8){
            statusView.setVisibility(View.GONE);
            winnerLayout.setVisibility(View.GONE);
            buyMoreButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            expireView.setVisibility(View.VISIBLE);
        }
    }
        
    public void bind(UserGoodsHistory src, String userId) {
        // A null history is ignored, and the row keeps whatever it showed before.
        if (src == null) {
            return;
        }
        history = src;
        this.userId = userId;
        // The label swap happens when no account is stored or the account's id differs from
        // userId. A matching id keeps the default "buy more" and "my number" labels.
        if (userId != null) {
            String buyLabel = getResources().getString(R.string.follow_buy);
            Account account = LocalDataManager.getAccount(this.getContext());
            if (account != null) {
                if (!TextUtils.equals(userId, account.getUserId())) {
                    buyMoreButton.setText(buyLabel);
                    setCheckText(getResources().getString(R.string.check_user_number));
                }
            } else {
                buyMoreButton.setText(buyLabel);
                setCheckText(getResources().getString(R.string.check_user_number));
            }
        }
        int status = src.activityInfo.status;
        // updateStatus runs first; the sold-out branch below can then hide the buy button even
        // where status 1 showed it.
        updateStatus(status, src.activityInfo.price);
        
        String pic = src.activityInfo.goods.cover;
        String title = src.activityInfo.goods.name;
        ImageLoader.display(this.getContext(), goodsPicture, pic);
        titleView.setText(title);
        Resources resources = getResources();
        int currentCount = src.activityInfo.currentAmount;
        int totalCount = src.activityInfo.targetAmount;
        // Example: target 120 with 45 sold shows 75 remaining in the highlight colour, formatted
        // into the count string together with the total.
        if (currentCount < totalCount) {
            String count = resources.getString(R.string.goods_count_format);
            String contString = String.format("<font color=\"#ff5722\">%s</font>", (totalCount - currentCount));
            count = String.format(count, totalCount, contString);
            remainderView.setText(Html.fromHtml(count));
        } else {
            String count = resources.getString(R.string.total_count_needed);
            count = String.format(count, totalCount);
            remainderView.setText(Html.fromHtml(count));
            buyMoreButton.setVisibility(View.GONE);
        }
        
        int userHistoryCount = src.ownInfo.numCount;
        String buyCount = resources.getString(R.string.format_buy_count);
        buyCount = String.format(buyCount, String.format("<font color=\"#ff5722\">%s</font>", userHistoryCount));
        buyCountView.setText(Html.fromHtml(buyCount));
        
        // Integer percentage, truncated: 45 of 120 gives 37. A total of 0 gives 0.
        int progress = totalCount != 0 ? (currentCount * 100) / totalCount : 0;
        progressBar.setProgress(progress);
        
        // The waiting status line is filled on every bind, but updateStatus shows it only for
        // status 2.
        String endTimeString = String.format(resources.getString(R.string.buy_status_format), 
                String.format("<font color=\"#ff5722\">%s</font>", resources.getString(R.string.buy_status_waiting)));
        statusView.setText(Html.fromHtml(endTimeString));
        
        // 过期提示
        String expireString = String.format(resources.getString(R.string.expired_message), userHistoryCount);
        // The expiry note reuses the user's own purchase count and is visible only for status 8.
        expireView.setText(expireString);
        
        // Winner fields are filled only for status 4. Other statuses leave earlier values in the
        // hidden winner panel, and only this branch makes the nickname clickable.
        if (status == 4) {
            // 显示中奖信息
            String nickName = src.winner.nickName;
            String userName = resources.getString(R.string.format_winner_name);
            String format = String.format(userName, nickName);
            String addr = src.winner.addr;
            winnerNickname.setText(Html.fromHtml(format));
            winnerNickname.setOnClickListener(this);
            String luckyNumberHtml = String.format("<font color=\"#ff5722\">%s</font>", src.activityInfo.luckyNumber);
            String luckyNumberString = String.format(resources.getString(R.string.format_winner_number), luckyNumberHtml);
            winnerLuckyNumber.setText(Html.fromHtml(luckyNumberString));
            int winnerCount = src.winner.numCount;
            String winnerCountString = String.format(resources.getString(R.string.format_buy_count), 
                    String.format("<font color=\"#ff5722\">%s</font>", winnerCount));
            winnerBuyCount.setText(Html.fromHtml(winnerCountString));
            
            String time = src.winner.time;
            // getString applies the winner's time string as the format argument.
            String announcedTimeString = getContext().getString(R.string.format_close_time, time);
            announcedTimeView.setText(announcedTimeString);
        }
    }

    @Override
    public void onClick(View v) {
        // Buy more opens the detail screen with a LuckyGoods that carries only the activity id.
        if (v == buyMoreButton) {
            // 去购买详情页面
            Intent intent = new Intent(getContext(), LuckyItemDetailActivity.class);
            LuckyGoods model = new LuckyGoods();
            model.id = history.activityInfo.id;
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", model);
            getContext().startActivity(intent);
        } else if (v == myNumberButton) {
            // 查看我的号码页面（UserNumberListActivity）
            if (userId != null) {
                // This writes the uid into the bound history object itself before it is passed to
                // the number list.
                history.uid = userId;
            }
            IntentUtil.startActivityWithExtra(getContext(), UserNumberListActivity.class, history);
        } else if (v == winnerNickname) {
            // 去用户中心页面
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            // The user page receives the winner's nickname, avatar and uid taken from the bound
            // history.
            intent.putExtra("UserCenterActivity.KEY_USER_NAME", history.winner.nickName);
            intent.putExtra("UserCenterActivity.KEY_USER_AVATAR", history.winner.avatar);
            intent.putExtra("UserCenterActivity.KEY_USER_ID", history.winner.uid);
            getContext().startActivity(intent);
        }
    }
    
    /**
     * Replaces the label of the number button; bind uses it for histories that belong to another
     * user.
     */
    public void setCheckText(String text) {
        if (myNumberButton != null) {
            myNumberButton.setText(text);
        }
    }
}
