/*
 * Checks that the bottom-tab badges on the main screen follow the backend's tips: after start-up,
 * the badges of tabs 2 and 4 show while tab 1's stays gone.
 */
package com.lorsalin.shop.cart;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;

import org.junit.Test;

public class TipsTest extends ShopTestBase {

    private static MainActivity openMain(String uid, String token) {
        signIn(uid, token);
        LoadingActivity loading = launch().get();
        // Twelve seconds of idle time pass before the started main screen is taken.
        idleFor(12000);
        return follow(loading);
    }

    /**
     * Looks only among the direct children of the view with that id inside bottom_frame, and fails
     * with the tab id when none is a TipsView.
     */
    private static TipsView tabTips(MainActivity main, int tabId) {
        ViewGroup tab = (ViewGroup) main.findViewById(R.id.bottom_frame).findViewById(tabId);
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof TipsView) {
                return (TipsView) tab.getChildAt(i);
            }
        }
        throw new AssertionError("tab " + tabId + " has no tips");
    }

    @Test
    public void tabBadgesFollowTheBackendTips() {
        MainActivity main = openMain("10001", "token-alice");
        waitFor(() -> tabTips(main, 2).getVisibility() == View.VISIBLE && tabTips(main, 4).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabTips(main, 1).getVisibility());
    }
}
