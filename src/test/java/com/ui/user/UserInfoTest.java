/*
 * Tests Alice's account page: binding Facebook, changing the avatar from the gallery or the
 * camera, nickname, signature, phone number, level and invite-code links, logout, and an expired
 * session. Every test starts logged out, because of the @Before step, and opens the page through
 * openUserInfo, which signs in on the real login screen. Robolectric's shadow activity records
 * each started intent; the tests read those intents and play the gallery, camera and crop apps by
 * feeding results back through receiveResult. The server side is the backend from ShopTestBase,
 * which can hand out SMS codes and expire tokens.
 */
package com.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.level.MyLevelActivity;
import com.social.login.SocialLoginManager;
import com.ui.view.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class UserInfoTest extends ShopTestBase {

    @Before
    public void loggedOut() {
        // Clearing the stored data before each test means no account or user info carries over
        // from an earlier test, so the login screen always starts empty.
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());
    }

    /** Logs Alice in on the login screen, then opens her account page as the profile header's avatar does. */
    private static UserInfoActivity openUserInfo() {
        LoginActivity login = LoginTest.openLogin();
        LoginTest.type(login, "081200000001", "alice123");
        // The login screen finishing is taken as the sign that sign-in succeeded.
        waitFor(login::isFinishing);
        // The account page is built directly instead of being followed from a click, with the
        // login activity as the intent's context.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(login, UserInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // Lets the page's first loading settle before the test reads or clicks it.
        idleFor(100);
        return info;
    }

    @Test
    public void theFacebookRowBindsAFacebookAccountToTheSignedInUser() {
        UserInfoActivity info = openUserInfo();
        // SocialLoginManager is a shared singleton, so the next social login answers as this user;
        // the finally block below resets it to cancel so later tests are not affected.
        SocialLoginManager.getInstance().answerWithUser("alice-fb");
        try {
            info.findViewById(R.id.facebook_container).performClick();
            waitFor(() -> "facebook".equals(LocalDataManager.getUserInfo(info).thirdBind));
            // The user id is still 10001, so the Facebook account was bound to Alice and did not
            // switch to another account.
            assertEquals("10001", LocalDataManager.getAccount(info).getUserId());
        } finally {
            SocialLoginManager.getInstance().answerWithCancel();
        }
    }

    /**
     * Writes a real 300 by 300 JPEG at quality 90 into the file the crop step targets, so the
     * upload has image bytes to send.
     */
    private static void writeJpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndServed() throws Exception {
        UserInfoActivity info = openUserInfo();
        String before = LocalDataManager.getUserInfo(info).avatarUrl;
        info.findViewById(R.id.avatar_container).performClick();
        // The avatar row opens a dialog; its choose button starts the gallery pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a media content URI, as a gallery app would, which makes the page
        // start the crop step.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The page's crop output lives in the app's external Pictures folder, and the test takes
        // the last listed file as that output.
        File[] outputs = info.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        writeJpeg(outputs[outputs.length - 1]);
        // No data intent comes back, so the new avatar can only come from the file written above.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The null check comes first because the stored user info may have no avatar URL yet; a
        // changed URL means the upload finished.
        waitFor(() -> LocalDataManager.getUserInfo(info).avatarUrl != null
                && !LocalDataManager.getUserInfo(info).avatarUrl.equals(before));
        String url = LocalDataManager.getUserInfo(info).avatarUrl;
        // Fetching the URL and requiring more than 100 bytes shows the server both stored and
        // serves the image.
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = in.readAllBytes();
            assertTrue(url + " " + served.length, served.length > 100);
        }
    }

    @Test
    public void avatarFromTheCameraCropsTheTakenPhotoThroughTheFileProvider() {
        UserInfoActivity info = openUserInfo();
        // Registers an app for ACTION_IMAGE_CAPTURE on the shadow package manager, so the capture
        // intent resolves to a camera activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        info.findViewById(R.id.avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content URI, as a FileProvider gives, not a file URI.
        assertEquals("content", photo.getScheme());
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must work on the same URI the camera wrote to.
        assertEquals(photo, crop.getData());
    }

    @Test
    public void nicknameIsChangedOnItsOwnScreen() {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.nick_name_container).performClick();
        ModifyNameActivity name = follow(info);
        ((EditText) name.findViewById(R.id.nick_name)).setText("Alicia");
        name.findViewById(R.id.ok).performClick();
        // The name screen finishing means the server accepted the change; the idle afterwards lets
        // the account page pick up the new name.
        waitFor(name::isFinishing);
        idleFor(100);
        assertEquals("Alicia", info.nickNameValue.getText().toString());
    }

    @Test
    public void signatureIsSaved() {
        UserInfoActivity info = openUserInfo();
        // The editor is built directly, with the account page as its context.
        EditorProfileActivity editor = Robolectric.buildActivity(EditorProfileActivity.class,
                new Intent(info, EditorProfileActivity.class)).setup().get();
        ((EditText) editor.findViewById(R.id.et_profile)).setText("Hello there");
        editor.findViewById(R.id.submit_button).performClick();
        waitFor(editor::isFinishing);
        // The signature is read from local storage, so the saved value must have been written back
        // there.
        assertEquals("Hello there", LocalDataManager.getUserInfo(editor).signature);
    }

    @Test
    public void phoneChangeWithCodeLogsOutToTheLoginScreen() {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.phone_container).performClick();
        ModifyPhoneActivity modify = follow(info);
        // -1 is the default, so the check tells a missing extra apart from one set to 0.
        assertEquals(0, modify.getIntent().getIntExtra("extra_operation", -1));
        ((EditText) modify.findViewById(R.id.phone_edit)).setText("081266666666");
        modify.findViewById(R.id.get_code).performClick();
        // The backend records the SMS code it would send, and the test types it in the next step.
        waitFor(() -> backend.lastSmsCode("081266666666") != null);
        ((EditText) modify.findViewById(R.id.verify_code_edit)).setText(backend.lastSmsCode("081266666666"));
        modify.findViewById(R.id.ok).performClick();
        // A successful phone change clears the stored account; the idle below gives the page time
        // to start the login screen.
        waitFor(() -> LocalDataManager.getAccount(modify) == null);
        idleFor(500);
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelAndInviteCodeOpenTheirPagesAndLogoutEndsTheSession() {
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.level_value).performClick();
        assertEquals(MyLevelActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.invitation_code_container).performClick();
        // The invite-code row starts an intent whose URI form contains fill_invited_code.
        assertTrue(shadowOf(info).getNextStartedActivity().toUri(0).contains("fill_invited_code"));
        info.findViewById(R.id.logout_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        // The test expects the logout dialog's cancel view to end the session: the page finishes
        // and the stored account is cleared.
        dialog.findViewById(R.id.cancel).performClick();
        waitFor(() -> info.isFinishing() && LocalDataManager.getAccount(info) == null);
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        UserInfoActivity info = openUserInfo();
        // Expires Alice's token on the backend, so the nickname save below is the first call that
        // meets it.
        backend.expireToken("10001");
        info.findViewById(R.id.nick_name_container).performClick();
        ModifyNameActivity name = follow(info);
        ((EditText) name.findViewById(R.id.nick_name)).setText("Alicia");
        name.findViewById(R.id.ok).performClick();
        // The expired-token answer clears the stored account, and after the idle the login screen
        // must be the next started activity.
        waitFor(() -> LocalDataManager.getAccount(name) == null);
        idleFor(500);
        assertEquals(LoginActivity.class.getName(), shadowOf(name).getNextStartedActivity().getComponent().getClassName());
    }
}
