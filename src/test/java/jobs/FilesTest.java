/*
 * Robolectric tests that drive the app's Files tab, player, manage screens and guest-to-account
 * transfer against a backend started for each test and, where needed, a shadowed recorder. Each
 * test seeds recordings in one of two ways: record() writes the audio under the signed-in user's
 * folder and saves a row through the repository, and uploadElsewhere() posts an Ogg file straight
 * to the backend's upload route as another phone of the account would. The test then works the
 * screens by view id through Ui and checks three places: the rows the app keeps (stored), the
 * files on disk, and the account's list that the backend returns (cloud, through get). signIn must
 * run before each test and stop after it; stop switches a test's recorder off before it finishes
 * the UI and the backend.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torsatec.penblesdk.utils.OggUtils;
import app.core.ApplicationComponent;
import app.core.BaseApplication;
import app.recorder.callback.SyncProgressListener;
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper;
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager;
import adapter.RecordFileAdapter;
import app.audio.StoragePaths;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView.DeviceAppBarMode;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.CloudBackend;
import device.Recorder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import start.AppStart;

/**
 * The Recorder.Air shadow stands in for the recorder's radio in every test, so tests that never
 * build a recorder still run under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Recorder.Air.class)
public class FilesTest {
    private static final String EMAIL = "rita@example.com";
    /**
     * One client serves every test's direct calls to the backend; the backend's origin is read
     * from the current test's instance, so the client holds no per-test state.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Replaced in each signIn and stopped in stop, so no test reaches an earlier test's backend.
     */
    private CloudBackend backend;
    /** The recorder of a test that has one, switched off after it. */
    private Recorder recorder;

    /**
     * The order matters: the backend must be up before the UI starts and registers, and the tables
     * must be cleared before the new account logs in, so its list starts empty.
     */
    @Before
    public void signIn() throws Exception {
        backend = AppStart.startBackend();
        Ui.start();
        // The database outlives each test's app in this JVM: each test begins with none kept.
        Thread clear = new Thread(() -> NiceBuidDatabase.Companion.getDatabase().getValue().clearAllTables());
        // The clearing runs on its own thread and is joined, so it has finished before sign-in
        // begins.
        clear.start();
        clear.join();
        Ui.registerAndLogIn(EMAIL, "Secret123");
    }

    @After
    public void stop() {
        // The finally block still finishes the UI and stops the backend when switching the
        // recorder off throws, so a failed teardown does not leave a running backend for the next
        // test.
        try {
            if (recorder != null) {
                DeviceTest.switchOff(recorder);
            }
        } finally {
            Ui.finish();
            backend.stop();
        }
    }

    /**
     * The list counts only the phone's rows at first, then a refresh replaces a recording's name
     * with the one its cloud copy carries and marks its row as present in the cloud.
     */
    @Test
    public void filesTabListsPhoneRecordingsAndTakesCloudNamesOnRefresh() throws Exception {
        Ui.waitUntil("the empty list", () -> Ui.texts().containsAll(List.of("Local recordings (0)", "No recordings yet")));
        // The untitled raw recording and the named Ogg one share a recorder but have different
        // sessions, so they get distinct keys.
        record(1700000000L, "SN1", false, "");
        CHRecordFiles call = record(1700000600L, "SN1", true, "Team call");
        Ui.waitUntil("the list", () -> Ui.texts().contains("Team call"));
        // Both recordings hold ten seconds of frames, which is why the duration reads 00:00:10.
        assertTrue(Ui.texts().containsAll(List.of("Local recordings (2)", "2023-11-14 22:13:20", "00:00:10")));
        // A recording saved as downloaded from the cloud (ogg set to true) shows no new tag on its
        // row.
        assertEquals(View.INVISIBLE, row("Team call").findViewById(Ui.id("iv_tag_new")).getVisibility());
        // The cloud copy takes a different name, so only the refresh below can bring "Weekly call"
        // into the list.
        uploadElsewhere(call, "Weekly call");
        pullToRefresh();
        Ui.waitUntil("the cloud's name", () -> Ui.texts().contains("Weekly call"));
        assertTrue(stored(call.getKey()).isCloudExisting());
    }

    /**
     * The refresh must come first, so the row is known to have a cloud copy; a rename then has to
     * reach both the database and the cloud.
     */
    @Test
    public void renameFromTheListReachesDatabaseAndCloudAndADuplicateIsRefused() throws Exception {
        CHRecordFiles second = twoInTheCloud()[1];
        Ui.waitUntil("the list", () -> Ui.texts().contains("Lecture"));
        pullToRefresh();
        Ui.waitUntil("the cloud copy", () -> stored(second.getKey()).isCloudExisting());
        rename("Lecture", "Physics lecture");
        Ui.waitUntil("the new name", () -> Ui.texts().contains("Physics lecture"));
        assertEquals("Physics lecture", stored(second.getKey()).getFileNickName());
        assertEquals("Physics lecture", cloudName(second));
        // "Memo" is already the name of the other recording in the cloud, so the rename is refused
        // with a toast, and neither the row nor the cloud name changes.
        rename("Physics lecture", "Memo");
        Ui.waitUntil("the refusal", () -> "Rename failed because of a server error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Physics lecture", stored(second.getKey()).getFileNickName());
        assertEquals("Physics lecture", cloudName(second));
        // A name of blanks only must leave the old name in place; the refresh checks this after
        // any round trip to the backend.
        rename("Physics lecture", "  ");
        pullToRefresh();
        assertEquals("Physics lecture", stored(second.getKey()).getFileNickName());
        assertTrue(Ui.texts().contains("Physics lecture"));
    }

    /**
     * Opens the recording in the player and renames and tags it from the player's more menu. An
     * empty rename in between must leave the earlier name unchanged, which the last assertion
     * checks.
     */
    @Test
    public void renameAndTagFromThePlayerReachTheDatabaseAndTheCloud() throws Exception {
        CHRecordFiles lecture = twoInTheCloud()[1];
        Ui.waitUntil("the list", () -> Ui.texts().contains("Lecture"));
        // The list takes the cloud's copies first: a refresh writes its own rows back to the database.
        pullToRefresh();
        Ui.waitUntil("the cloud copy listed", () -> listedInTheCloud(lecture));
        // The tap goes to cl_main, the row's clickable body, rather than to the row view itself.
        row("Lecture").findViewById(Ui.id("cl_main")).performClick();
        Ui.waitUntil("the player", () -> Ui.shown(PlayAudioFragment.class) != null);
        fromTheMoreMenu("rl_rename", "Physics lecture");
        Ui.waitUntil("the new name", () -> "Physics lecture".equals(cloudName(lecture))
                && "Physics lecture".equals(stored(lecture.getKey()).getFileNickName()));
        fromTheMoreMenu("rl_rename", "");
        fromTheMoreMenu("rl_add_tag", "Physics");
        Ui.waitUntil("the tag", () -> "Physics".equals(stored(lecture.getKey()).getTag()));
        // Going back must rebuild the list, so the new name and the tag both show without a
        // refresh.
        Ui.activity.onBackPressed();
        Ui.waitUntil("the list", () -> Ui.texts().containsAll(List.of("Physics lecture", "Physics")));
        assertEquals("Physics lecture", stored(lecture.getKey()).getFileNickName());
    }

    /**
     * After the guest accepts the transfer offer, the recording's file moves from the guest folder
     * to the account's folder. Its row follows the file, and the app leaves guest mode for good,
     * which the restart checks.
     */
    @Test
    public void recordingsMadeAsAGuestMoveToTheAccountTheGuestLogsInTo() throws Exception {
        CHRecordFiles memo = recordAsAGuestThenLogIn();
        Ui.tapInDialog("tv_sure");
        // The recording was written while signed in as a guest, so its path holds a guest folder;
        // the expected path swaps that folder for the account's.
        String moved = memo.getFilePath().replace("/guest/", "/" + EMAIL + "/");
        // The account's rows are those under its own folder.
        Ui.waitUntil("the recording moved", () -> stored(memo.getKey()) != null && moved.equals(stored(memo.getKey()).getFilePath()));
        // frames is seeded by the session, so calling it again rebuilds the exact bytes that
        // record wrote, and the moved file must match them.
        assertArrayEquals(frames(1700000000L), Files.readAllBytes(Path.of(moved)));
        assertFalse(new File(memo.getFilePath()).exists());
        assertFalse(PreferencesUtil.getInstance().getBoolean("is_guest_mode_key"));
        // The list is checked again after a restart, so it must come from stored rows and not from
        // screen state.
        Ui.restart();
        Ui.waitUntil("the account's list", () -> Ui.texts().contains("Memo"));
    }

    @Test
    public void aGuestRecordingThatCannotMoveReportsTheFailure() throws Exception {
        CHRecordFiles memo = recordAsAGuestThenLogIn();
        // The file is removed before the offer is accepted, so the move has nothing to copy and
        // must end in the failure dialog.
        assertTrue(new File(memo.getFilePath()).delete());
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("the failure", () -> Ui.dialogTexts().contains("Transfer failed"));
    }

    /** Records "Memo" as a guest, then logs in until the transfer of guest recordings is offered. */
    private static CHRecordFiles recordAsAGuestThenLogIn() throws Exception {
        // Navigation index 2 is the tab that holds the user's edit button; logging out leads to
        // the landing screen.
        Ui.tapNavigation(2);
        Ui.tap("ib_user_edit");
        Ui.tap("mb_login_out");
        Ui.waitUntil("landing", () -> Ui.activity instanceof LandingActivity);
        Ui.tap("mb_guide");
        // The privacy switch is tapped only when it is not yet on, because a second tap would
        // clear it.
        if (!Ui.<CtaImageButton>view("cta_privacy_selected").getPrivacyAgreed()) {
            Ui.tap("cta_privacy_selected");
        }
        Ui.tap("mb_skip_login");
        // This confirms skipping login; the recording below is then saved under the guest's
        // folder.
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("dashboard", () -> Ui.activity instanceof DashboardActivity);
        CHRecordFiles memo = record(1700000000L, "SN1", false, "Memo");
        Ui.waitUntil("the guest's list", () -> Ui.texts().contains("Memo"));
        Ui.tapNavigation(2);
        // In guest mode the nickname leads back to the landing screen, from which the account logs
        // in.
        Ui.tap("tv_nickname");
        Ui.waitUntil("landing", () -> Ui.activity instanceof LandingActivity);
        Ui.tap("mb_guide");
        Ui.logIn(EMAIL, "Secret123");
        // The offer is awaited on the dashboard, because the transfer dialog appears only after
        // login completes.
        Ui.waitUntil("the transfer offered", () -> Ui.activity instanceof DashboardActivity
                && Ui.dialogTexts().contains("There are still recordings from guest mode. Transfer them to this account?"));
        return memo;
    }

    /** Picks an item of the player's more menu and types into the dialog it opens. */
    private static void fromTheMoreMenu(String item, String text) {
        // The more menu opens as a popup on the fragment, so its items are found through
        // mBubblePopWindow's content view and not through the activity.
        Ui.tap("iv_app_bar_right");
        Ui.shown(PlayAudioFragment.class).mBubblePopWindow.getContentView().findViewById(Ui.id(item)).performClick();
        // The dialog opened by the menu item must be shown before typing, so the looper runs
        // first.
        Ui.settle();
        Ui.typeInDialog("et_text", text);
        Ui.tapInDialog("tv_sure");
    }

    /**
     * The delete dialog offers options that depend on where the recording has copies. A recording
     * with a cloud copy gets four choices. One that lives only on the phone gets only the phone
     * choice and cancel.
     */
    @Test
    public void deleteOffersThePhoneAndTheCloudCopiesThatTheRecordingHas() throws Exception {
        CHRecordFiles pulled = record(1700000000L, "SN1", false, "Memo");
        CHRecordFiles downloaded = record(1700000600L, "SN1", true, "Team call");
        uploadElsewhere(downloaded, "Team meeting");
        Ui.waitUntil("the list", () -> Ui.texts().contains("Team call"));
        pullToRefresh();
        Ui.waitUntil("the cloud's name", () -> Ui.texts().contains("Team meeting"));
        delete("Team meeting");
        // The order of the options fixes which hint view the next tap reaches: tv_hint3 is the
        // third, "Delete from cloud and phone".
        assertEquals(List.of("Delete phone file only", "Delete cloud file only", "Delete from cloud and phone", "Cancel"), Ui.dialogTexts());
        Ui.tapInDialog("tv_hint3");
        Ui.waitUntil("the recording deleted", () -> !Ui.texts().contains("Team meeting"));
        assertFalse(new File(downloaded.getFilePath()).exists());
        // The cloud side is checked by asking the backend for the account's list, not by reading
        // the row, which is gone by then.
        Ui.waitUntil("the cloud copy deleted", () -> cloud().isEmpty());
        delete("Memo");
        // The raw recording was saved with no cloud copy, so the cloud choices are left out of the
        // dialog.
        assertEquals(List.of("Delete phone file only", "Cancel"), Ui.dialogTexts());
        Ui.tapInDialog("tv_hint1");
        Ui.waitUntil("the recording deleted", () -> Ui.texts().contains("No recordings yet"));
        assertFalse(new File(pulled.getFilePath()).exists());
    }

    /**
     * Downloads a recording that exists only in the cloud, from the cloud manage screen. The test
     * then expects an Ogg file whose bytes match the upload, under
     * cloudFiles/<account>/<sn>/<session>.ogg, with a row marked as present in the cloud.
     */
    @Test
    public void aCloudRecordingDownloadsToThePhoneAndListsThere() throws Exception {
        byte[] uploaded = uploadElsewhere("SN2", 1700001200L, "Site visit");
        Ui.tapNavigation(2);
        Ui.tap("sb_manage_cloud_file");
        Ui.waitUntil("the cloud's list", () -> Ui.texts().contains("Site visit"));
        select("Site visit");
        Ui.tap("ib_upload_or_download");
        Ui.waitUntil("home", () -> Ui.activity.findViewById(Ui.id("nav_home")) != null);
        Ui.tapNavigation(0);
        Ui.waitUntil("the recording on the phone", () -> Ui.texts().contains("Site visit"));
        // The key is the sn followed by the session, here "SN2" + "1700001200".
        CHRecordFiles file = stored("SN21700001200");
        assertEquals(StoragePaths.INSTANCE.cloudFilesPath() + EMAIL + "/SN2/1700001200.ogg", file.getFilePath());
        assertArrayEquals(uploaded, Files.readAllBytes(Path.of(file.getFilePath())));
        assertTrue(file.isCloudExisting());
        // The test waits for the download flag to clear, so the queue is not still running when
        // the next test starts.
        Ui.waitUntil("the download queue ended", () -> !CloudFilesManager.isDownloading);
    }

    /**
     * Uploads two raw recordings in one batch. The test checks that the progress listener reports
     * file by file with percentages that never fall, that each recording's mark goes with it, and
     * that the backend stores Ogg and counts both recordings' play time in the used space.
     */
    @Test
    public void phoneRecordingsUploadToTheCloudInBulkWithProgressAndTheirMarks() throws Exception {
        CHRecordFiles memo = record(1700000000L, "SN1", false, "Memo");
        CHRecordFiles lecture = record(1700000600L, "SN1", false, "Lecture");
        // This mark at 3000 on Memo must arrive in the cloud as 3.
        RecorderFilePreferenceHelper.getInstance().addStandardWeight(memo.getKey(), 3000L);
        List<String> progress = new CopyOnWriteArrayList<>();
        List<Float> percents = new CopyOnWriteArrayList<>();
        // The listener is added to the app's single transfer manager, the same one the manage
        // screen starts the upload on.
        cloudFiles().addResultListener(new SyncProgressListener() {
            @Override
            public void onProgressUpdate(float percent, int file, int files) {
                progress.add(file + "/" + files);
                percents.add(percent);
            }
        });
        Ui.tapNavigation(2);
        Ui.tap("sb_manage_local_files");
        Ui.waitUntil("the phone's list", () -> Ui.texts().contains("Lecture"));
        select("Memo");
        select("Lecture");
        Ui.tap("ib_upload_or_download");
        Ui.waitUntil("home", () -> Ui.activity.findViewById(Ui.id("nav_home")) != null);
        Ui.tapNavigation(0);
        Ui.waitUntil("both in the cloud", () -> stored(memo.getKey()).isCloudExisting() && stored(lecture.getKey()).isCloudExisting()
                && !CloudFilesManager.isUploading);
        // The account's list gives Lecture before Memo, which is why Memo's id is read from index
        // 1 below.
        assertEquals(List.of("Lecture", "Memo"), cloud().stream().map(each -> each.get("name")).collect(Collectors.toList()));
        // The recording's mark went with it, in seconds.
        assertEquals(List.of(3L), backend.markPoints(((Number) cloud().get(1).get("id")).longValue()));
        // A listener may report the same file many times; distinct leaves one "file/files" entry
        // per step, so two files give "1/2" then "2/2".
        assertEquals(List.of("1/2", "2/2"), progress.stream().distinct().collect(Collectors.toList()));
        // Sorting leaves the list as it was only when no reported percentage is smaller than the
        // one before it.
        assertEquals(percents.stream().sorted().collect(Collectors.toList()), percents);
        // Each raw recording went up as Ogg; the account's used space counts their audio.
        assertEquals("OggS", new String(Files.readAllBytes(Path.of("target/cloud-files", (String) cloud().get(0).get("path"))), 0, 4));
        // Gson reads untyped JSON numbers as Double, so the expected value is built as a double.
        // Both recordings have equal length, so the used space is twice one play time.
        assertEquals(2 * ((Number) cloud().get(0).get("playTime")).doubleValue(), userInfo().get("usedSpace"));
    }

    /**
     * Cuts the network and stops the backend mid-flow. A toast must report the failure, and the
     * recording must remain on the phone only, with no Ogg copy left beside its raw file.
     */
    @Test
    public void aFailedUploadIsReportedAndLeavesTheRecordingOnThePhoneOnly() throws Exception {
        CHRecordFiles memo = record(1700000000L, "SN1", false, "Memo");
        Ui.tapNavigation(2);
        Ui.tap("sb_manage_local_files");
        Ui.waitUntil("the phone's list", () -> Ui.texts().contains("Memo"));
        select("Memo");
        // The phone loses its network (as the app's context sees it, which in this JVM is the first
        // test's app, so it is given back after): the backend is out of reach.
        ConnectivityManager connectivity = (ConnectivityManager) AppProvider.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) AppProvider.getAppContext().getSystemService(Context.WIFI_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the connectivity service report no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        wifi.setWifiEnabled(false);
        // The backend is stopped here as well, so a request sent regardless of the network state
        // still fails; stop then stops it again at teardown.
        backend.stop();
        Ui.tap("ib_upload_or_download");
        // The finally block gives the network back even when the toast never shows, because later
        // tests share this app context.
        try {
            Ui.waitUntil("the failure reported", () -> "Network error, please check the network".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            wifi.setWifiEnabled(true);
        }
        Ui.waitUntil("the upload ended", () -> !CloudFilesManager.isUploading);
        assertTrue(cloudFiles().getMUploadRecorderFiles().isEmpty());
        assertFalse(stored(memo.getKey()).isCloudExisting());
        // The converted file would sit beside the raw one with .ogg in place of .opus.
        assertFalse(new File(memo.getFilePath().replace(".opus", ".ogg")).exists());
    }

    /**
     * Deleting everything on the cloud screen clears the account's list and drops the cloud marks
     * from the phone's rows. Deleting everything on the local screen then removes both the files
     * and the rows.
     */
    @Test
    public void recordingsDeleteInBulkFromTheCloudAndFromThePhone() throws Exception {
        CHRecordFiles[] both = twoInTheCloud();
        CHRecordFiles memo = both[0];
        CHRecordFiles lecture = both[1];
        Ui.tapNavigation(2);
        Ui.tap("sb_manage_cloud_file");
        deleteAll("Cloud files (2/2)");
        assertTrue(cloud().isEmpty());
        Ui.waitUntil("the phone's copies no longer in the cloud", () -> !stored(memo.getKey()).isCloudExisting() && !stored(lecture.getKey()).isCloudExisting());
        // The left app bar button goes back to the screen with the manage entries.
        Ui.tap("iv_app_bar_left");
        Ui.tap("sb_manage_local_files");
        deleteAll("Local files (2/2)");
        assertFalse(new File(memo.getFilePath()).exists() || new File(lecture.getFilePath()).exists());
        assertTrue(stored(memo.getKey()) == null && stored(lecture.getKey()) == null);
    }

    /** Selects all of the manage screen's list and deletes them, once the screen confirms. */
    private static void deleteAll(String selected) {
        // Waiting for Lecture ensures the list has loaded before select-all, so the count shows
        // both rows.
        Ui.waitUntil("the list", () -> Ui.texts().contains("Lecture"));
        // The right app bar text selects every row; the count label then reads "(2/2)" for two
        // recordings.
        Ui.tap("tv_app_bar_right");
        assertTrue(Ui.texts().contains(selected));
        Ui.tap("ib_delete");
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("all deleted", () -> Ui.texts().contains("No recordings yet"));
    }

    /**
     * Shows the recorder's battery in the app bar, then downloads one of its two recordings to the
     * phone and deletes the other from it. The downloaded bytes must match the recorder's exactly.
     */
    @Test
    public void theRecordersStatusShowsAndItsRecordingsDownloadAndDeleteInBulk() throws Exception {
        recorder = DeviceTest.bluetoothOnAndARecorder();
        // The app bar must show this same value as its electricity.
        recorder.battery = 64;
        for (long session : new long[]{1700000000L, 1700000600L}) {
            recorder.recordings.put(session, frames(session));
        }
        recorder.switchOn();
        DeviceTest.connect(recorder);
        // The app bar tells the recorder's link and battery instead of "Offline".
        DeviceAppBarView appBar = Ui.view("device_app_bar_view");
        DeviceTest.await("the recorder's status", () -> appBar.getDeviceAppBarMode() == DeviceAppBarMode.DEVICE_AND_ELECTRICITY_MODE
                && appBar.getElectricity() == 64 && !Ui.texts().contains("Offline"));
        Ui.tapNavigation(2);
        Ui.tap("sb_manage_equipment_files");
        // The rows are named by their session times as the app formats them, so they are selected
        // by that text.
        DeviceTest.await("the recorder's list", () -> Ui.texts().containsAll(List.of("2023-11-14 22:13:20", "2023-11-14 22:23:20")));
        select("2023-11-14 22:13:20");
        Ui.tap("ib_upload_or_download");
        // Rows pulled from this recorder are keyed by DeviceTest.SERIAL followed by the session.
        DeviceTest.await("the recording on the phone", () -> stored(DeviceTest.SERIAL + 1700000000L) != null);
        assertArrayEquals(recorder.recordings.get(1700000000L), Files.readAllBytes(Path.of(stored(DeviceTest.SERIAL + 1700000000L).getFilePath())));
        Ui.tapNavigation(2);
        Ui.tap("sb_manage_equipment_files");
        DeviceTest.await("the recorder's list", () -> Ui.texts().contains("2023-11-14 22:23:20"));
        select("2023-11-14 22:23:20");
        Ui.tap("ib_delete");
        Ui.tapInDialog("tv_sure");
        DeviceTest.await("deleted on the recorder", () -> !recorder.recordings.containsKey(1700000600L)
                && !Ui.texts().contains("2023-11-14 22:23:20"));
        // Only the selected recording is deleted; the one downloaded earlier stays on the
        // recorder.
        assertTrue(recorder.recordings.containsKey(1700000000L));
    }

    /**
     * Deletes the recorder's copy only, from the player. The recorder's list must be empty and the
     * row no longer marked as on the device, while the phone's file stays.
     */
    @Test
    public void theRecordersCopyOfARecordingIsDeletedFromThePlayer() throws Exception {
        recorder = aRecorderWith(1700000000L);
        CHRecordFiles memo = record(1700000000L, DeviceTest.SERIAL, false, "Memo");
        recorder.switchOn();
        connect(recorder);
        DeviceTest.await("the list", () -> Ui.texts().contains("Memo"));
        // The player is awaited until it knows the recorder's list, because the device delete
        // options depend on it.
        row("Memo").findViewById(Ui.id("cl_main")).performClick();
        // The player asks the recorder for its list as it opens.
        DeviceTest.await("the player", () -> Ui.shown(PlayAudioFragment.class) != null
                && Ui.shown(PlayAudioFragment.class).getDeviceAudioFiles().contains(1700000000L));
        Ui.tap("iv_app_bar_right");
        Ui.shown(PlayAudioFragment.class).mBubblePopWindow.getContentView().findViewById(Ui.id("rl_delete")).performClick();
        DeviceTest.await("the device's options", () -> Ui.latestDialogTexts().equals(
                List.of("Delete phone file only", "Delete device file only", "Delete from device and phone", "Cancel")));
        // tv_hint2 is the second option, "Delete device file only".
        Ui.tapInDialog("tv_hint2");
        DeviceTest.await("deleted on the recorder", () -> recorder.recordings.isEmpty() && !stored(memo.getKey()).isDeviceExisting());
        assertTrue(new File(memo.getFilePath()).exists());
    }

    /**
     * Two rows from the same recorder are set against its list: one the recorder holds and one it
     * does not. Only the held one is marked as on the device, and only its row shows the group
     * icon.
     */
    @Test
    public void theRecordersListFlagsTheRecordingsThatItHoldsInTheFilesTab() throws Exception {
        recorder = aRecorderWith(1700000000L);
        // The phone has the recorder's recording (as downloaded from the cloud) and one that the recorder no longer has.
        CHRecordFiles held = record(1700000000L, DeviceTest.SERIAL, true, "Memo");
        CHRecordFiles gone = record(1600000000L, DeviceTest.SERIAL, false, "Old");
        recorder.switchOn();
        connect(recorder);
        // Shown again, the files tab asks the recorder for its list, as in TransferTest: on a busy
        // machine the ask made at the connection does not always reach the phone's rows.
        Ui.tapNavigation(2);
        Ui.tapNavigation(0);
        DeviceTest.await("the recorder's list on the phone", () -> stored(held.getKey()).isDeviceExisting() && !stored(gone.getKey()).isDeviceExisting());
        // sourceIcon returns 0 when the row has no icon, so "Old" must show none.
        DeviceTest.await("its icon", () -> Ui.texts().contains("Memo") && sourceIcon("Memo") == R.drawable.ic_file_group && sourceIcon("Old") == 0);
    }

    /**
     * The phone's and the cloud's recordings never share the list: switching the source swaps the
     * title's count and leaves out the other source's rows.
     */
    @Test
    public void theSourceSelectorSwitchesBetweenThePhonesAndTheCloudsRecordings() throws Exception {
        record(1700000000L, "SN1", false, "Memo");
        uploadElsewhere("SN2", 1700001200L, "Site visit");
        Ui.waitUntil("the phone's list", () -> Ui.texts().containsAll(List.of("Local recordings (1)", "Memo")));
        chooseSource("tv_cloud_audio");
        Ui.waitUntil("the cloud's list", () -> Ui.texts().containsAll(List.of("Cloud recordings (1)", "Site visit")) && !Ui.texts().contains("Memo"));
        chooseSource("tv_device_audio");
        Ui.waitUntil("the phone's list", () -> Ui.texts().containsAll(List.of("Local recordings (1)", "Memo")) && !Ui.texts().contains("Site visit"));
    }

    /**
     * A cloud-only row is dimmed until a tap downloads it. After that the row shows at full
     * opacity, the file matches the upload, and the recording appears in the phone's list and
     * opens the player.
     */
    @Test
    public void aCloudRecordingTappedInTheFilesTabDownloadsAndListsAsOnThePhone() throws Exception {
        byte[] uploaded = uploadElsewhere("SN2", 1700001200L, "Site visit");
        chooseSource("tv_cloud_audio");
        Ui.waitUntil("the cloud's list", () -> Ui.texts().contains("Site visit"));
        View row = row("Site visit").findViewById(Ui.id("cl_main"));
        // Cloud-only rows are drawn at 0.3 alpha; the delta allows for float rounding.
        assertEquals(0.3f, row.getAlpha(), 0.01f);
        row.performClick();
        // The row is found again inside the lambda, because the list may rebind it after the
        // download.
        Ui.waitUntil("the recording on the phone", () -> stored("SN21700001200") != null && row("Site visit").findViewById(Ui.id("cl_main")).getAlpha() == 1f);
        assertArrayEquals(uploaded, Files.readAllBytes(Path.of(stored("SN21700001200").getFilePath())));
        chooseSource("tv_device_audio");
        Ui.waitUntil("listed on the phone", () -> Ui.texts().containsAll(List.of("Local recordings (1)", "Site visit")));
        row("Site visit").findViewById(Ui.id("cl_main")).performClick();
        Ui.waitUntil("the player", () -> Ui.shown(PlayAudioFragment.class) != null);
    }

    /** A recorder (switched off) that holds a recording of the session. */
    private static Recorder aRecorderWith(long session) {
        // Bluetooth is turned on and the recorder is built but left off, so the test can seed rows
        // before the app sees it.
        Recorder recorder = DeviceTest.bluetoothOnAndARecorder();
        recorder.recordings.put(session, frames(session));
        return recorder;
    }

    /** Connects and binds the recorder from the Files tab, which lists the phone's recordings. */
    private static void connect(Recorder recorder) {
        // The bind ends when a title starting with "Local recordings" is shown, meaning the Files
        // tab is on the phone source again.
        DeviceTest.bind(recorder, "back on the files tab", () -> Ui.texts().stream().anyMatch(t -> t.startsWith("Local recordings")));
    }

    /** Picks a source from the selector that the Files tab's title opens. */
    private static void chooseSource(String item) {
        // The source selector opens from the app bar's title, mTitle.
        Ui.<DeviceAppBarView>view("device_app_bar_view").findViewById(Ui.id("mTitle")).performClick();
        // The selector is the latest popup window that the Robolectric shadow of the application
        // has recorded, not a view in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(Ui.id(item)).performClick();
        Ui.settle();
    }

    /** The drawable beside a row's duration that tells where the recording is, 0 for none. */
    private static int sourceIcon(String name) {
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable icon = ((TextView) row(name).findViewById(Ui.id("tv_duration"))).getCompoundDrawables()[0];
        // Robolectric's drawable shadow reports the resource id the drawable was built from, which
        // can be compared to R.drawable values.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /** Selects a row of the manage screen's list. */
    static void select(String name) {
        // Only row views currently laid out are searched, so a row scrolled out of the
        // RecyclerView is not found.
        RecyclerView list = Ui.view("rv_file_upload_and_download");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(Ui.id("tv_file_name"))).getText().toString())) {
                row.performClick();
                // Selecting any row turns on the upload-or-download button; on a second select it
                // is already on, so this wait returns at once.
                Ui.waitUntil("the selection", () -> Ui.view("ib_upload_or_download").isSelected());
                return;
            }
        }
        // The message lists every text on screen so that a missing row can be diagnosed.
        throw new AssertionError("no row " + name + ": " + Ui.texts());
    }

    /**
     * Taps the row's swipe-menu delete and runs the looper until the options dialog is shown.
     */
    private static void delete(String name) {
        row(name).findViewById(Ui.id("tv_file_delete")).performClick();
        Ui.settle();
    }

    /**
     * No swipe gesture is simulated; the layout's private mListener is read by reflection and
     * called directly, which depends on that field's name in SwipeRefreshLayout.
     */
    private static void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = Ui.view("swipe_refresh");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        Ui.settle();
    }

    /** Opens a row's rename from its swipe menu and types the new name. */
    private static void rename(String name, String newName) {
        row(name).findViewById(Ui.id("tv_file_rename")).performClick();
        Ui.settle();
        Ui.typeInDialog("et_text", newName);
        Ui.tapInDialog("tv_sure");
    }

    /**
     * Like select, this searches only laid-out children, and it fails with every screen text when
     * no row has the name.
     */
    private static View row(String name) {
        RecyclerView list = Ui.view("rv_record_files");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(Ui.id("tv_file_name"))).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + ": " + Ui.texts());
    }

    /** Whether the Files tab's list holds the recording as one with a cloud copy. */
    private static boolean listedInTheCloud(CHRecordFiles file) {
        // The adapter's current list is read rather than the views, because a row's cloud mark is
        // not a visible text.
        List<CHRecordFiles> rows = ((RecordFileAdapter) Ui.<RecyclerView>view("rv_record_files").getAdapter()).getCurrentList();
        return rows.stream().anyMatch(row -> row.getKey().equals(file.getKey()) && row.isCloudExisting());
    }

    /** The row the app keeps for the recording. */
    static CHRecordFiles stored(String key) {
        try {
            // runBlocking runs the repository's suspend function from Java, passing the lambda's
            // continuation. The result is null when no row has the key, which the delete tests use
            // as their check.
            List<CHRecordFiles> files = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> RecordFilesRepository.getInstance().getAllRecordFiles(continuation));
            return files.stream().filter(f -> f.getKey().equals(key)).findFirst().orElse(null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The backend's name of the recording, as the account's list gives it. */
    private String cloudName(CHRecordFiles file) {
        for (Map<String, Object> each : cloud()) {
            // The backend's sessionId arrives as a Gson Double, so it is compared as a long.
            if (file.getSn().equals(each.get("sn")) && file.getSessionId() == ((Number) each.get("sessionId")).longValue()) {
                return (String) each.get("name");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cloud() {
        Object data = get("audio/list");
        // When data is missing, the account counts as having no cloud recordings.
        return data == null ? List.of() : (List<Map<String, Object>>) data;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> userInfo() {
        return (Map<String, Object>) get("user/info");
    }

    /** The data of the account's GET route on the backend. */
    @SuppressWarnings("unchecked")
    private Object get(String route) {
        // The access token that the app saved in its preferences at login authorizes the call, so
        // the call sees the same account as the app.
        Request request = new Request.Builder().url(backend.origin() + "/app/" + route)
                .header("NB-Authorization", PreferencesUtil.getInstance().getString("accessToken_key")).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // Only the body's data field is returned; try-with-resources closes the response even
            // when parsing throws.
            return new Gson().fromJson(response.body().string(), Map.class).get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's cloud transfer manager (one for the app). */
    private static CloudFilesManager cloudFiles() {
        // The manager comes from the application's generated component, so it is the instance the
        // screens also use.
        return ((ApplicationComponent) ((BaseApplication) Ui.activity.getApplication()).generatedComponent())
                .cloudFilesManagerProvider.get();
    }

    /** Two recordings pulled from the recorder, which another phone of the account has put in the cloud. */
    private CHRecordFiles[] twoInTheCloud() throws Exception {
        // Both are raw recordings from SN1 in different sessions; uploading them elsewhere gives
        // each a cloud copy that the phone does not yet know about.
        CHRecordFiles memo = record(1700000000L, "SN1", false, "Memo");
        CHRecordFiles lecture = record(1700000600L, "SN1", false, "Lecture");
        uploadElsewhere(memo, "Memo");
        uploadElsewhere(lecture, "Lecture");
        return new CHRecordFiles[]{memo, lecture};
    }

    /** Uploads the recording to the account as another of its phones would, in Ogg, under the name. */
    private void uploadElsewhere(CHRecordFiles file, String name) throws Exception {
        uploadElsewhere(file.getSn(), file.getSessionId(), name);
    }

    /**
     * Returns the exact bytes that were uploaded, so a test can compare a download with them.
     */
    private byte[] uploadElsewhere(String sn, long sessionId, String name) throws Exception {
        File ogg = File.createTempFile("upload", ".ogg");
        ogg(frames(sessionId), ogg);
        byte[] bytes = Files.readAllBytes(ogg.toPath());
        // endTime is ten past sessionId, matching the ten seconds of frames; the file part is
        // named <session>.ogg.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("sn", sn)
                .addFormDataPart("sessionId", String.valueOf(sessionId))
                .addFormDataPart("size", String.valueOf(ogg.length())).addFormDataPart("playTime", "10000")
                .addFormDataPart("startTime", String.valueOf(sessionId)).addFormDataPart("endTime", String.valueOf(sessionId + 10))
                .addFormDataPart("scenes", "1").addFormDataPart("channels", "1").addFormDataPart("isMusic", "0")
                .addFormDataPart("file", sessionId + ".ogg", RequestBody.create(bytes, MediaType.get("audio/ogg")))
                .build();
        Request request = new Request.Builder().url(backend.origin() + "/app/audio/upload").post(body)
                .header("NB-Authorization", PreferencesUtil.getInstance().getString("accessToken_key")).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // The upload counts as done only when the JSON body carries the success code.
            assertTrue(response.body().string().contains("\"code\":20000"));
        }
        // The temporary file is removed once the bytes have been sent and kept in memory.
        Files.delete(ogg.toPath());
        return bytes;
    }

    /**
     * A recording as the app keeps it: one pulled from the recorder is raw Opus (80-byte frames of
     * 20 ms) under deviceFiles, one downloaded from the cloud is Ogg under cloudFiles.
     */
    static CHRecordFiles record(long sessionId, String sn, boolean ogg, String nickname) throws Exception {
        // The folder comes from the current username_key, so while in guest mode the recording
        // lands in the guest's folder.
        String user = PreferencesUtil.getInstance().getString("username_key");
        // The key is sn + sessionId, the same form that stored() and the assertions use.
        CHRecordFiles file = new CHRecordFiles(sn + sessionId, sessionId, sn, 0, 0);
        // Raw recordings go under deviceFiles and Ogg ones under cloudFiles, in
        // <root><user>/<sn>/.
        String dir = (ogg ? StoragePaths.INSTANCE.cloudFilesPath() : StoragePaths.INSTANCE.deviceFilesPath()) + user + "/" + sn + "/";
        File path = new File(dir + sessionId + (ogg ? ".ogg" : ".opus"));
        path.getParentFile().mkdirs();
        byte[] frames = frames(sessionId);
        if (ogg) {
            ogg(frames, path);
        } else {
            Files.write(path.toPath(), frames);
        }
        file.setFilePath(path.getPath());
        file.setOggAudio(ogg);
        file.setFileSize(path.length());
        file.setFileNickName(nickname);
        // The source value and the two presence flags follow ogg: an Ogg file counts as in the
        // cloud only, a raw one as on the recorder only.
        file.setSyncSource(ogg ? 2 : 0);
        file.setDeviceExisting(!ogg);
        file.setCloudExisting(ogg);
        // The row is saved through the app's own repository and awaited, so the UI and stored()
        // both see it before the test goes on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RecordFilesRepository.getInstance().saveRecordFiles(new CHRecordFiles[]{file}, continuation));
        return file;
    }

    /** Ten seconds of mono Opus frames. */
    private static byte[] frames(long seed) {
        // 80 × 500 = 40000 bytes: 500 frames of 80 bytes.
        byte[] data = new byte[80 * 500];
        // The session seeds the generator, so the same session always gives the same bytes and any
        // copy can be checked against a fresh call.
        new Random(seed).nextBytes(data);
        return data;
    }

    /** Wraps raw frames in Ogg with the app's Ogg writer, as the app does for an upload. */
    private static void ogg(byte[] frames, File path) {
        OggUtils writer = new OggUtils();
        writer.init(path.getPath(), 16000, 1, 320);
        // Only whole 80-byte packets are written: for 40000 bytes that is 500 packets, with
        // nothing left over.
        for (int at = 0; at + 80 <= frames.length; at += 80) {
            writer.putPkg(Arrays.copyOfRange(frames, at, at + 80), 80);
        }
        // destroy is called before uploadElsewhere or a test reads the file back.
        writer.destroy();
    }
}
