/*
 * Checks PrizeValidator.validatePrize under Robolectric. Each refused case must return false and
 * leave the matching string resource as the latest toast, and both edges of the allowed text
 * length must pass.
 */
package com.lantemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.idyyg.tokohemat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The checks a win show passes before it is uploaded: a photo, and a text of 1 to 300 characters. */
@RunWith(RobolectricTestRunner.class)
public class ShowPrizeRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<UploadItem> onePhoto = Collections.singletonList(new UploadItem());

    /**
     * Compares the toast text with the resolved resource string, so each refusal is tied to its
     * reason as well as to the false result.
     */
    private void assertRefused(List<UploadItem> photos, String text, int message) {
        assertFalse(PrizeValidator.validatePrize(context, photos, text, true));
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showNeedsAPhotoAndATextOfAtMost300Characters() {
        assertRefused(null, "Great voucher", R.string.show_prize_picture_missing);
        assertRefused(new ArrayList<>(), "Great voucher", R.string.show_prize_picture_missing);
        // An empty text and 301 characters sit one step outside the allowed range, and 1 and 300
        // are its two edges, so an off-by-one in either bound fails here.
        assertRefused(onePhoto, "", R.string.show_prize_content_too_less);
        assertRefused(onePhoto, "x".repeat(301), R.string.show_prize_content_too_long);
        assertTrue(PrizeValidator.validatePrize(context, onePhoto, "x".repeat(300), true));
        assertTrue(PrizeValidator.validatePrize(context, onePhoto, "x", true));
    }
}
