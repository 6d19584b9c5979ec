/*
 * Tests search: results from a hot word or a typed word, and the search history kept in the
 * database's search table. Each word is stored once, and the screen lists the ten most recent with
 * the latest first. Every test opens a fresh SearchActivity through a bare host with
 * startActivityClearTop. The history and result fields are read straight from the activity.
 */
package com.lorsalin.shop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.data.storage.DatabaseHelper;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.util.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class SearchTest extends ShopTestBase {

    @Test
    public void hotWordSearchShowsResultsAndKeepsHistoryUntilCleared() {
        SearchActivity search = openSearch();
        waitFor(() -> visibleTexts(search.hotWordVertical).contains("watch"));
        tapText(search.hotWordVertical, "watch");
        waitFor(() -> search.goods.size() == 1);
        assertTrue(visibleTexts(search.getWindow().getDecorView()).contains("Smart Watch"));
        assertTrue(search.findViewById(R.id.cart_container).isShown());
        // One search leaves exactly one history word.
        assertEquals(Arrays.asList("watch"), search.historyWords);

        SearchActivity again = openSearch();
        waitFor(() -> again.historyWords.contains("watch"));
        again.findViewById(R.id.search_clear_history).performClick();
        assertTrue(again.historyWords.isEmpty());
        // Clearing empties the list at once, while the stored rows go later, hence the wait.
        waitFor(() -> storedWords() == 0);
    }

    @Test
    public void typedWordLongerThanSixLettersShowsItsResults() {
        SearchActivity search = openSearch();
        search.searchEdit.setText("earbuds");
        search.searchButton.performClick();
        waitFor(() -> search.goods.size() == 1);
        List<String> texts = visibleTexts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Wireless Earbuds", "1 goods found")));
    }

    @Test
    public void historyKeepsOneRowPerWordAndShowsTheTenLatest() {
        SearchActivity search = openSearch();
        for (int i = 1; i <= 11; i++) {
            searchFor(search, "w" + i);
        }
        // Worked example: w1 to w11 make 11 rows, and searching w3 again moves it to the front
        // without adding a row. The ten shown are w3, then w11 down to w4, then w2; w1 is the
        // oldest and drops out.
        searchFor(search, "w3");
        assertEquals(11, storedWords());

        SearchActivity again = openSearch();
        waitFor(() -> !again.historyWords.isEmpty());
        assertEquals(Arrays.asList("w3", "w11", "w10", "w9", "w8", "w7", "w6", "w5", "w4", "w2"), again.historyWords);
    }

    private static void searchFor(SearchActivity search, String word) {
        search.searchEdit.setText(word);
        search.searchButton.performClick();
        // Each search waits until its word heads the history before the next one starts.
        waitFor(() -> word.equals(search.historyWords.isEmpty() ? null : search.historyWords.get(0)));
        idleFor(5);
    }

    static SearchActivity openSearch() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.startActivityClearTop(host, SearchActivity.class);
        return follow(host);
    }

    static int storedWords() {
        // Counts every row of the search table, and the cursor is closed even if counting throws.
        Cursor c = DatabaseHelper.getInstance().getReadableDatabase().query("search", null, null, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
