/*
 * Opens Alice's private messages from the bell on the main screen. One test pulls the list to sync
 * the notification groups and their unread badges. Another long-presses a conversation to delete
 * it on screen and on the backend. The opening helper is package-visible and ChatTest reuses it.
 */
package com.lorsalin.shop.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PriMessageTest extends ShopTestBase {

    /** Home bell, with Alice signed in. */
    static PriMessageActivity openFromHomeBell() {
        signIn("10001", "token-alice");
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        main.findViewById(R.id.share).performClick();
        PriMessageActivity pri = follow(main);
        // Both conversations, Budi's and the newer one, have loaded before the screen is returned.
        waitFor(() -> pri.messageAdapter.getCount() == 2);
        return pri;
    }

    @Test
    public void pullSyncsNotificationGroupsWithUnreadBadges() {
        PriMessageActivity pri = openFromHomeBell();
        // Dragging from 10 to 900 pulls the list down, which starts the sync.
        drag(pri.listView, 10, 900);
        // Groups at index 1 and 2 get badges 2 and 1.
        waitFor(() -> "2".equals(pri.groups.get(1).badgeCount));
        assertEquals("1", pri.groups.get(2).badgeCount);
        assertTrue(visibleTexts(pri.listView).contains(pri.getString(R.string.notification_system_text)));
    }

    @Test
    public void longPressDeletesConversationHereAndOnTheBackend() {
        PriMessageActivity pri = openFromHomeBell();
        ListView list = pri.listView.getRefreshableView();
        // The long-click listener is called directly for child 2 at position 2.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitFor(() -> pri.messageAdapter.getCount() == 1);
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST http://api.shop-host.example/api/v1/conversations/remove")));
    }
}
