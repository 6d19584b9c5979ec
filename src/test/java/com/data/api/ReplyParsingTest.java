/*
 * Points the app's HTTP traffic at a local HttpServer that gives one fixed body to every request,
 * then checks how each API layer reports a reply it cannot parse. everyReplyIs starts the server
 * and rewrites the proxy port that the shared set-up chose; stopServer shuts the server down after
 * each test, and the next test's set-up points the proxy at the backend again. A body that is not
 * JSON must end in failures, nulls and unchanged local state, and a success envelope without data
 * must end in status 4.
 */
package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.data.model.LocalDataManager;
import com.dratazo.util.ResultUtil;
import com.idyyg.tokohemat.ShopTestBase;
import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;
import com.ui.fragment.GoodsPage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Replies the parsers cannot use: a body that is no JSON, and a success envelope without its data. */
public class ReplyParsingTest extends ShopTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /** Answers every request with the given body, as a broken server or a captive portal would. */
    private void everyReplyIs(String body) throws IOException {
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress;
        // 8 is the connection backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 8);
        server.createContext("/", ex -> {
            // The content length passed to sendResponseHeaders is the UTF-8 byte count, which
            // differs from the string's length for non-ASCII text.
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The request body is drained before the reply is sent, so every request is fully
            // consumed whatever its size.
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Only http.proxyPort is rewritten, so requests keep the proxy host already set and now
        // reach this server.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // no kept-alive connection to the stand-in may be reused, including ones still busy with earlier requests
        for (long end = System.currentTimeMillis() + 5000; ConnectionPool.getDefault().getConnectionCount() > 0
                && System.currentTimeMillis() < end; idleFor(50)) {
            ConnectionPool.getDefault().evictAll();
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) closes the server at once, and pooled connections to it are dropped so that
            // no later test reuses a socket to a closed server.
            server.stop(0);
            ConnectionPool.getDefault().evictAll();
        }
    }

    @Test
    public void bodyThatIsNoJsonFailsEveryCaller() throws IOException {
        // Clearing before signing in makes the sync ids start from zero, so the check after the
        // failed sync can see that nothing advanced.
        LocalDataManager.clearData(app);
        signIn("10001", "token-alice");
        everyReplyIs("<html><body>Please log in to the Wi-Fi</body></html>");
        assertFalse(ShopApi.login("081200000001", "alice123").isSuccess());
        GoodsPage page = new GoodsPage();
        // A failed parse returns null and leaves the page number at 0 instead of advancing it.
        assertNull(LuckyApiClient.getInstance().loadActivities(null, page));
        assertEquals(0, page.pageNumber);
        assertFalse(PayApi.getInstance().payActivity(10, "104001", 0, "10001", "token-alice", null, -1).isSuccess());
        assertFalse(ResultUtil.isSuccess(ApiClient.fetchBanners(app)));
        assertNull(ShowDataManager.getInstance().getShowDetail(null, 1));
        // The sync must store neither a sync id nor any message when the inbox reply is
        // unreadable.
        MessageDataTest.syncAccount(app);
        assertEquals(0, NotificationSync.getInstance().getNotificationSyncId(app));
        assertTrue(NotificationSync.getInstance().loadLocalMessages(app).isEmpty());
    }

    @Test
    public void successWithoutDataIsStatus4() throws IOException {
        // Status 0 with a message but no data field; each caller must report this as status 4
        // instead of success.
        everyReplyIs("{\"status\":0,\"msg\":\"ok\"}");
        assertEquals(4, ShopApi.cartList("10001", "token-alice").status);
        assertEquals(4, ShopApi.userInfo("10001", "token-alice").status);
        assertEquals(4, PayApi.getInstance().payActivity(10, "104001", 0, "10001", "token-alice", null, -1).status);
    }
}
