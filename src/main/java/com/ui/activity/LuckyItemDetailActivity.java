/*
 * Shows one lucky goods item. The launching intent supplies a LuckyGoods and some display flags.
 * onCreate then builds the title bar, a pull-to-refresh list with a detail header and a load-more
 * footer, an empty view and two guide overlays, and starts a GoodsDetailLoadTask. The extras
 * bundle is never assigned by this class's own methods, yet it drives the bottom bar and the buy
 * dialog; joinGoods and onAddToCartClicked do nothing while it is null. Participation records are
 * fetched page by page with RecordsLoadTask and kept in records, and at most one task of each kind
 * is held at a time, with both cancelled in onStop.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.api.PageListener;
import com.data.model.LocalDataManager;
import com.data.model.CartItem;
import com.data.model.LuckyGoods;
import com.data.model.RecordsInfo;
import com.data.model.UserGoodsHistory;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.share.ShareManager;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.user.LoginActivity;
import com.ui.view.BuyToolBar;
import com.ui.view.BuyToolBarListener;
import com.ui.view.EmptyHintView;
import com.ui.view.ExceptionView;
import com.ui.view.GuideTargetView;
import com.ui.view.LuckyItemDetailView;
import com.ui.view.NextTermView;
import com.ui.view.OnFinishListener;
import com.ui.view.user.BuyCountDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * show the detail of a lucky item
 */
public class LuckyItemDetailActivity extends TrackedActivity
        implements BuyToolBarListener {

    private static final String TAG = LuckyItemDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys; readIntent reads each of them, and KEY_DATA must carry a serializable
     * LuckyGoods or the activity finishes.
     */
    public static final String KEY_SHOW_BUY_DLG = "LuckyItemDetailActivity.KEY_SHOW_BUY_DLG";

    public static final String KEY_SHOW_CART_DLG = "LuckyItemDetailActivity.KEY_SHOW_CART_DLG";

    public static final String KEY_SHOW_NEWEST_DETAIL = "LuckyItemDetailActivity.KEY_SHOW_NEWEST_DETAIL";

    public static final String KEY_DATA = "LuckyItemDetailActivity.KEY_DATA";

    public static final String KEY_FROM_ORDER = "LuckyItemDetailActivity.KEY_FROM_ORDER";

    LuckyGoods goods = null;

    boolean showBuyDlg = false;

    boolean showNewestDetail = false;

    boolean showCartDlg = false;

    /**
     * -1 means the intent carried no KEY_FROM_ORDER value; any other value is reported to
     * analytics as the order origin.
     */
    int fromOrder = -1;

    boolean destroyed = false;

    /**
     * Held so cancelRecordsTask can stop a running detail load before a new one starts or when the
     * activity stops.
     */
    private GoodsDetailLoadTask recordsTask = null;

    private RecordsLoadTask joinTask = null;

    ExceptionView emptyView;

    EmptyHintView loadMoreFooter;

    PullToRefreshListView listView;

    LinearLayout goodsDetailLayout;

    LuckyItemDetailView headerView;

    RecordsAdapter listAdapter;

    BuyCountDialog buyDialog;

    /**
     * Page counter for records paging, starting at 1.
     */
    int pageNumber = 1;

    private PageListener joinListener = new ItemDetailPageListener(this);

    OnFinishListener recordsListener = new ItemDetailLoadMoreListener(this);

    /**
     * Accumulated participation records; removeDuplicateRecords replaces this list with a new one
     * rather than editing it in place.
     */
    List<RecordsInfo> records = new ArrayList<>();

    int sessionFlag;

    View guide1Top;
    View guide1Bottom;
    View guide2Top;
    View guide2Bottom;
    private ViewGroup activityRoot;
    private View nextView;
    private View iknowView;
    private GuideTargetView computeTargetView;
    View guideComputeContainer;
    View guideProgressContainer;
    private GuideTargetView progressTargetView;

    Observer dataObserver = new ItemDetailObserver(this);
    private FrameLayout bottomFrame;
    Bundle extras;

    /**
     * show the dialog to buy goods with specific count
     */
    private void showBuyDialog(int mode) {
        // All values come from extras, so this method needs extras to be non-null; missing keys
        // read as 0.
        int singlePrice = extras.getInt("price");
        int unitCount = extras.getInt("unit");
        int totalAmount = extras.getInt("target_amount");
        int joinedAccounts = extras.getInt("current_amount");
        int buyLimit = extras.getInt("buy_limit");
        int myNumberCount = extras.getInt("myNumberCount");

        // The dialog and its quantity callback are built on the first call only; later calls reuse
        // them and just refresh the data and mode.
        if (buyDialog == null) {
            buyDialog = new BuyCountDialog(this, 2);
            buyDialog.setListener(new BuyQuantityCallback(
                    LuckyItemDetailActivity.this, unitCount, totalAmount, joinedAccounts, singlePrice));
        }

        int maxCount = 0;
        // Free goods are capped by the per-user limit, paid goods by the amount still open. For
        // example, buy_limit 3 with myNumberCount 1 gives 2, while target_amount 100 with
        // current_amount 40 gives 60.
        if (singlePrice == 0) {
            // for free goods
            maxCount = buyLimit - myNumberCount;
        } else {
            // for paid goods
            maxCount = totalAmount - joinedAccounts;
        }

        buyDialog.setData(totalAmount, joinedAccounts, unitCount, singlePrice, maxCount);

        // Mode 1 comes from showSingleBuy (buy now) and mode 2 from showMultiBuy (add to cart).
        buyDialog.setMode(mode);

        if (!buyDialog.isShowing()) {
            buyDialog.show();
        }
    }

    final void startJoinTask(int page, String goodsId) {
        // Cancelling first keeps a single records request in flight, so pages from an older
        // request cannot arrive after a newer one.
        cancelJoinTask();

        joinTask = new RecordsLoadTask(this, goodsId);
        joinTask.setPage(page);
        joinTask.setQuery(joinListener);
        joinTask.execute();
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        // Flags default to false when absent, so a plain launch shows no dialog.
        showBuyDlg = intent.getBooleanExtra(KEY_SHOW_BUY_DLG, false);
        showCartDlg = intent.getBooleanExtra(KEY_SHOW_CART_DLG, false);
        showNewestDetail = intent.getBooleanExtra(KEY_SHOW_NEWEST_DETAIL, false);
        fromOrder = intent.getIntExtra(KEY_FROM_ORDER, -1);


        try {
            // goods is overwritten only by a non-null extra, so on onNewIntent an intent without
            // KEY_DATA keeps the previously shown goods.
            LuckyGoods obj = (LuckyGoods) intent.getSerializableExtra(KEY_DATA);
            if (obj != null) {
                goods = (LuckyGoods) obj;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (fromOrder != -1) {
            AnalyticsTracker.trackDetailFromOrder(this, String.valueOf(fromOrder));
        }

        // Without goods there is nothing to show, so the activity finishes.
        if (goods == null) {
            finish();
            return;
        }
    }

    /**
     * reload goods detail information
     *
     * @param listener callback when the reload finished
     */
    void startRecordsTask(OnFinishListener listener) {
        // Replaces any running detail load; the listener is told when the new one finishes.
        cancelRecordsTask();

        recordsTask = new GoodsDetailLoadTask(this, listener);
        recordsTask.execute();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.goods_detail_title);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new ItemDetailCloseListener(this));

        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.VISIBLE);
        // The share slot is reused as a home button, with its icon swapped below.
        share.setOnClickListener(new ItemDetailGoHomeListener(this));

        ImageView sharePicture = (ImageView) findViewById(R.id.share_image);
        sharePicture.setImageResource(R.drawable.ic_home);
    }

    private void initList() {
        listAdapter = new RecordsAdapter(this);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setOnRefreshListener(new ItemDetailPullListener(this));
        listView.setOnItemClickListener(new ItemDetailUserClickListener(this));

        loadMoreFooter = new EmptyHintView(this);
        // The footer is attached once and hidden until a load-more state needs it.
        loadMoreFooter.hide();
        ((ListView)listView.getRefreshableView()).addFooterView(loadMoreFooter);
    }

    final void refreshHeader() {
        // Any previous header is removed first so repeated refreshes leave exactly one header in
        // the list.
        if (headerView != null && listView != null) {
            ((ListView)listView.getRefreshableView()).removeHeaderView(headerView);
            headerView = null;
        }

        headerView = new LuckyItemDetailView(this);

        headerView.setOnActionListener(new ItemDetailRetryCallback(this));
        // Older Android versions reject addHeaderView once an adapter is set, so the adapter is
        // detached, the header added, then the adapter reattached.
        listView.setAdapter(null);
        ((ListView)listView.getRefreshableView()).addHeaderView(headerView);
        listView.setAdapter(listAdapter);
    }

    private void initEmptyView() {
        goodsDetailLayout = (LinearLayout) findViewById(R.id.goods_detail_layout);
        // The detail layout stays hidden and the empty view visible until the detail load reports
        // back.
        goodsDetailLayout.setVisibility(View.GONE);

        emptyView = (ExceptionView) findViewById(R.id.emptyView);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setExceptionListener(new ItemDetailEmptyListener(this));
    }

    final void joinGoods() {
        AnalyticsTracker.trackDetailClickBuy(this);

        if (extras != null) {
            // Logged-in users get the buy dialog directly; others are sent to login with request
            // code 111, and onActivityResult schedules a retry for any result.
            if (LocalDataManager.getAccount(this) != null) {
                showSingleBuy();
                AnalyticsTracker.trackDetailBuyShowDialog(this);
            } else {
                AnalyticsTracker.trackDetailBuyOpenLogin(this);
                AnalyticsTracker.trackLoginDetailBuy(this);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 111);
            }
        }
    }

    final void showSingleBuy() {
        showBuyDialog(1);
    }

    final void showMultiBuy() {
        showBuyDialog(2);
    }

    final void refreshBottomBar() {
        if (bottomFrame == null) {
            bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame);
        }
        // The bar is rebuilt from scratch on each call, so old buttons and listeners are dropped.
        bottomFrame.removeAllViews();

        int status = extras.getInt("status");
        int singlePrice = extras.getInt("price");
        int buyLimit = extras.getInt("buy_limit");

        // When status is 1, paid goods (price above 0) get the full BuyToolBar and free goods get
        // a single button; any other status shows the next-term area instead.
        if (1 == status) {
            if (singlePrice > 0) {
                BuyToolBar barView = new BuyToolBar(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                bottomFrame.addView(barView, params);

                barView.setBarClickListener(this);
            } else {
                int myNumberCount = extras.getInt("myNumberCount");

                int activeCode = extras.getInt("active_code");
                Button actionButton = new Button(this);
                actionButton.setTextColor(getResources().getColor(R.color.global_background_color));
                BadgeHelper.applyBackground(actionButton, getResources().getDrawable(R.drawable.red_gray_state));
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.normal_content_size_level_5));

                // When activeCode allows sharing: 0 numbers gives a free-buy button; 1 number with
                // buy_limit 1 gives share-to-buy-again; 1 number with buy_limit above 1 gives
                // buy-again; anything else disables the button. For example, myNumberCount 2 and
                // buy_limit 5 falls into the last case and is disabled.
                if (UserGoodsHistory.canShare(activeCode)) {
                    if (myNumberCount == 0) {
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.shop_detail_free_buy);
                        actionButton.setOnClickListener(new ItemDetailClickListener(this));
                    } else if (myNumberCount == 1 && buyLimit == 1) {
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.shop_detail_share_to_buy_again);
                        actionButton.setOnClickListener(new ItemDetailShareListener(this));
                    } else if (myNumberCount == 1 && buyLimit > 1) {
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.shop_detail_buy_again);
                        actionButton.setOnClickListener(new ItemDetailRefreshListener(this));
                    } else {
                        actionButton.setEnabled(false);
                        actionButton.setText(R.string.shop_detail_buy_yet_for_reveal);
                    }
                } else {
                    // Without sharing the button is enabled only while the user holds fewer
                    // numbers than buy_limit. For example, 1 of 1 is disabled, while 0 of 1 shows
                    // free-buy.
                    if (myNumberCount >= buyLimit) {
                        actionButton.setEnabled(false);
                        actionButton.setText(R.string.shop_detail_buy_yet);
                    } else {
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.shop_detail_free_buy);
                        actionButton.setOnClickListener(new ItemDetailRetryListener(this));
                    }
                }

                bottomFrame.addView(actionButton);
            }
        }else {
            // show next term detail
            int term = extras.getInt("term");
            int latestTerm = extras.getInt("latest_term");
            String latestId = extras.getString("latest_id");
            // An empty latest_id gets a waiting button with no click listener; otherwise
            // NextTermView gets the current and latest term plus the price.
            if(TextUtils.isEmpty(latestId)) {
                Button actionButton = new Button(this);
                actionButton.setTextColor(getResources().getColor(R.color.global_background_color));
                BadgeHelper.applyBackground(actionButton, getResources().getDrawable(R.drawable.red_gray_state));
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.normal_content_size_level_5));
                actionButton.setText(R.string.shop_detail_wait_for_next_term);
                actionButton.setEnabled(true);
                bottomFrame.addView(actionButton);
            }else {
                NextTermView nextTv = new NextTermView(this);
                bottomFrame.addView(nextTv);
                nextTv.setTermInfo(term, latestTerm, latestId, singlePrice);
            }
        }

        // Visibility is decided after the content is built, so the bar is filled even when this
        // preference hides it.
        boolean v = AppPrefs.isGpFlagOpen(this);
        if(v){
            bottomFrame.setVisibility(View.VISIBLE);
        }else {
            bottomFrame.setVisibility(View.GONE);
        }
    }


    private void cancelRecordsTask() {
        if (recordsTask != null) {
            // cancel(true) allows the running task to be interrupted; the field is cleared so a
            // later start does not cancel a finished task.
            recordsTask.cancel(true);
            recordsTask = null;
        }
    }

    private void cancelJoinTask() {
        if (joinTask != null) {
            joinTask.cancel(true);
            joinTask = null;
        }
    }

    /**
     * Keeps the first record of each group that RecordsInfo.isSame treats as equal and preserves
     * their order. Each record is compared with every kept one, so the cost grows with the square
     * of the list size.
     */
    final void removeDuplicateRecords() {
        if (records == null || records.isEmpty()) {
            return;
        }

        List<RecordsInfo> results = new ArrayList<>();
        boolean same = false;
        for (RecordsInfo recordsInfo : records) {
            same = false;
            for (RecordsInfo temp : results) {
                if (RecordsInfo.isSame(recordsInfo, temp)) {
                    same = true;
                    break;
                }
            }

            if (!same) {
                results.add(recordsInfo);
            }
        }

        records = results;
    }

    private void initGuideViews() {
        guideProgressContainer = findViewById(R.id.guide_progress_container);
        progressTargetView = (GuideTargetView) guideProgressContainer.findViewById(R.id.target_container);

        guide1Top = findViewById(R.id.guide_1_top);
        guide1Bottom = findViewById(R.id.guide_1_bottom);

        guide2Top = findViewById(R.id.guide_2_top);
        // Only the first guide step is visible at start; the second step's views stay gone until
        // toggled.
        guide2Top.setVisibility(View.GONE);
        guide2Bottom = findViewById(R.id.guide_2_bottom);
        guide2Bottom.setVisibility(View.GONE);

        activityRoot = (ViewGroup) findViewById(R.id.activity_root);

        // initial status
        guideProgressContainer.setVisibility(View.INVISIBLE);

        iknowView = findViewById(R.id.iknow);
        iknowView.setOnClickListener(new ItemDetailHideBannerListener(this));

        nextView = findViewById(R.id.next);
        nextView.setOnClickListener(new ItemDetailToggleListener(this));
    }

    private void initComputeGuide() {
        guideComputeContainer = findViewById(R.id.guide_compute_container);

        computeTargetView = (GuideTargetView) guideComputeContainer.findViewById(R.id.target_container);

        // initial status
        guideComputeContainer.setVisibility(View.INVISIBLE);

        // Tapping anywhere on the compute overlay dismisses it, while tapping the target runs the
        // calculate action.
        guideComputeContainer.setOnClickListener(new ItemDetailHideShareListener(this));

        computeTargetView.setOnTargetClickListener(new ItemDetailCalculateListener(this));
    }

    @Override
    public void onBuyClicked() {
        joinGoods();
    }

    @Override
    public void onAddToCartClicked() {
        AnalyticsTracker.trackDetailClickCartAdd(this);

        if(extras != null){
            String goodsId = extras.getString("id");
            int unitCount = extras.getInt("unit");

            CartDataManager dataManager = CartDataManager.getInstance();
            List<CartItem> goodsList = dataManager.getCartItems();
            // A result of 0 opens the multi-buy dialog, 2 reports a full cart and 1 reports not
            // enough goods; any other value does nothing.
            int result = CartDataManager.checkCartLimit(goodsList, goodsId, unitCount);
            if(result == 0){
                showMultiBuy();
                AnalyticsTracker.trackDetailCartShowDialog(this);
            }else if(result == 2){
                Toast.makeText(this, R.string.cart_full_message, Toast.LENGTH_SHORT).show();
            }else if(result == 1){
                Toast.makeText(this, R.string.no_enough_goods_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCartClicked() {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);

        AnalyticsTracker.trackDetailListClick(this);
    }


    private static final String TAG1 = "LuckyItemDetailActivity";
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Runs after every result, including the login started with request code 111, and
        // schedules the retry with a short delay instead of running it inline.
        BadgeHelper.postDelayed(new ItemDetailRetryRunnable(this), 10L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.lucky_item_detail_activity);

        Logger.debug(TAG1, "onCreate LuckyItemDetailActivity......");

        // The intent is read before any view setup; if it lacks goods, finish() has already been
        // requested while setup below still runs.
        readIntent(getIntent());


        initTitleBar();
        // initList must run before refreshHeader because the header is added to listView and
        // listAdapter is reattached there.
        initList();
        refreshHeader();
        initEmptyView();
        initGuideViews();
        initComputeGuide();

        startRecordsTask(recordsListener);
    }

    @Override
    protected void onDestroy() {

        // The flag is set and dataObserver detached from ShareManager before the base teardown, so
        // it stops receiving share updates.
        destroyed = true;
        ShareManager.getInstance().deleteObserver(dataObserver);
        super.onDestroy();
        Logger.debug(TAG1, "onDestroy LuckyItemDetailActivity......");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent replaces the flags and possibly the goods, then the detail is reloaded.
        readIntent(intent);
        startRecordsTask(recordsListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        AnalyticsTracker.trackDetailOpen(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Both tasks are cancelled whenever the activity leaves the screen, so a return to it only
        // reloads data through a fresh start.
        cancelJoinTask();
        cancelRecordsTask();
    }

 }
