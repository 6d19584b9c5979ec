package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.data.api.NotificationSync;
import com.data.model.Message;
import com.data.storage.MessageDao;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public class MessageCentreTest extends ShopTestBase {

    /** The message centre as command 1 opens it: the yyg://1 link starts the main screen. */
    private static MessageGroupActivity openCentre() {
        signIn("10001", "token-alice");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yyg://1"))
                .setClassName("com.idyyg.tokohemat", MainActivity.class.getName());
        // setup() runs the main screen through resume, so the centre it starts can already be
        // followed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        return follow(main);
    }

    private static MessageActivity openGroup(MessageGroupActivity centre, int row) {
        ListView list = centre.listView.getRefreshableView();
        // The same index is passed as the row, the position and the id. The opened group is the
        // activity the centre started.
        list.performItemClick(list.getChildAt(row), row, row);
        return follow(centre);
    }

    private static void back(MessageGroupActivity centre, MessageActivity group) {
        group.findViewById(R.id.back).performClick();
        // The centre's pending started-for-result intent is delivered back with the group's result
        // code, so the centre's result handling runs as on a device. The idle lets the refreshed
        // badges settle.
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent,
                shadowOf(group).getResultCode(), null);
        idleFor(500);
    }

    @Test
    public void pullSyncsGroupsAndOpeningAMessageMarksItRead() {
        MessageGroupActivity centre = openCentre();
        // A long downward drag on the list triggers the pull-to-refresh sync with the backend.
        drag(centre.listView, 10, 900);
        waitFor(() -> "2".equals(centre.groups.get(1).badgeCount));
        // The badge is read from groups index 1, while list row 2 is the row tapped to open that
        // group.
        MessageActivity group = openGroup(centre, 2);
        assertEquals(2, group.adapter.getCount());
        group.listView.performItemClick(group.listView.getChildAt(0), 0, 0);
        assertTrue(visibleTexts(group.detailLayout.getRootView()).contains(group.messages.get(0).content));
        // The back button is pressed here and again inside back(). The badge falling from 2 to 1
        // afterwards shows that the opened message counted as read.
        group.findViewById(R.id.back).performClick();
        back(centre, group);
        waitFor(() -> "1".equals(centre.groups.get(1).badgeCount));
    }

    @Test
    public void longPressDeletesHereAndOnTheBackendAndClearEmptiesTheGroup() {
        MessageGroupActivity centre = openCentre();
        drag(centre.listView, 10, 900);
        waitFor(() -> "2".equals(centre.groups.get(1).badgeCount));
        MessageActivity group = openGroup(centre, 2);
        int id = group.messages.get(0).id;
        // The long-click listener is called directly and the confirm dialog's ok is pressed. The
        // adapter drops to one item at once, while the remove request reaches the backend
        // asynchronously.
        group.listView.getOnItemLongClickListener().onItemLongClick(group.listView, group.listView.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(1, group.adapter.getCount());
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST http://api.shop.example/api/v1/notifications/remove")));
        // The share-id button clears the whole group after its own confirmation, leaving the
        // adapter empty.
        group.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(0, group.adapter.getCount());
        back(centre, group);
        // After returning, the activity list is empty while one system message remains, so the
        // clear touched only that group.
        waitFor(() -> centre.activityMessages.isEmpty() && centre.systemMessages.size() == 1);
    }

    @Test
    public void syncIdsAdvanceSoAReadMessageStaysRead() {
        MessageGroupActivity centre = openCentre();
        drag(centre.listView, 10, 900);
        waitFor(() -> "2".equals(centre.groups.get(1).badgeCount));
        // The first pull must store a positive sync id, and the second pull must send that id as
        // user_sync_id.
        long userSyncId = NotificationSync.getInstance().getNotificationSyncId(centre);
        assertTrue(userSyncId > 0);
        MessageActivity group = openGroup(centre, 2);
        group.listView.performItemClick(group.listView.getChildAt(0), 0, 0);
        group.findViewById(R.id.back).performClick();
        back(centre, group);
        waitFor(() -> "1".equals(centre.groups.get(1).badgeCount));
        drag(centre.listView, 10, 900);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.contains("notifications/?user_sync_id=" + userSyncId)));
        idleFor(1000);
        // With the id sent, the read message does not come back as unread. The badge stays at 1
        // and the centre still holds five messages.
        assertEquals("1", centre.groups.get(1).badgeCount);
        assertEquals(5, centre.messages.size());
    }

    @Test
    public void unreadBadgeStopsAtNinePlus() {
        // Twelve type-0 messages, with ids 901 to 912 and createAt seconds 11 to 22, are written
        // straight to local storage before the centre opens, so no sync is needed.
        for (int i = 1; i <= 12; i++) {
            Message m = new Message();
            m.id = 900 + i;
            m.type = 0;
            m.title = "Notice " + i;
            m.createAt = "2026-01-01 10:00:" + (10 + i);
            MessageDao.getInstance().insert(RuntimeEnvironment.getApplication(), m);
        }
        MessageGroupActivity centre = openCentre();
        // Twelve unread messages exceed nine, so group index 2's badge reads 9+, and that label
        // must also be visible in the list.
        waitFor(() -> "9+".equals(centre.groups.get(2).badgeCount));
        assertTrue(visibleTexts(centre.listView).contains("9+"));
    }
}
