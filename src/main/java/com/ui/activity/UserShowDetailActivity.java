/*
 * Shows one user's show post. onCreate builds the title bar, reads the show id from the intent,
 * wires the error view and starts a load task. showDetail then fills the user, goods and content
 * sections, or shows the error view when no detail came back. Sharing is hidden for shows with
 * status 2. When fromGuid is set, onResume posts the prize tips popup, anchored under the share
 * button, until tipsShown records that it appeared. Analytics page events are opened in onResume
 * and closed in onPause.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.ShowDetailObj;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.ui.view.ExceptionView;
import com.ui.view.user.PrizeTipsView;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.BadgeHelper;
import com.util.DensityUtil;
import com.util.ImageLoader;

public class UserShowDetailActivity extends TrackedActivity {

    /**
     * Page name reported to analytics: the class's simple name.
     */
    private static final String PAGE_NAME = UserShowDetailActivity.class
            .getSimpleName();

    private ExceptionView emptyView;
    private View contentScroll;
    /**
     * Id of the show to load, read from KEY_SHOW_ID; it is 0 when the extra is absent.
     */
    long showId;
    /**
     * goodsName, goodsPrice and coverImage are filled only when a non-null detail is bound, and
     * hold their defaults before that.
     */
    String goodsName;
    int goodsPrice;
    String coverImage;
    private LinearLayout userProfileLayout;
    private View shareView;
    /**
     * Set once the tips popup has been shown, so later onResume calls stop posting it.
     */
    private boolean tipsShown;
    /**
     * When true, the screen may open without a valid show id, and onResume schedules the tips
     * popup.
     */
    boolean fromGuid;
    /**
     * Starts false and is set true when the signed-in account's user id matches the show's author.
     */
    boolean isOwner = false;

    private void initViews() {
        contentScroll = findViewById(R.id.content_scroll);
        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setExceptionListener(new UserShowDetailViewListener(this));
    }

    final void showDetail(ShowDetailObj detail) {
        // A null detail is the failure case: the error view takes the place of the scroll content
        // and no bind method runs.
        if (detail == null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showError();
            contentScroll.setVisibility(View.GONE);
        } else {
            contentScroll.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            bindUserInfo(detail);
            bindGoodsInfo(detail);
            bindContent(detail);

            // Status 2 is a show still waiting for review, which is not shared yet.
            if(detail.status == 2){
                shareView.setVisibility(View.GONE);
            }else {
                shareView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();

        // With no intent there is nothing to load, so the activity finishes.
        if (intent == null) {
            finish();
        } else {
            showId = intent.getLongExtra("KEY_SHOW_ID", 0L);
            fromGuid = intent.getBooleanExtra("extra_show_guid", false);
            // A missing or non-positive id ends the screen unless fromGuid is set; for example,
            // showId 0 with fromGuid false finishes. finish() does not return early, so onCreate
            // still goes on to call initViews and loadDetail.
            if (!fromGuid && showId <= 0) {
                finish();
            }
        }
    }

    private void bindUserInfo(ShowDetailObj detail) {
        userProfileLayout = (LinearLayout) findViewById(R.id.user_profile);
        ImageView avatar = (ImageView) findViewById(R.id.image_avatar);
        TextView nick_name = (TextView) findViewById(R.id.user_nickname);
        TextView createdTime = (TextView) findViewById(R.id.created_time);

        ImageLoader.displayAvatar(this, avatar, detail.user_avatar);

        nick_name.setText(detail.user_name);
        createdTime.setText(detail.time);

        Account account = LocalDataManager.getAccount(this);
        // TextUtils.equals treats two nulls as equal, so an account with no user id matches a show
        // with no user_id.
        if (account != null && TextUtils.equals(account.getUserId(), detail.user_id)) {
            isOwner = true;
        }

        // The profile area's listener receives the whole detail object.
        userProfileLayout.setOnClickListener(new UserShowDetailUserListener(this, detail));
    }

    final void showTips() {

        // The tips call arrives with a delay after onResume, so the activity may already be
        // finishing. In that case nothing is shown and tipsShown stays false.
        if (isFinishing()) {
            return;
        }

        // The popup spans the full width and wraps its content's height; FILL_PARENT is the older
        // name for MATCH_PARENT.
        final PopupWindow popupWindow = new PopupWindow(
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        PrizeTipsView tipsView = new PrizeTipsView(this);
        // The close listener receives the popup window it belongs to.
        tipsView.setCloseClickListener(new UserShowDetailPopupListener(this, popupWindow));
        popupWindow.setContentView(tipsView);

        int negativeMarginTop = getResources().getDimensionPixelOffset(R.dimen.show_tips_margin_top);
        // The popup is anchored under shareView with the show_tips_margin_top offset as its y
        // offset, so initTitleBar must have set shareView before this runs.
        popupWindow.showAsDropDown(shareView, 0, negativeMarginTop);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Set only after the popup has actually been shown.
        tipsShown = true;

        AnalyticsTracker.trackDetailTipsShow(this);
    }

    private void bindGoodsInfo(ShowDetailObj detail) {
        TextView goods_des = (TextView) findViewById(R.id.goods_des);
        TextView goods_term = (TextView) findViewById(R.id.goods_term);
        TextView user_cost = (TextView) findViewById(R.id.winner_cost);
        TextView lucky_number = (TextView) findViewById(R.id.winner_lucky_number);
        TextView reveal_time = (TextView) findViewById(R.id.goods_date);

        goodsName = detail.goods_name;
        goodsPrice = detail.goods_price;
        goods_des.setText(String.format(getString(R.string.show_goods_desc),
                detail.goods_name));
        goods_term.setText(String.format(
                getString(R.string.winner_view_term_prefix), detail.goods_term));
        // The formatted cost string goes through Html.fromHtml, so any markup in the resource is
        // rendered rather than shown as text.
        user_cost.setText(Html.fromHtml(String.format(
                getString(R.string.winner_view_user_cost_des_text1),
                detail.user_cost)));
        // The prefix is drawn in grey #999999 and the lucky number in #ff5722, with a space at the
        // start of the second font tag.
        lucky_number.setText(Html.fromHtml(String
                .format("<font color=\"#999999\">%s</font><font color=\"#ff5722\"> %s</font>",
                        getResources().getString(R.string.winner_view_lucky_number_prefx2),
                        detail.goods_lucky_number)));

        reveal_time.setText(getString(R.string.winner_view_user_date_des_text) + " "
                + detail.goods_reveal_time);

        LinearLayout goods_info = (LinearLayout) findViewById(R.id.goods_info_layout);
        goods_info.setOnClickListener(new UserShowDetailGoodsListener(this, detail));
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_show_detail);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new UserShowDetailCloseListener(this));

        // shareView is kept as the anchor for the tips popup and is hidden later for status 2
        // shows. For this reason initTitleBar runs first in onCreate.
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        shareView = share;
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new UserShowDetailActionListener(this));
        shareView = share;
    }

    private void bindContent(ShowDetailObj detail) {
        TextView content = (TextView) findViewById(R.id.content);
        content.setText(detail.content);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.image_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An 8 dp top margin is converted to pixels, and this one params object is shared by every
        // image view added below.
        params.topMargin = DensityUtil.dpToPx(8);

        // Each image gets its own full-width view, and the first image becomes coverImage. With no
        // images, goods_cover is shown in a single view and used as the cover.
        if (detail.imgs != null && detail.imgs.length > 0) {
            for (int i = 0, len = detail.imgs.length; i < len; ++i) {
                ImageView img = new ImageView(this);
                // FIT_CENTER together with adjustViewBounds lets each view's height follow the
                // image's aspect ratio at full width.
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setAdjustViewBounds(true);
                linearLayout.addView(img, params);
                ImageLoader.displayThumb(this, img, detail.imgs[i], false);
                final String uri = detail.imgs[i];
                img.setOnClickListener(new UserShowDetailNoopListener(this));
            }
            coverImage = detail.imgs[0];
        } else {
            coverImage = detail.goods_cover;
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setAdjustViewBounds(true);
            linearLayout.addView(img, params);
            ImageLoader.displayThumb(this, img, coverImage, false);
        }
    }

    final void loadDetail() {
        // A new task is created on each call, because an AsyncTask instance can be executed only
        // once.
        new UserShowDetailLoadTask(this).execute();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_show_detail);
        // The order matters: the title bar provides shareView before any detail is shown, and
        // parseIntent sets showId before loadDetail starts the task.
        initTitleBar();
        parseIntent();
        initViews();
        loadDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
        // The popup is posted 100 ms later through BadgeHelper rather than shown directly, and
        // only while fromGuid is set and the tips have not yet appeared.
        if (fromGuid && !tipsShown) {
            BadgeHelper.postDelayed(new UserShowDetailDelayRunnable(this), 100L);
        }
    }
}
