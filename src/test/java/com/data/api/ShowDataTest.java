/*
 * Covers prize shows: the timeline, a show's detail and per-user shows through ShowDataManager, a
 * coupon earned by sharing, and a photo uploaded and then deleted through ImageUploader. Reads
 * pass no account or a fresh ApiResponse. The upload test first gets a session whose first part
 * goes to the upload and whose second part is the base URL the stored file is served from. fetch
 * reads a URL directly with a new OkHttpClient, outside the app, to see what the server serves at
 * that moment.
 */
package com.data.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.ShowDetailObj;
import com.data.model.show.UserShowObj;
import com.idyyg.tokohemat.ShopTestBase;
import com.lantemex.ImageUploader;
import com.lantemex.UploadCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** Prize shows: the read side through ShowDataManager, and photo upload and removal through ImageUploader and the storage SDK. */
public class ShowDataTest extends ShopTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static byte[] fetch(String url) throws IOException {
        // Builds a new client for every call and reads the whole body into memory; execute throws
        // IOException if the request fails.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void timelineDetailAndUserShows() {
        LocalDataManager.clearData(app);
        List<UserShowObj> timeline = ShowDataManager.getInstance().getTimeline(app, 0, 0, new ApiResponse());
        // The show for goods 101 is found by goods_id, and its id then keys the detail request.
        UserShowObj phone = timeline.stream().filter(s -> s.goods_id == 101).findFirst().get();
        assertEquals("Dedi", phone.user_name);
        ShowDetailObj detail = ShowDataManager.getInstance().getShowDetail(null, phone.id);
        assertEquals("Arrived in three days and works great.", detail.content);
        assertEquals(2, detail.imgs.length);
        assertEquals("Smartphone X 128GB", detail.goods_name);
        assertEquals(150, detail.user_cost);
        assertTrue(detail.goods_lucky_number.length() > 0);
        // User 10004 has exactly one show.
        assertEquals(1, ShowDataManager.getInstance().getUserShows(app, "10004", 1, null, new ApiResponse()).size());
        // getMyShows is called with user 10001's account, so every show it returns must belong to
        // that user.
        List<UserShowObj> alices = ShowDataManager.getInstance().getMyShows(1, new Account("10001", "token-alice"), null);
        assertTrue(alices.size() > 0 && alices.stream().allMatch(s -> "10001".equals(s.user_id)));
    }

    @Test
    public void sharingGivesARedEnvelopeCoupon() {
        signIn("10002", "token-budi");
        // onError also fills the slot, with a text that cannot equal a coupon id, so waitFor ends
        // either way and the final assert fails with the error as its message.
        String[] coupon = {null};
        LuckyApiClient.getInstance().shareActivity(app, new ShareListener() {
            @Override
            public void onSuccess(String c) {
                coupon[0] = c;
            }

            @Override
            public void onError(Exception e) {
                coupon[0] = "error " + e;
            }
        });
        waitFor(() -> coupon[0] != null);
        // page.status is set to 1 before the call, and myCoupons fills page.coupons, where the
        // shared coupon's id must appear.
        CouponPage page = new CouponPage();
        page.status = 1;
        ShopApi.myCoupons("10002", "token-budi", page);
        assertTrue(coupon[0], page.coupons.stream().anyMatch(c -> String.valueOf(c.id).equals(coupon[0])));
    }

    @Test
    public void uploadedPhotoIsServedAndRemoved() throws IOException {
        signIn("10001", "token-alice");
        StringPair session = ImageUploader.getSession(LocalDataManager.getAccount(app));
        // Any bytes will do, since nothing here checks that they form an image.
        byte[] photo = "not really a jpeg".getBytes();
        // Boxed Boolean, so null means no callback yet, while a false result still ends the wait
        // and then fails the assert.
        Boolean[] done = {null};
        ImageUploader.getInstance().uploadBytes(session.first, photo, "show_10001_1_2", new UploadCallback() {
            @Override
            public void onComplete(String key, boolean success) {
                done[0] = success;
            }

            @Override
            public void onProgress(String key, double progress) {
            }
        });
        waitFor(() -> done[0] != null);
        assertTrue(done[0]);
        // The public URL is the session's base plus the same key the upload used.
        String url = session.second + "show_10001_1_2";
        assertArrayEquals(photo, fetch(url));
        ImageUploader.deleteRemoteFiles(app, List.of(url));
        // After deletion the URL must no longer return the uploaded bytes; the replies are
        // compared as text, so any different body passes.
        assertFalse(new String(fetch(url)).equals(new String(photo)));
    }
}
