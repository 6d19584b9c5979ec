/*
 * Drives the share screen end to end. shareFreeGoods starts a bare host activity, passes ShareUtil
 * a goods title, a picture and an award URL from ShareManager.buildAwardUrl, follows the
 * ShareActivity that gets started, and taps the first grid option after checking that it carries
 * the share_facebook label. The two tests differ only in the answer set on a_2 beforehand.
 * zeroShares filters the backend request log for award reports: one test waits for such a request,
 * and the other checks that none was added.
 */
package com.lorsalin.shop.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.facebook.share.a.a_2;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.util.ShareUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

public class ShareTest extends ShopTestBase {

    /**
     * Runs after every test, so an answer set with answerWithShare cannot carry into a later test.
     */
    @After
    public void userCancelsAgain() {
        a_2.answerWithCancel();
    }

    /** Opens the share screen with the intent ShareUtil builds for share-to-buy-again, and taps Facebook. */
    private ShareActivity shareFreeGoods() {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.shareGoodsInProgress(goods, "Phone Case (free buy)", null,
                "http://img.shop.example/goods/108.png", true, ShareManager.buildAwardUrl("108", "1"), "detail_zero");
        ShareActivity share = follow(goods);
        GridView grid = share.shareDialog.findViewById(R.id.grid_view);
        // Guards the tap below: position 0 must be the share_facebook option, or the click would
        // pick another channel.
        assertEquals(share.getString(R.string.share_facebook), share.getString(share.shareDialog.adapter.options.get(0).labelRes));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idleFor(500);
        return share;
    }

    private static List<String> zeroShares() {
        return backend.requests().stream().filter(r -> r.contains("/zero/share")).collect(Collectors.toList());
    }

    @Test
    public void madeFacebookShareReportsTheAward() {
        signIn("10002", "token-budi");
        a_2.answerWithShare("post-1");
        ShareActivity share = shareFreeGoods();
        // Waiting on the request log rather than a fixed delay keeps the status check below from
        // racing the report. The test then expects status 2 for ids 108 and 1.
        waitFor(() -> !zeroShares().isEmpty());
        assertEquals(2, ShareManager.getInstance().getStatusByIds("108", "1"));
        assertEquals("feed", a_2.shown.get(a_2.shown.size() - 1).action);
        assertFalse(share.shareDialog.isShowing());
    }

    @Test
    public void cancelledShareGivesNoAward() {
        signIn("10002", "token-budi");
        // Counted before sharing, so that requests left in the backend by earlier tests do not
        // break the final comparison.
        int before = zeroShares().size();
        ShareActivity share = shareFreeGoods();
        idleFor(1000);
        assertTrue(share.isFinishing());
        // A cancelled share is expected to leave status 3 under the detail_zero key passed to
        // shareGoodsInProgress.
        assertEquals(3, ShareManager.getInstance().getStatus("detail_zero"));
        assertEquals(before, zeroShares().size());
    }
}
