/*
 * Walks the level screens: claiming the Gold reward's coupon on my level, the ranking and weekly
 * history reached by command 29, the level-up notice from command 27 leading to my level, and the
 * banner opening the introduction. Screens are checked through their visible texts. The main
 * screen is reached by launching and idling before following.
 */
package com.lorsalin.shop.level;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.message.CommandUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My level with its rewards, the rankings and weekly history, the introduction and the level-up notice. */
public class LevelTest extends ShopTestBase {

    private static String texts(android.app.Activity a) {
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    /**
     * Searches depth first and returns a view itself before looking at its children. It returns
     * the first TextView with a click listener, or null when there is none.
     */
    private static View clickable(View v) {
        if (v instanceof android.widget.TextView && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static MainActivity main() {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        return follow(loading);
    }

    @Test
    public void myLevelClaimsTheGoldCoupon() {
        signIn("10004", "token-dedi");
        MyLevelActivity level = follow(openProfileRow(9));
        waitFor(() -> find(level.getWindow().getDecorView(), LevelRewardItemView.class, "Gold") != null);
        LevelRewardItemView gold = find(level.getWindow().getDecorView(), LevelRewardItemView.class, "Gold");
        clickable(gold).performClick();

        // Success is shown by a dialog carrying the level_coupon_receive_success text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(level.getString(R.string.level_coupon_receive_success)));
        // The level is reloaded by hand after the claim, and the wait then holds until level 3
        // reports coupon 2.
        level.loadMyLevel();
        waitFor(() -> level.levelInfo.levelItems.stream().anyMatch(i -> i.level == 3 && i.coupon == 2));
    }

    @Test
    public void rankingCommandOpensRankingAndWeeklyHistory() {
        signIn("10001", "token-alice");
        MainActivity main = main();
        CommandUtil.handleCommand(main, "29");
        LevelRankingActivity ranking = follow(main);

        waitFor(() -> texts(ranking).contains("Dedi"));
        ranking.findViewById(R.id.share).performClick();
        WeeklyHistoryActivity weekly = follow(ranking);
        // Only the format string's fixed text before its first placeholder is matched, trimmed, so
        // the check holds whatever values fill it.
        waitFor(() -> texts(weekly).contains(weekly.getString(R.string.level_weekly_message_format).split("%")[0].trim()));
    }

    @Test
    public void levelUpCommandShowsTheNewLevelAndGoesToMyLevel() {
        signIn("10001", "token-alice");
        MainActivity main = main();
        CommandUtil.handleCommand(main, "27#3#Gold");
        LevelUpdateActivity update = follow(main);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts are given as the failure message, so a miss shows what was there.
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).toString(), visibleTexts(dialog.getWindow().getDecorView()).toString().contains("Gold"));
        dialog.findViewById(R.id.go).performClick();
        MyLevelActivity level = follow(update);
        assertNotNull(level);
    }

    @Test
    public void theLevelBannerOpensTheIntroduction() {
        signIn("10001", "token-alice");
        MyLevelActivity level = follow(openProfileRow(9));
        level.findViewById(R.id.banner).performClick();
        LevelIntroductionActivity intro = follow(level);
        assertTrue(texts(intro).length() > 0);
    }
}
