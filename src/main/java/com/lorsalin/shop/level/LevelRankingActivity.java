/*
 * Shows two tabbed lists in one ListView under a shared header, a ranking list and an upgrade
 * list, each with its own adapter and background task. handleIntent reads the show type and
 * decides which tabs are visible and which one is selected. Selecting a tab swaps in that tab's
 * adapter and restarts its load, and onStop cancels both tasks. Clicks on the inherited
 * shareButton open the weekly history screen.
 */
package com.lorsalin.shop.level;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;
import com.ui.view.ExceptionView;
import com.util.BadgeHelper;

import java.util.ArrayList;
import java.util.List;

public class LevelRankingActivity extends BaseContentActivity implements View.OnClickListener {

    List<LevelRankingEntry> rankingItems = new ArrayList<>();

    List<LevelRankingEntry> upgradeItems = new ArrayList<>();

    /**
     * -1 means no tab is selected yet, so the first selectTab call always runs; handleIntent
     * resets it so each new intent applies its tab again.
     */
    int selectedTab = -1;

    private int showType;

    /**
     * Both week and year are -1 when the intent lacks them; only show type 2 requires them.
     */
    int week;

    int year;

    private View rankingTab;

    private TextView rankingTitle;

    private View upgradeTab;

    private TextView upgradeTitle;

    private ImageView bannerView;

    private ListView listView;

    LevelRankingListAdapter rankingAdapter;

    LevelRankingPagedAdapter upgradeAdapter;

    ExceptionView emptyView;

    private LevelRankingListTask rankingTask;

    private LevelRankingPagedTask upgradeTask;


    /**
     * Tab 0 is the ranking tab and any other value is the upgrade tab. Selecting the tab that is
     * already selected returns early, so clicking it does not reload. Otherwise it swaps the
     * selected state, background, icon and text color of both tabs, sets that tab's adapter on the
     * list and starts its load.
     */
    private void selectTab(int which) {
        if (which == selectedTab)
            return;
        selectedTab = which;
        if (which == 0) {
            rankingTab.setSelected(true);
            BadgeHelper.setBackground(rankingTab, getResources()
                    .getDrawable(R.color.level_list_tab_select_bg));
            upgradeTab.setSelected(false);
            BadgeHelper.setBackground(upgradeTab, getResources()
                    .getDrawable(R.color.level_list_tab_normal_bg));

            upgradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.ic_upgrade_normal), null, null, null);
            upgradeTitle.setTextColor(getResources().getColor(R.color.text_black_color));
            rankingTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.ic_level_ranking_selected), null, null, null);
            rankingTitle.setTextColor(getResources().getColor(R.color.white));

            listView.setAdapter(rankingAdapter);
            initViews();
        } else {
            rankingTab.setSelected(false);
            BadgeHelper.setBackground(rankingTab, getResources().getDrawable(
                    R.color.level_list_tab_normal_bg));
            upgradeTab.setSelected(true);
            BadgeHelper.setBackground(upgradeTab, getResources().getDrawable(
                    R.color.level_list_tab_select_bg));
            upgradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.ic_upgrade_selected), null, null, null);
            upgradeTitle.setTextColor(getResources().getColor(R.color.white));
            rankingTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.ic_level_ranking_normal), null, null, null);
            rankingTitle.setTextColor(getResources().getColor(R.color.text_black_color));
            listView.setAdapter(upgradeAdapter);
            loadUpgrade();
        }
    }

    /**
     * Starts the ranking load, cancelling any running ranking task first; a cancelled AsyncTask
     * does not reach onPostExecute, so only the latest result is applied.
     */
    final void initViews() {
        cancelRankingLoad();
        rankingTask = new LevelRankingListTask(this);
        rankingTask.execute(new Void[0]);
    }

    private void cancelRankingLoad() {
        if (rankingTask != null) {
            rankingTask.cancel(true);
        }
    }

    /**
     * Same pattern for the upgrade list and its own task.
     */
    final void loadUpgrade() {
        cancelUpgradeLoad();
        upgradeTask = new LevelRankingPagedTask(this);
        upgradeTask.execute(new Void[0]);
    }

    private void cancelUpgradeLoad() {
        if (upgradeTask != null) {
            upgradeTask.cancel(true);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        selectedTab = -1;
        if (intent != null) {
            // A missing show type counts as 0.
            showType = intent.getIntExtra("extra_show_type", 0);
            week = intent.getIntExtra("extra_week", -1);
            year = intent.getIntExtra("extra_year", -1);

            // show type 2 lists a past week and needs both week and year
            if (showType == 2 && (week == -1 || year == -1))
                finish();
        }

        // Type 2 hides the ranking tab and shows only the upgrade tab. Type 0 selects ranking,
        // which loads it, then also loads upgrade. Type 1 selects upgrade, which loads it, then
        // also loads ranking. So types 0 and 1 fill both lists, and other values change no tab.
        if (showType == 2) {
            rankingTab.setVisibility(View.GONE);
            upgradeTab.setVisibility(View.VISIBLE);
            selectTab(1);
        } else if (showType == 0) {
            rankingTab.setVisibility(View.VISIBLE);
            upgradeTab.setVisibility(View.VISIBLE);
            selectTab(0);
            loadUpgrade();
        } else if (showType == 1) {
            rankingTab.setVisibility(View.VISIBLE);
            upgradeTab.setVisibility(View.VISIBLE);
            selectTab(1);
            initViews();
        }
    }

    @Override
    protected void setupContent() {
        // The tab row, with the banner, becomes the list's header view, so it scrolls with the
        // rows and stays in place when selectTab swaps adapters.
        View tab = View.inflate(this, R.layout.level_list_tab, null);
        rankingTitle = (TextView) tab.findViewById(R.id.ranking_title);
        rankingTab = tab.findViewById(R.id.ranking_tab);
        rankingTab.setOnClickListener(this);
        upgradeTitle = (TextView) tab.findViewById(R.id.upgrade_title);
        upgradeTab = tab.findViewById(R.id.upgrade_tab);
        upgradeTab.setOnClickListener(this);

        bannerView = (ImageView) tab.findViewById(R.id.top_banner);
        bannerView.setOnClickListener(this);

        listView = new ListView(this);
        listView.setDividerHeight(0);
        listView.setSelector(getResources().getDrawable(R.color.translucent_color));
        // Header and footer are added here, before selectTab first calls setAdapter; on older
        // platform versions adding them after setAdapter is not allowed.
        listView.addHeaderView(tab);
        listView.addFooterView(View.inflate(this, R.layout.level_ranking_list_footer, null));
        BadgeHelper.setBackground(listView, getResources().getDrawable(R.color.level_list_bg));
        listView.setOnItemClickListener(new LevelRankingItemClickListener(this));

        emptyView = new ExceptionView(this);
        emptyView.setExceptionListener(new LevelRankingStateListener(this));
        // The empty view replaces the list while the current adapter has no rows; its actions go
        // to LevelRankingStateListener.
        listView.setEmptyView(emptyView);

        rankingAdapter = new LevelRankingListAdapter(this);
        upgradeAdapter = new LevelRankingPagedAdapter(this);

        addContent(listView);
        addContent(emptyView);

        setTitleText(getString(R.string.level_ranking_activity_title));
        showRightText(getString(R.string.level_weekly_history_title));
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks go through selectTab, which ignores the tab that is already selected.
        if (v == rankingTab) {
            selectTab(0);
        } else if (v == upgradeTab) {
            selectTab(1);
        } else if (v == shareButton) {
            startActivity(new Intent(this, WeeklyHistoryActivity.class));
        } else if (v == bannerView) {
        }
    }

    @Override
    protected void onStop() {
        // Both loads are cancelled when the screen stops, so their results are not applied to a
        // hidden activity.
        super.onStop();
        cancelRankingLoad();
        cancelUpgradeLoad();
    }

}
