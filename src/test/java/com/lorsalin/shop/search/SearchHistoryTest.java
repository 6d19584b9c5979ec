package com.lorsalin.shop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The search history table (database "search"): every search is kept once, newest first, until cleared. */
public class SearchHistoryTest extends ShopTestBase {

    /** Opens the search screen with the intent IntentUtil.startActivityClearTop builds, and lets its history load. */
    private static SearchActivity open(int expectedWords) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idleFor(300);
        waitFor(() -> search.historyWords.size() == expectedWords);
        return search;
    }

    private static void search(SearchActivity screen, String word) throws InterruptedException {
        screen.searchEdit.setText(word);
        screen.searchButton.performClick();
        waitFor(() -> !screen.goods.isEmpty());
        Thread.sleep(5); // the next word gets a later create_time
    }

    @Test
    public void searchesAreKeptOnceNewestFirstUntilCleared() throws InterruptedException {
        SearchActivity first = open(0);
        search(first, "phone");
        search(first, "watch");
        SearchActivity second = open(2);
        assertEquals(List.of("watch", "phone"), second.historyWords);
        search(second, "phone");
        SearchActivity third = open(2);
        assertEquals(List.of("phone", "watch"), third.historyWords);
        third.findViewById(R.id.search_clear_history).performClick();
        idleFor(300);
        assertTrue(third.historyWords.isEmpty());
        search(third, "watch");
        assertEquals(List.of("watch"), open(1).historyWords);
    }
}
