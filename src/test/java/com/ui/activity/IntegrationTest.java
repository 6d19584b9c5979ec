/*
 * Robolectric tests of the points screen opened from profile row index 1. Each test signs a user
 * in, follows the activity the row starts, and polls with waitFor because totals and balances load
 * asynchronously from the test backend. The exchange and detail actions are driven by clicking the
 * right and left containers, and the sign-in action by clicking the item view labelled with it.
 */
package com.ui.activity;

import static org.junit.Assert.*;


import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.ui.user.IntegrationDetailActivity;

import org.junit.Test;

/** My points: total, exchange, detail and the daily sign-in row. */
public class IntegrationTest extends ShopTestBase {

    /**
     * Joins every visible string under the window with a bar, so that one contains check can
     * search the whole screen.
     */
    private static String texts(android.app.Activity a) {
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    @Test
    public void exchangingPointsAddsCoinsAndTheDetailListsIt() {
        signIn("10001", "token-alice");
        IntegrationActivity points = follow(openProfileRow(1));
        waitFor(() -> "1250".equals(points.integrationTotal.getText().toString()));
        points.findViewById(R.id.right_container).performClick();
        // Polls the backend's coin balance, not the screen, so the test proves the exchange
        // reached the server.
        waitFor(() -> backend.balance("10001") == 512);
        points.findViewById(R.id.left_container).performClick();
        IntegrationDetailActivity detail = follow(points);
        waitFor(() -> texts(detail).contains("Daily sign-in"));
    }

    @Test
    public void theSignInRowAddsTodaysPoints() {
        signIn("10001", "token-alice");
        IntegrationActivity points = follow(openProfileRow(1));
        // The sign-in item view is drawn only after the list loads, so the test polls for it
        // before looking it up again to click it.
        waitFor(() -> find(points.getWindow().getDecorView(), com.ui.view.IntegrationItemView.class, "Daily sign-in") != null);
        find(points.getWindow().getDecorView(), com.ui.view.IntegrationItemView.class, "Daily sign-in").performClick();
        waitFor(() -> "1260".equals(points.integrationTotal.getText().toString()));
    }

    @Test
    public void belowAThousandPointsNothingIsExchanged() {
        signIn("10004", "token-dedi");
        IntegrationActivity points = follow(openProfileRow(1));
        waitFor(() -> "300".equals(points.integrationTotal.getText().toString()));
        points.findViewById(R.id.right_container).performClick();
        // A fixed idle is used because nothing should change here. The balance staying at 1000
        // shows that a 300-point total sent no exchange.
        idleFor(1000);
        assertEquals(1000, backend.balance("10004"));
    }
}
