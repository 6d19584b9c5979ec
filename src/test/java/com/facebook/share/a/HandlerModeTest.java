/*
 * Shares one link in each d_2 mode and reads which action a_2 recorded in its static shown list,
 * on Robolectric, which has no Facebook app installed. show builds a new dialog on a new activity,
 * registers a callback that keeps any error in the field, and returns the action of the first
 * entry this call added, or null when none was added. The error field is not reset inside show, so
 * it carries over between calls within one test.
 */
package com.facebook.share.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.facebook.share.b_2;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.v;
import com.facebook.x;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The share dialog's mode choice through the handlers e (native), c_2 (feed) and g (web). */
@RunWith(RobolectricTestRunner.class)
public class HandlerModeTest {

    private x error;

    private String show(d_2 mode) {
        a_2 dialog = new a_2(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.a(null, new v<b_2>() {
            public void a(b_2 result) { }
            public void a() { }
            public void a(x e) { error = e; }
        });
        // shown is static and grows across calls, so its size is taken first and only the entry
        // this call adds is read.
        int before = a_2.shown.size();
        ShareLinkContent link = new com.facebook.share.model.e().a(Uri.parse("https://play.google.com/store/apps/details?id=x"))
                .d("title").c("text").b(Uri.parse("http://img.shop.example/goods/108.png")).a();
        dialog.a(link, mode);
        // Idling the main looper runs any work the share posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return a_2.shown.size() > before ? a_2.shown.get(before).action : null;
    }

    @Test
    public void linkGoesToFeedWithoutFacebookAppAndToWebWhenAsked() {
        assertEquals("feed", show(d_2.AUTOMATIC));
        assertEquals("share", show(d_2.WEB));
        assertEquals("feed", show(d_2.FEED));
        assertNull(error);
    }

    @Test
    public void nativeModeWithoutFacebookAppIsAnError() {
        // Native mode with no app adds no entry and reports an error through the callback.
        assertNull(show(d_2.NATIVE));
        assertNotNull(error);
    }
}
