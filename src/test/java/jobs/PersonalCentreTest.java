/*
 * Robolectric tests that drive the personal centre through the Ui helper, against a backend that
 * each test starts itself. Before each test, a fresh account is registered and logged in, the app
 * is restarted and the third tab is opened. After each test, the UI and the backend are torn down.
 * Tests tap views by resource name and wait on conditions. They answer activities the app started
 * for a result, and then check screen texts, the shared PreferencesUtil store, or what the backend
 * serves back.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlero.nicebuild.android.nicebuild.base.component.LoadingOverlay;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.common.util.TestServerHelper;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;
import com.zenlero.nicebuild.android.nicebuild.util.log.LogFileConfig;
import com.zenlero.nicebuild.android.nicebuild.util.log.LogSystemHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import backend.CloudBackend;
import start.AppStart;

/**
 * The personal centre's jobs, from the dashboard's third tab, against the backend's replacement;
 * each test begins signed in as a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private static final Path OUTBOX = Path.of("target/outbox.txt");
    /**
     * Used both to sign in and, as the second visible text, to check the profile; it is also the
     * address whose later log-ins are checked.
     */
    private static final String EMAIL = "pat@example.com";
    private CloudBackend backend;

    @Before
    public void signIn() throws Exception {
        // The backend starts before the UI so that registration can reach it. The restart after
        // signing up makes every test begin from a new launch of an already signed-in app.
        backend = AppStart.startBackend();
        Ui.start();
        Ui.registerAndLogIn(EMAIL, "Secret123");
        Ui.restart();
        openPersonalCentre();
    }

    @After
    public void stop() {
        // Teardown runs in the reverse order of setup: the UI goes first, then the backend it
        // talks to.
        Ui.finish();
        backend.stop();
    }

    private static void openPersonalCentre() {
        // Index 2 is the third navigation tab, counting from zero.
        Ui.tapNavigation(2);
        // The hours of cloud storage come with the account's information from the backend.
        Ui.waitUntil("the personal centre", () -> Ui.texts().contains("10"));
    }

    private static boolean on(Class<?> screen) {
        // Class.isInstance is false for null, so this is also false while no activity is current.
        return screen.isInstance(Ui.activity);
    }

    private static String preference(String key) {
        // Reads the same singleton store the app writes to, so tests can see what the app saved.
        return PreferencesUtil.getInstance().getString(key);
    }

    @Test
    public void personalCentreShowsProfileAndCloudStorage() {
        // The first six texts, in screen order, are the nickname, the address, and the used and
        // total cloud hours. The expected nickname is the part of EMAIL before the at sign.
        assertEquals(List.of("pat", EMAIL, "Cloud storage (hours)", "0", "/", "10"), Ui.texts().subList(0, 6));
        assertTrue(Ui.texts().containsAll(List.of("Multi-terminal sync", "Recording location", "About us", "v1.1.3")));
    }

    @Test
    public void nicknameIsEditedOnTheBackendAndAnEmptyOneKeepsIt() throws Exception {
        Ui.tap("ib_user_edit");
        Ui.tap("rl_nick_name");
        Ui.typeInDialog("et_text", "Patricia");
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("the new nickname", () -> Ui.texts().contains("Patricia"));
        Ui.tap("rl_nick_name");
        // A nickname of only blanks is sent next, and its effect is checked after a restart.
        Ui.typeInDialog("et_text", "  ");
        Ui.tapInDialog("tv_sure");
        // Waiting until no LoadingOverlay is shown means the blank edit's request has finished
        // before the restart.
        Ui.waitUntil("the edit sent", () -> !loading(Ui.activity.getWindow().getDecorView()));
        Ui.restart();
        openPersonalCentre();
        // After the restart the nickname comes from the backend again, so still seeing Patricia
        // shows the blank edit did not overwrite it.
        assertEquals("Patricia", Ui.texts().get(0));
    }

    /**
     * Walks the view tree depth first and reports whether any LoadingOverlay in it is shown. A
     * leaf that is not a group gives false, and an overlay's own children are not visited.
     */
    private static boolean loading(View view) {
        if (view instanceof LoadingOverlay) {
            return view.isShown();
        }
        boolean any = false;
        // The instanceof test sits in the loop condition, so a view that is not a group is never
        // cast. The |= keeps visiting every child rather than stopping at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            any |= loading(((ViewGroup) view).getChildAt(i));
        }
        return any;
    }

    /** Opens the avatar's options on the profile and takes one, its permission granted. */
    private static void chooseAvatarFrom(String option, String permission) {
        // Granting up front means the app's permission check passes without a system prompt coming
        // before the option's activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        Ui.tap("ib_user_edit");
        Ui.tap("rl_avatar");
        Ui.tapInDialog(option);
    }

    /** Answers the activity the app started for a result, as the system's activity would. */
    private static void answer(String action, Intent result) {
        // The next started activity is taken off the shadow's queue, so successive calls answer
        // requests in the order the app made them. The action check catches answering the wrong
        // one.
        IntentForResult started = shadowOf(Ui.activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(Ui.activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private static byte[] servedAvatar() throws Exception {
        // The stored URL only becomes non-empty once the upload has gone through, and the bytes
        // are then fetched back from what the backend serves.
        Ui.waitUntil("the avatar's URL", () -> !preference("user_avatar_key").isEmpty());
        try (InputStream in = new URL(preference("user_avatar_key")).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void avatarTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        chooseAvatarFrom("text2", Manifest.permission.CAMERA);
        // Peek leaves the request queued, so answer can still take it and check its action.
        IntentForResult camera = shadowOf(Ui.activity).peekNextStartedActivityForResult();
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a file where the camera would have: the external cache directory, under the last
        // path segment of the output URI.
        File shotFile = new File(Ui.activity.getExternalCacheDir(), shot.getLastPathSegment());
        Files.write(shotFile.toPath(), "camera shot".getBytes());
        answer(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // Lets the app handle the photo and start the crop request before it is read.
        Ui.settle();
        Uri cropped = shadowOf(Ui.activity).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The content resolver will hand these bytes to the app when it reads the crop's output
        // URI.
        shadowOf(Ui.activity.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream("cropped".getBytes()));
        answer("com.android.camera.action.CROP", new Intent());
        // Only the cropped bytes reach the backend, not the camera shot.
        assertArrayEquals("cropped".getBytes(), servedAvatar());
        // The temporary camera file is gone once the avatar has been handled.
        assertFalse(shotFile.exists());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        chooseAvatarFrom("text1", Manifest.permission.READ_MEDIA_IMAGES);
        // The URI is only a key; the stream registered below is what makes it readable.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(Ui.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("picked".getBytes()));
        answer(Intent.ACTION_GET_CONTENT, new Intent().setData(picked));
        assertArrayEquals("picked".getBytes(), servedAvatar());
    }

    /**
     * New and confirmation are always the same, so the only failure these steps can cause comes
     * from the original password.
     */
    private static void changePassword(String old, String newPassword) {
        Ui.type("et_original_password", old);
        Ui.type("et_new_password", newPassword);
        Ui.type("et_confirm_password", newPassword);
        Ui.tap("cta_confirm");
    }

    @Test
    public void passwordChangedAfterTheOldOneIsCheckedIsUsedAtTheNextLogIn() throws Exception {
        Ui.tap("ib_user_edit");
        Ui.tap("rl_change_password");
        changePassword("Wrong1234", "Better456");
        Ui.waitUntil("an error", () -> Ui.<View>view("tv_error").isShown());
        // The wrong original password leaves the form showing an error instead of changing
        // anything.
        assertEquals("The original password is incorrect, please check", Ui.<TextView>view("tv_error").getText().toString());
        Thread.sleep(1100); // taps on one button count once a second
        changePassword("Secret123", "Better456");
        Ui.waitUntil("the profile again", () -> Ui.texts().contains("Log out"));
        Ui.tap("mb_login_out");
        Ui.waitUntil("landing", () -> on(LandingActivity.class));
        Ui.tap("mb_guide");
        // After the change the old password is refused, and the new one logs in.
        Ui.logIn(EMAIL, "Secret123");
        Ui.waitUntil("an error", () -> Ui.<View>view("tv_error_hint").isShown());
        Thread.sleep(1100);
        Ui.logIn(EMAIL, "Better456");
        Ui.waitUntil("dashboard", () -> on(DashboardActivity.class));
    }

    @Test
    public void logOutReturnsToTheLanding() throws Exception {
        Ui.tap("ib_user_edit");
        Ui.tap("mb_login_out");
        Ui.waitUntil("landing", () -> on(LandingActivity.class));
        Ui.restart();
        // Landing again after a restart shows that logging out also cleared the stored session.
        assertTrue(on(LandingActivity.class));
    }

    @Test
    public void deletedAccountIsGoneFromTheBackendAndTheAppStartsOnTheLanding() throws Exception {
        Ui.tap("ib_user_edit");
        Ui.tap("mb_cancellation_accounts");
        // The deletion runs through a confirmation dialog and two screens before it asks for the
        // password.
        Ui.tapInDialog("tv_sure");
        Ui.tap("cta_cancellation_accounts_selected");
        Ui.tap("cta_preparation_cancellation_accounts");
        Ui.waitUntil("the password step", () -> Ui.<View>view("et_password").isShown());
        Ui.type("et_password", "Wrong1234");
        Ui.tap("cta_cancellation_accounts");
        Ui.waitUntil("an error", () -> Ui.<View>view("tv_error_hint").isShown());
        assertEquals("The original password is incorrect, please check", Ui.<TextView>view("tv_error_hint").getText().toString());
        Thread.sleep(1100);
        Ui.type("et_password", "Secret123");
        Ui.tap("cta_cancellation_accounts");
        // Only the correct password leads to the final screen, whose button finishes the activity.
        Ui.waitUntil("the last step", () -> Ui.<View>view("mb_exit_app").isShown());
        Ui.tap("mb_exit_app");
        assertTrue(Ui.activity.isFinishing());
        Ui.restart();
        assertTrue(on(LandingActivity.class));
        Ui.tap("mb_guide");
        Ui.logIn(EMAIL, "Secret123");
        Ui.waitUntil("an error", () -> Ui.<View>view("tv_error_hint").isShown());
        // The backend no longer knows the address, which shows the account was deleted there and
        // not only in the app.
        assertEquals("The account does not exist", Ui.<TextView>view("tv_error_hint").getText().toString());
    }

    @Test
    public void recordingLocationSwitchIsKeptAcrossRestarts() throws Exception {
        Ui.tap("sb_recording_location");
        Ui.tap("ssbRecordingLocation");
        assertEquals("Recording location is on; file locations are shown.", Ui.<TextView>view("tvRecordingLocationDescribe").getText().toString());
        Ui.restart();
        openPersonalCentre();
        Ui.tap("sb_recording_location");
        // The switch's state and description survive a restart.
        assertTrue(Ui.texts().contains("Recording location is on; file locations are shown."));
    }

    @Test
    public void recordingLocationTurnedOnWithLocationOffAsksForTheLocationSettings() {
        // With GPS off, turning the switch on asks for the location settings instead of enabling
        // recording.
        shadowOf(Ui.activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Ui.tap("sb_recording_location");
        Ui.tap("ssbRecordingLocation");
        Ui.tapInDialog("tv_sure");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(Ui.activity).getNextStartedActivity().getAction());
        // The preference stays false, because recording never turned on.
        assertFalse(PreferencesUtil.getInstance().getBoolean("recording_location_info_key"));
    }

    @Test
    public void multiTerminalSyncPageLinksToTheWebPlatform() {
        Ui.tap("sb_multiterminal_sync");
        // Taps the link inside the text, which starts a browser view of the platform address.
        Ui.tapLink("tvPlatformInfo");
        Intent browser = shadowOf(Ui.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://recorder.example", browser.getDataString());
    }

    private static void openLogCentre() {
        Ui.tap("sb_about_us");
        // The log centre opens on the eleventh tap, each within 300 ms of the one before.
        for (int i = 0; i < 11; i++) {
            Ui.tap("ivLogo");
        }
        Ui.view("ssbLogFile");
    }

    @Test
    public void logCentreFromAboutUsWritesSharesAndDeletesLogsAndSwitchesServer() throws Exception {
        // The log folder's path is fixed at the process's first start, here an earlier test's;
        // the external files are put back where they were then, as within one process.
        String root = LogSystemHelper.Companion.getLogRootPath();
        // Cuts the log root at /Android/data/ to recover the storage root. For example,
        // /x/ext/Android/data/pkg/files/log gives /x/ext. A root without that segment would make
        // substring throw.
        ShadowEnvironment.setExternalStoragePublicDirectory(Path.of(root.substring(0, root.indexOf("/Android/data/"))));
        openLogCentre();
        Ui.tap("ssbLogFile");
        // The flag is static, so it stays set across the restart below.
        assertTrue(LogFileConfig.enabled);
        Ui.restart(); // the start writes its log lines to the file
        openPersonalCentre();
        openLogCentre();
        // The size row's second visible text ends with KB once the restart has written to the log
        // file.
        assertTrue(AppStart.visibleTexts(Ui.view("sbLogFileSize")).get(1).endsWith("KB"));
        Ui.tap("mbExportLogFile");
        // The started intent is a chooser, and the actual send intent is wrapped inside it.
        Intent share = shadowOf(Ui.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared log is offered through the app's content provider rather than as a file path.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.zenlero.nicebuild.android.nicebuild.nicebuild.provider/"));
        Ui.tap("ssbLogFile");
        // With logging switched off, the delete is expected to remove the whole log directory, not
        // just empty it.
        Ui.tap("mbDeleteLogFile");
        assertFalse(new File(LogSystemHelper.Companion.getLogDirectoryPath()).exists());
        Ui.tap("ssbTestServer");
        // Turning on the test server sends the app back to the landing screen, and the choice is
        // saved in the preferences.
        Ui.waitUntil("landing", () -> on(LandingActivity.class));
        assertTrue(PreferencesUtil.getInstance().getBoolean("test_server_enable_key"));
        // A new process reads the switch from the settings, which the next test clears.
        TestServerHelper.Companion.getInstance().setTestServerEnabled(false);
    }
}
