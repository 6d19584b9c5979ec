/*
 * Exercises the category screen reached through command 301. Tapping the Electronics cell leads to
 * that category's goods. Adding Smart Watch plays a flying-picture animation and puts activity
 * 106001 in the cart, and touching the search box opens search. The static helpers open the
 * screen, find a grid cell by its text and scan the cart singleton. They are package-visible so
 * other tests can reuse them.
 */
package com.lorsalin.shop.category;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.data.model.CartItem;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.cart.CartDataManager;
import com.lorsalin.shop.message.CommandUtil;
import com.lorsalin.shop.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends ShopTestBase {

    @Test
    public void gridOpensCategoryGoodsThatGoIntoTheCart() {
        signIn("10001", "token-alice");
        CategoryActivity categories = openCategories();
        GridView grid = (GridView) categories.findViewById(R.id.category_container);
        View cell = cellOf(grid, "Electronics");
        // The cell's child index doubles as its adapter position, which holds while the grid shows
        // from its first item.
        grid.performItemClick(cell, grid.indexOfChild(cell), grid.getItemIdAtPosition(grid.indexOfChild(cell)));
        CategoryDetailActivity detail = follow(categories);
        waitFor(() -> find(detail.getWindow().getDecorView(), GoodsItemView.class, "Smart Watch") != null);

        find(detail.getWindow().getDecorView(), GoodsItemView.class, "Smart Watch").findViewById(R.id.cart).performClick();
        ImageView fly = detail.flyImage;
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) fly.getLayoutParams();
        // The flying picture's margins and size must form a rectangle inside the root frame, so
        // the flight starts from a visible spot.
        assertTrue("the picture flies from where it shows", new Rect(0, 0, detail.rootFrame.getWidth(), detail.rootFrame.getHeight())
                .contains(new Rect(at.leftMargin, at.topMargin, at.leftMargin + at.width, at.topMargin + at.height)));
        idleFor(600);   // the flight takes 500 ms, then the image goes
        assertNull(fly.getParent());
        waitFor(() -> inCart("106001"));
    }

    @Test
    public void searchBoxOpensSearch() {
        CategoryActivity categories = openCategories();
        View box = categories.findViewById(R.id.search_edit);
        long now = SystemClock.uptimeMillis();
        // A raw down and up at (1,1), inside the box, act as a tap.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        SearchActivity search = follow(categories);
        assertTrue(search.getWindow().getDecorView().findViewById(R.id.search_edit).isShown());
    }

    static CategoryActivity openCategories() {
        // A bare activity hosts the command so the category screen it starts can be followed from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommandUtil.handleCommand(host, "301");
        CategoryActivity categories = follow(host);
        waitFor(() -> visibleTexts(categories.getWindow().getDecorView()).contains("Electronics"));
        return categories;
    }

    static boolean inCart(String activityId) {
        // Matches the given id against each cart item's goods id, and returns false for an empty
        // cart.
        for (CartItem item : CartDataManager.getInstance().getCartItems()) {
            if (activityId.equals(item.goods.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first child whose visible texts include the text, or null when no child does.
     */
    static View cellOf(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (visibleTexts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
