package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.share.ShareActivity;
import com.lorsalin.shop.message.CommandActivity;
import com.ui.view.user.PrizeTipsView;
import com.data.model.show.UserShowObj;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.user.MyShowListActivity;
import com.ui.user.UserCenterActivity;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import com.data.api.ShopApi;
import com.pulltorefresh.OnRefreshListener2;

import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ShowShareTest extends ShopTestBase {

    /**
     * Text of show 5001, posted by user 10004 as the assertions below check; tests wait for it to
     * appear as the sign that a list or detail has loaded.
     */
    private static final String DEDI_SHOW = "Arrived in three days and works great.";

    @Test
    public void discoverOpensAllShows() {
        LoadingActivity loading = launch().get();
        // Runs the loading screen's clock on by twelve seconds so it has started the main screen
        // before follow reads that intent; follow fails when nothing was started.
        idleFor(12000);
        MainActivity main = follow(loading);
        // Taps the tab whose view id is 2, then lets its page lay out so the row text can be
        // found.
        main.findViewById(2).performClick();
        idleFor(500);
        clickRow(main, main.getString(R.string.show_text));
        ShowActivity shows = follow(main);
        waitFor(() -> visibleTexts(shows.getWindow().getDecorView()).contains(DEDI_SHOW));
    }

    @Test
    public void showDetailOpensPosterGoodsPictureAndShare() {
        // Built straight from an empty intent, skipping the launcher and tabs.
        ShowActivity shows = Robolectric.buildActivity(ShowActivity.class, new Intent()).setup().get();
        waitFor(() -> visibleTexts(shows.getWindow().getDecorView()).contains(DEDI_SHOW));
        // Climbs from the text to its list row so that row's own image and content views can be
        // tapped.
        View row = rowOf(findText(shows.getWindow().getDecorView(), DEDI_SHOW));
        row.findViewById(R.id.image_1).performClick();
        ShowBigImageActivity big = follow(shows);
        assertTrue(big.findViewById(R.id.image) instanceof PhotoView);

        // Follows here only after the picture screen was followed, since each follow takes the
        // next started intent in order.
        row.findViewById(R.id.content_layout).performClick();
        UserShowDetailActivity detail = follow(shows);
        waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains(DEDI_SHOW));
        detail.findViewById(R.id.user_profile).performClick();
        UserCenterActivity poster = follow(detail);
        assertEquals("10004", poster.getIntent().getStringExtra("UserCenterActivity.KEY_USER_ID"));
        detail.findViewById(R.id.goods_info_layout).performClick();
        LuckyItemDetailActivity goods = follow(detail);
        assertNotNull(goods);
        detail.findViewById(R.id.share).performClick();
        // Only the share intent is checked, so it is taken without building the share screen.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The link must carry the show's id, 5001.
        assertTrue(share.getStringExtra("share_url").contains("5001"));
    }


    @Test
    public void guideTipsOpenOwnShowWithTipsPopup() {
        // Signs in as the show's poster, so the detail opened below is the user's own show.
        signIn("10004", "token-dedi");
        // A tapped push notice of an approved show, as MainActivity passes it on: credit 20, show 5001.
        CommandActivity command = Robolectric.buildActivity(CommandActivity.class, new Intent()
                .putExtra("extra_command", "9#20#5001").putExtra("extra_source", 2)).setup().get();
        // The command's middle field, 20, is what the tips screen must show as its credit.
        UserPrizeTipsActivity tips = follow(command);
        assertEquals("20", ((TextView) tips.findViewById(R.id.prize_credit)).getText().toString());
        tips.findViewById(R.id.go).performClick();
        UserShowDetailActivity detail = follow(tips);
        // The flag marks the detail as opened from the tips screen; the popup is then awaited
        // after the show loads.
        assertTrue(detail.getIntent().getBooleanExtra("extra_show_guid", false));
        waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains(DEDI_SHOW));
        waitFor(() -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView() instanceof PrizeTipsView);
        assertTrue(shadowOf(detail.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void writeShowWithCameraPhotoUploadsAndSubmits() throws Exception {
        signIn("10001", "token-alice");
        // Signed in as user 10001, whose list holds the voucher row.
        MyShowListActivity mine = Robolectric.buildActivity(MyShowListActivity.class, new Intent()).setup().get();
        // A text the backend finds too short: the show comes back rejected, keeping its uploaded photo.
        ShowPrizeActivity prize = openVoucherShow(mine);
        addCameraPhoto(prize);
        submit(mine, prize, "ok");
        // A POST to the upload host shows the camera photo was uploaded before the show was sent.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST http://upload.shop.example")));

        ShowPrizeActivity again = openVoucherShow(mine);
        // Waits until the rejected show's kept photo is back in the picture list, so the grid's
        // first cell holds it.
        waitFor(() -> again.pictureList.size() == 1);
        idleFor(100);

        // Deleting the kept photo before adding a new one is what makes the app send the remove
        // request awaited below.
        again.picturesGrid.getChildAt(0).findViewById(R.id.delete).performClick();
        addCameraPhoto(again);
        submit(mine, again, "The voucher came fast, already used it.");
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.contains("/third/qiniu/remove")));
        // With the longer text the show is accepted, and my shows displays the verify-success
        // status.
        waitFor(() -> visibleTexts(mine.getWindow().getDecorView()).contains(mine.getString(R.string.status_verify_success)));
    }

    @Test
    public void pullUpPagesOnFromThisListsOwnLastShow() {
        // Alice's voucher show is approved now, so the voucher's own list ends at a newer show than all shows.
        assertTrue(ShopApi.editShow("10001", "token-alice", 5004, "", "The voucher came fast, already used it.",
                Collections.singletonList("shows/voucher.jpg")).isSuccess());
        ShowActivity shows = Robolectric.buildActivity(ShowActivity.class, new Intent()).setup().get();
        // The list's items field is its live data, so the waits below see pages as they arrive.
        View all = shows.findViewById(R.id.show_list);
        List<UserShowObj> items = ReflectionHelpers.getField(all, "items");
        waitFor(() -> items.size() == 2);
        // The voucher's own list, for goods 103, is loaded too, so its last show differs from the
        // all-shows list's last one.
        UserShowListActivity voucher = Robolectric.buildActivity(UserShowListActivity.class,
                new Intent().putExtra("goods_id", 103)).setup().get();
        waitFor(() -> visibleTexts(voucher.getWindow().getDecorView()).contains("The voucher came fast, already used it."));

        PullToRefreshListView list = ReflectionHelpers.getField(all, "listView");
        OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "onRefreshListener2");
        // Calls the pull-up listener directly instead of dragging the list.
        pull.onPullUpToRefresh(list);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.contains("max_ts=")));
        idleFor(500);
        // With two items, index 1 is the last, so the page request must carry that show's
        // verifiedAt as max_ts.
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("max_ts=" + items.get(1).verifiedAt)));
        // The next page adds nothing, so the list keeps its two shows.
        assertEquals(2, items.size());
    }

    /** Taps the red button of the voucher's row in my shows, as the user does to write its show. */
    private static ShowPrizeActivity openVoucherShow(MyShowListActivity mine) {
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list_view)).getRefreshableView();
        // Waits until the adapter holds more than two rows before searching them.
        waitFor(() -> list.getAdapter().getCount() > 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object show = list.getAdapter().getItem(i);
            if (show instanceof UserShowObj && "Shopping Voucher 50K".equals(((UserShowObj) show).goods_name)) {
                // getView builds a fresh row for the voucher so its red button can be clicked.
                list.getAdapter().getView(i, null, list).findViewById(R.id.button_red).performClick();
                ShowPrizeActivity prize = follow(mine);
                // The screen has loaded the show once showDetail is set.
                waitFor(() -> prize.showDetail != null);
                return prize;
            }
        }
        throw new AssertionError("no voucher row");
    }

    /** Taps the add cell, takes a photo through the FileProvider uri and returns to the screen. */
    private static void addCameraPhoto(ShowPrizeActivity prize) throws Exception {
        // The add cell sits after the photo cells, at index before.
        int before = prize.pictureList.size();
        idleFor(100);
        // Registers a camera activity for image capture with the default category, so the capture
        // intent resolves in the package manager.
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(prize.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(prize.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        prize.picturesGrid.getChildAt(before).findViewById(R.id.add).performClick();
        // Chooses taking a photo in the dialog the add cell opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
        Intent taken = shadowOf(prize).getNextStartedActivity();
        Uri output = taken.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera app writes the shot to the file behind the provider's uri.
        File shot = new File(prize.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            // A 40 by 30 bitmap saved as a JPEG at quality 90 stands in for the shot.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with the capture intent, as the camera app does.
        shadowOf(prize).receiveResult(taken, Activity.RESULT_OK, null);
        waitFor(() -> prize.pictureList.size() == before + 1);
        idleFor(100);
    }

    /** Writes the text, submits, and hands the screen's result back to my shows. */
    private static void submit(MyShowListActivity mine, ShowPrizeActivity prize, String text) {
        ((EditText) prize.findViewById(R.id.share_content)).setText(text);
        // The screen must finish with result code 65281, which is then handed to my shows as the
        // result of the request started with the screen's own intent.
        prize.findViewById(R.id.submit).performClick();
        waitFor(prize::isFinishing);
        assertEquals(65281, shadowOf(prize).getResultCode());
        shadowOf(mine).receiveResult(prize.getIntent(), 65281, null);
    }

    @Test
    public void goodsDetailOpensTheGoodsOwnShows() {
        // Opens goods 101003's detail through the goods detail test's helper.
        LuckyItemDetailActivity goods = GoodsDetailTest.openDetail("101003");
        goods.findViewById(R.id.user_show_detail).performClick();
        UserShowListActivity shows = follow(goods);
        waitFor(() -> visibleTexts(shows.getWindow().getDecorView()).contains(DEDI_SHOW));
        // The timeline request must be filtered by gid=101.
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/shows/timeline") && r.contains("gid=101")));
    }

    @Test
    public void signedInShareFromGoodsDetailSharesTheRedEnvelopeCoupon() {
        signIn("10002", "token-budi");
        LuckyItemDetailActivity goods = GoodsDetailTest.openDetail("101003");
        goods.findViewById(R.id.share_button).performClick();
        // Peeks without taking the intent, so it can be read below once it appears.
        waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent share = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri link = Uri.parse(share.getStringExtra("share_url"));
        // The path must end in a number after share_red_envelope; the full link is the failure
        // message.
        assertTrue(link.toString(), link.getPath().matches("/discovery/share_red_envelope/\\d+"));
    }

    /** The row of a list that holds the given view. */
    private static View rowOf(View view) {
        View row = view;
        // Stops at the child of the nearest AdapterView; a view outside any list climbs to the
        // window root and fails the cast.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the list row holding the given text, as a tap does. */
    private static void clickRow(Activity activity, String text) {
        View row = rowOf(findText(activity.getWindow().getDecorView(), text));
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // Passes the row's own position so the list's item click listener runs as a tap would,
        // then lets the main looper run on.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idleFor(100);
    }
}
