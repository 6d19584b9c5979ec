/*
 * Tests a conversation opened from the private-message list. Its three history messages load, the
 * backend gets a mark-as-read request, and sending adds a fourth message that reaches status 1.
 * With an expired token the send ends at status -1. After a new token it can be resent from its
 * status icon.
 */
package com.lorsalin.shop.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChatTest extends ShopTestBase {

    /** Home bell, then the conversation with Budi (the second row: Dedi's is newer). */
    private static ChatActivity openChatWithBudi() {
        PriMessageActivity pri = PriMessageTest.openFromHomeBell();
        ListView list = pri.listView.getRefreshableView();
        // Row 3 of the refreshable list is Budi's conversation, and position and id are both
        // passed as 3.
        list.performItemClick(list.getChildAt(3), 3, 3);
        ChatActivity chat = follow(pri);
        waitFor(() -> chat.adapter.getCount() == 3);
        return chat;
    }

    private static ChatMessage last(ChatActivity chat) {
        // The adapter's last item is where a just-sent message sits.
        return (ChatMessage) chat.adapter.getItem(chat.adapter.getCount() - 1);
    }

    @Test
    public void historyLoadsMarksReadAndSendReachesTheBackend() {
        ChatActivity chat = openChatWithBudi();
        assertEquals("How long did the shipping take?", last(chat).content);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST http://api.shop-host.example/api/v1/conversations/mark_as_read")));
        chat.inputBox.setText("About a week");
        chat.sendButton.performClick();
        waitFor(() -> last(chat).status == 1);
        assertEquals(4, chat.adapter.getCount());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST http://api.shop-host.example/api/v1/messages/send")));
    }

    @Test
    public void failedSendShowsErrorAndCanBeResent() {
        ChatActivity chat = openChatWithBudi();
        // Expiring Alice's token makes the next send fail and end at status -1.
        backend.expireToken("10001");
        chat.inputBox.setText("Are you there?");
        chat.sendButton.performClick();
        waitFor(() -> last(chat).status == -1);
        signIn("10001", backend.issueToken("10001"));
        ListView list = chat.listView.getRefreshableView();
        View status = null;
        // The last visible status icon is kept, which is the failed message's.
        for (int i = 0; i < list.getChildCount(); i++) {
            View s = list.getChildAt(i).findViewById(R.id.chat_msg_status);
            if (s != null && s.getVisibility() == View.VISIBLE) {
                status = s;
            }
        }
        status.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        waitFor(() -> last(chat).status == 1);
        // The resend reuses the failed row, so the count stays at 4 instead of growing to 5.
        assertEquals(4, chat.adapter.getCount());
    }
}
