/*
 * Covers rebates. Command 19 lists the signed-in user's rebate records, and the invite QR code is
 * reached from the user info screen. The invitation code edit screen must show its title. Texts
 * are joined with a bar so contains checks stay within single texts.
 */
package com.lorsalin.shop.rebate;

import static org.junit.Assert.*;

import android.widget.ImageView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.message.CommandUtil;
import com.ui.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rebate records, the invite QR code and the invitation code screen. */
public class RebateTest extends ShopTestBase {

    private static String texts(android.app.Activity a) {
        return String.join("|", visibleTexts(a.getWindow().getDecorView()));
    }

    @Test
    public void rebateCommandListsMyRecordsAndInfoOpensTheQrCode() {
        signIn("10001", "token-alice");
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        CommandUtil.handleCommand(main, "19");
        RebateDetailActivity detail = follow(main);

        // The wait also ends if the screen finishes, so a failed load is reported with the shown
        // texts instead of timing out.
        waitFor(() -> texts(detail).contains("10002") || detail.isFinishing());
        assertFalse(texts(detail), detail.isFinishing());
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // After a pause and resume the load task is allowed to finish. No request for page 2 of
        // the records may have been made.
        instrumentation.callActivityOnPause(detail);
        instrumentation.callActivityOnResume(detail);
        // loadTask is private, so it is read by reflection.
        waitFor(() -> ((android.os.AsyncTask<?, ?, ?>) org.robolectric.util.ReflectionHelpers.getField(detail, "loadTask"))
                .getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertFalse(backend.requests().stream().anyMatch(r -> r.contains("/partner/reward/records/?page=2")));
        // View id 4 is the profile tab, as in DonateTest, and the idle lets the profile show
        // user_info_container.
        main.findViewById(4).performClick();
        idleFor(500);
        main.findViewById(R.id.user_info_container).performClick();
        UserInfoActivity info = follow(main);
        info.findViewById(R.id.rebate_qrcode).performClick();
        RebateQRCodeActivity qr = follow(info);
        waitFor(() -> ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable() != null);
    }

    @Test
    public void invitationCodeScreenOpens() {
        InvitationCodeEditActivity edit = Robolectric.buildActivity(InvitationCodeEditActivity.class).setup().get();
        assertEquals(edit.getString(R.string.invitation_code), ((android.widget.TextView) edit.findViewById(R.id.title)).getText().toString());
    }
}
