package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.share.ShareActivity;
import com.ui.user.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupWindow;

import uk.co.senab.photoview.PhotoView;

public class ShowShareTest extends ShopTestBase {

    private static final String DEDI_SHOW = "Arrived in three days and works great.";

    @org.junit.Before
    public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Test
    public void discoverOpensAllShows() {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        main.findViewById(2).performClick();
        idleFor(500);
        clickRow(main, main.getString(R.string.show_text));
        ShowActivity shows = follow(main);
        waitFor(() -> visibleTexts(shows.getWindow().getDecorView()).contains(DEDI_SHOW));
    }

    @Test
    public void showDetailOpensPosterGoodsPictureAndShare() {
        ShowActivity shows = Robolectric.buildActivity(ShowActivity.class, new Intent()).setup().get();
        waitFor(() -> visibleTexts(shows.getWindow().getDecorView()).contains(DEDI_SHOW));
        View row = rowOf(find(shows.getWindow().getDecorView(), DEDI_SHOW));
        row.findViewById(R.id.image_1).performClick();
        ShowBigImageActivity big = follow(shows);
        assertTrue(big.findViewById(R.id.image) instanceof PhotoView);

        row.findViewById(R.id.content_layout).performClick();
        UserShowDetailActivity detail = follow(shows);
        idleFor(2000);
        System.out.println("REQ " + backend.requests());
        System.out.println("TEXTS " + visibleTexts(detail.getWindow().getDecorView()));
        waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains(DEDI_SHOW));
        detail.findViewById(R.id.user_profile).performClick();
        UserCenterActivity poster = follow(detail);
        assertEquals("10004", poster.getIntent().getStringExtra("UserCenterActivity.KEY_USER_ID"));
        detail.findViewById(R.id.goods_info_layout).performClick();
        LuckyItemDetailActivity goods = follow(detail);
        assertNotNull(goods);
        detail.findViewById(R.id.share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("share_url").contains("5001"));
    }

    /** The row of a list that holds the given view. */
    private static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the list row holding the given text, as a tap does. */
    private static void clickRow(Activity activity, String text) {
        View row = rowOf(find(activity.getWindow().getDecorView(), text));
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        idleFor(100);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
