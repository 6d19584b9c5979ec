package com.tallatix.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Top-up and its pay channels. */
public class ChargeTest extends ShopTestBase {

    private static String texts(Activity a) {
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    /** Signs in, opens the profile tab and taps the header's charge button. */
    private static ChargeActivity openCharge(String uid, String token) {
        signIn(uid, token);
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        main.findViewById(4).performClick();
        idleFor(500);
        main.findViewById(R.id.recharge).performClick();
        ChargeActivity charge = follow(main);
        waitFor(() -> !charge.payMethods.isEmpty());
        return charge;
    }

    @Test
    public void explore() {
        signIn("10001", "token-alice");
        ChargeActivity charge = org.robolectric.Robolectric.buildActivity(ChargeActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();
        waitFor(() -> !charge.payMethods.isEmpty());
        System.out.println("TEXTS " + texts(charge));
        charge.findViewById(R.id.charge_button).performClick();
        idleFor(3000);
        waitFor(() -> true);
        idleFor(3000);
        System.out.println("TEXTS " + texts(charge) + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("NEXT " + shadowOf(charge).getNextStartedActivity());
        System.out.println("REQ " + backend.requests());
    }
}
