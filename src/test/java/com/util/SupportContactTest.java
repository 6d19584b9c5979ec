/*
 * Tests support contact: joining the QQ group by the key the server gives starts an intent whose
 * data ends with that key, and the support mail starts an ACTION_SENDTO mailto intent.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.data.api.ShopApi;
import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Support contact: join the shop's QQ group by the key the server gives, and write to the support mail. */
public class SupportContactTest extends ShopTestBase {

    @Test
    public void qqGroupByServerKeyAndSupportMail() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The group key is fetched straight from the API, with null passed for both arguments.
        String key = (String) ShopApi.qqGroup(null, null).data;
        assertTrue(QqGroupHelper.joinQqGroup(screen, key));
        Intent qq = shadowOf(screen).getNextStartedActivity();
        // The key follows "k%3D", which is "k=" percent-encoded inside the started URI.
        assertTrue(qq.getDataString(), qq.getDataString().endsWith("k%3D" + key));
        MailIntents.sendSupportMail(screen);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address must have exactly one @ with no spaces on either side.
        assertTrue(mail.getDataString(), mail.getDataString().matches("mailto:[^@\\s]+@[^@\\s]+"));
    }
}
