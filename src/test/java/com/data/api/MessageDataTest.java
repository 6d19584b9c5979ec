/*
 * Exercises the message side: an account sync that pulls the inbox into the local database and
 * advances the stored sync ids, private conversations through ConversationApi, and the tips sync
 * that writes red-dot counters into AppPrefs. Every test starts from cleared local data with user
 * 10001 signed in. syncAccount blocks until the sync task reports back and is also used by
 * ReplyParsingTest. A prize claim creates a new message on the server, so a later sync has
 * something new to fetch.
 */
package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Message;
import com.data.storage.MessageDao;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.address.AddressInfo;
import com.lorsalin.shop.message.ChatMessage;
import com.lorsalin.shop.message.Conversation;
import com.lorsalin.shop.message.SyncAccountTask;
import com.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The inbox sync into the local database, private conversations and the red-dot tips, as the screens call them. */
public class MessageDataTest extends ShopTestBase {

    private Application app;
    private final NotificationSync sync = NotificationSync.getInstance();

    @Before
    public void aliceSignedIn() {
        // Local data is cleared before signing in, so no earlier test's messages or sync ids
        // remain in the database.
        app = RuntimeEnvironment.getApplication();
        LocalDataManager.clearData(app);
        signIn("10001", "token-alice");
    }

    /** Runs the account sync as a login or the profile page starts it, and waits for it to end. */
    static void syncAccount(Application app) {
        // A one-element array lets the anonymous task set a flag the enclosing method can read;
        // waitFor idles the main looper between checks, so results the task posts there can
        // arrive.
        boolean[] done = {false};
        new SyncAccountTask(app) {
            @Override
            protected void onSyncDone(Void result) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    private List<Message> syncOnce() {
        syncAccount(app);
        return sync.loadLocalMessages(app);
    }

    private static void claimAlicesPrize() {
        // Finds the win for activity 101002 in user 10001's history and takes its order id; get
        // throws if no such win exists.
        String orderId = String.valueOf(LuckyApiClient.getInstance().getWonHistory("10001", "token-alice", 1, null).stream()
                .filter(h -> "101002".equals(h.activityInfo.id)).findFirst().get().ownInfo.orderID);
        // Only shippingType and number are set on the address; the award order must succeed for
        // the next sync to find a new message.
        AddressInfo home = new AddressInfo();
        home.shippingType = 1;
        home.number = "1";
        assertTrue(ShopApi.awardOrder(new Account("10001", "token-alice"), orderId, home).isSuccess());
    }

    @Test
    public void syncStoresTheInboxAndAdvancesTheSyncIds() {
        List<Message> first = syncOnce();
        assertEquals(5, first.size());
        assertEquals(5, sync.getBadgeFlag(app));   // the "my messages" row's unread count
        assertTrue(sync.getNotificationSyncId(app) > 0 && sync.getAnnounceSyncId(app) > 0);
        // A second sync adds nothing new, and the last request it sent must carry the stored
        // notification sync id, showing that the id is sent back rather than starting over.
        assertEquals(5, syncOnce().size());
        String last = backend.requests().get(backend.requests().size() - 1);
        assertTrue(last, last.contains("user_sync_id=" + sync.getNotificationSyncId(app)));
        // The claim creates one message on the server, so the third sync grows the local table
        // from 5 to 6.
        claimAlicesPrize();
        List<Message> third = syncOnce();
        assertEquals(6, third.size());
        assertTrue(third.stream().anyMatch(m -> "Prize claimed".equals(m.title)));
        // Deleting the type 1 rows leaves 3 of the 6, so three stored messages are of type 1.
        MessageDao.getInstance().deleteByType(app, 1);
        assertEquals(3, sync.loadLocalMessages(app).size());
    }

    @Test
    public void conversationsListSendAndRead() {
        Account alice = LocalDataManager.getAccount(app);
        // Page 1 of user 10001's conversations; one of them is picked by its partner's nickname.
        List<Conversation> conversations = ConversationApi.getInstance().getConversations(alice, 1);
        assertEquals(2, conversations.size());
        Conversation withBudi = conversations.stream().filter(c -> "Budi".equals(c.user.nickName)).findFirst().get();
        assertEquals(1, withBudi.unreadCount);
        // The message is sent to user 10002 by id, then the conversation is read again to find it
        // with sender 10001.
        assertTrue(ConversationApi.getInstance().sendMessage(alice, 10002, "About three days").isSuccess());
        List<ChatMessage> messages = ConversationApi.getInstance().getMessages(alice, 1, withBudi.id);
        assertTrue(messages.stream().anyMatch(m -> "About three days".equals(m.content) && m.senderId == 10001));
        // Removing the conversation takes the list from 2 down to 1.
        assertTrue(ConversationApi.getInstance().removeConversation(alice, withBudi.id).isSuccess());
        assertEquals(1, ConversationApi.getInstance().getConversations(alice, 1).size());
    }

    @Test
    public void tipsSyncSetsTheRedDots() {
        // syncTips writes the counters into AppPrefs; the tips value is kept as raw JSON, so it is
        // checked by substring.
        LuckyApiClient.getInstance().syncTips(app);
        assertEquals(2, AppPrefs.getRebateNotice(app));
        assertEquals(2, AppPrefs.getDiscoveryTips(app));
        assertTrue(AppPrefs.getTipsValue(app).contains("\"award\":1"));
    }

    @Test
    public void tipsSyncWithAnExpiredTokenLogsOut() {
        // With the token expired on the server, syncTips must end in a logout, which can come
        // after the call returns, hence the wait for the account to become null.
        backend.expireToken("10001");
        LuckyApiClient.getInstance().syncTips(app);
        waitFor(() -> LocalDataManager.getAccount(app) == null);
    }
}
