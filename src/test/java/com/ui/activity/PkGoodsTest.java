/*
 * Tests the PK goods screens: the list opened by command 39, its detail with rivals and win
 * history, the latest tab, and a countdown reached from the home screen's reveal suggestion that
 * ends with a winner. Each step clicks a view, follows the activity it started and polls visible
 * text, because data arrives asynchronously from the test backend. suggestionOf searches the view
 * tree recursively for a suggestion item that shows both a goods name and a running timer.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.message.CommandUtil;
import com.ui.view.PkGoodsView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PkGoodsTest extends ShopTestBase {

    @Test
    public void pkListOpensDetailWithRivalsAndWinHistory() {
        PkListActivity list = openPkList();
        find(list.getWindow().getDecorView(), PkGoodsView.class, "Gold Coin PK").findViewById(R.id.start_pk).performClick();
        PkGoodsDetailActivity detail = follow(list);
        ViewGroup rivals = (ViewGroup) detail.findViewById(R.id.pk_detail_rival_list);
        waitFor(() -> visibleTexts(rivals).contains("Dedi"));
        rivals.getChildAt(0).performClick();
        // Tapping the first rival row starts the user centre with id 10004. This is checked on the
        // started intent without launching it.
        assertEquals("10004", shadowOf(detail).getNextStartedActivity().getStringExtra("UserCenterActivity.KEY_USER_ID"));

        detail.findViewById(R.id.pk_win_history_container).performClick();
        PkWinHistoryActivity history = follow(detail);
        waitFor(() -> visibleTexts(history.getWindow().getDecorView()).toString().contains("Budi"));
    }

    @Test
    public void latestTabListsTheThreeWayPk() {
        PkListActivity list = openPkList();
        tapText(list.getWindow().getDecorView(), "3-player PK");
        waitFor(() -> find(list.getWindow().getDecorView(), PkGoodsView.class, "Power Bank 3-way PK") != null);
    }

    @Test
    public void pkCountdownEndsWithTheWinner() {
        // Alice buys the rest of the Gold Coin PK's open term, which starts its reveal countdown.
        assertEquals(0, com.data.api.PayApi.getInstance().payActivity(50, "105002", 0, "10001", "token-alice", null, -1).status);
        com.lorsalin.shop.LoadingActivity loading = launch().get();
        // Twelve seconds of idle let the loading screen move on to the main screen.
        idleFor(12000);
        com.lorsalin.shop.MainActivity main = follow(loading);
        waitFor(() -> suggestionOf(main.getWindow().getDecorView(), "Gold Coin PK") != null);
        suggestionOf(main.getWindow().getDecorView(), "Gold Coin PK").performClick();
        PkGoodsDetailActivity detail = follow(main);
        View pk = detail.findViewById(R.id.pk_detail_pkview);
        // An hh:mm:ss pattern in the PK view shows the countdown is running.
        waitFor(() -> visibleTexts(pk).toString().matches(".*\\d\\d:\\d\\d:\\d\\d.*"));
        backend.reveal("105002");
        // After the backend reveals the result, 183 seconds of idle run the countdown out, so the
        // view can switch to the winner text.
        idleFor(183000);
        waitFor(() -> visibleTexts(pk).toString().contains("Winner: "));
    }

    /** The home's reveal suggestion counting down for the goods. */
    static View suggestionOf(View v, String name) {
        // A suggestion item matches only when it shows the name and also an hh:mm:ss timer. The
        // search returns the first match in child order, or null when none matches.
        if (v instanceof com.lorsalin.shop.countdown.RevealSuggestionItemView) {
            List<String> texts = visibleTexts(v);
            return texts.contains(name) && texts.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d:\\d\\d")) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = suggestionOf(((ViewGroup) v).getChildAt(i), name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static PkListActivity openPkList() {
        // A bare Activity hosts the command, so the list is simply whatever command 39 starts from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommandUtil.handleCommand(host, "39");
        PkListActivity list = follow(host);
        // Returns only once the Gold Coin PK row is drawn, so callers can tap it straight away.
        waitFor(() -> find(list.getWindow().getDecorView(), PkGoodsView.class, "Gold Coin PK") != null);
        return list;
    }
}
