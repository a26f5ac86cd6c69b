/*
 * Exercises pulling recordings from a simulated recorder (device.Recorder, with its Recorder.Air
 * shadow) to the phone over Bluetooth and Wi-Fi, and the transfer panel's pause, resume and cancel
 * for those and for cloud uploads and downloads. Before each test a backend, a recorder with
 * Bluetooth on and the app are started and the database emptied. Most tests then record two
 * sessions at the recorder, log in, connect, and wait for the new-recordings dialog. The
 * recorder's pace sets how fast it sends, 0 stalling the link, which lets a test hold a transfer
 * at a chosen point. Progress is read from the sync managers' queues and the panel's texts, and
 * assertPulled compares the phone's file with the recorder's bytes.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntSupplier;

import app.recorder.callback.FileSyncListener;
import app.sync.model.SyncingFile;
import backend.CloudBackend;
import device.Recorder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import start.AppStart;

/** The recorder's recordings pulled to the phone over Bluetooth and Wi-Fi, and the transfer panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Recorder.Air.class)
public class TransferTest {
    /**
     * Session ids of the two recordings, 600 apart; they are made 2 s and 3 s long.
     */
    private static final long FIRST = 1700000000L;
    private static final long SECOND = 1700000600L;
    private CloudBackend backend;
    private Recorder recorder;
    private FileSyncListener listener;
    /**
     * The default locale when the test is built, restored in stop() after the German test changes
     * it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void start() throws Exception {
        backend = AppStart.startBackend();
        recorder = DeviceTest.bluetoothOnAndARecorder();
        Ui.start();
        // The database outlives each test's app in this JVM: each test begins with none kept.
        Thread clear = new Thread(() -> NiceBuidDatabase.Companion.getDatabase().getValue().clearAllTables());
        // Run on its own thread and joined, so the test goes on only once the tables are empty.
        clear.start();
        clear.join();
    }

    @After
    public void stop() {
        Locale.setDefault(locale);
        // The sync manager is a singleton shared across tests, so the listener is taken off to
        // keep later tests from calling it.
        SyncRecorderFilesManager.getInstance().getListeners().remove(listener);
        DeviceTest.switchOff(recorder);
        Ui.finish();
        backend.stop();
    }

    /** Two recordings made at the recorder, and the phone connected to it from the files tab. */
    private void connectedWithTwoNewRecordings() throws Exception {
        // The second argument is seconds: SECOND later decodes to 3 × 16,000 samples.
        recorder.recordAtTheDevice(FIRST, 2);
        recorder.recordAtTheDevice(SECOND, 3);
        recorder.switchOn();
        Ui.registerAndLogIn("omar.q@example.org", "Secret123"); // longer than the recorder's 16-byte token
        DeviceTest.connect(recorder);
        newRecordingsFound();
    }

    /** The files tab asks the recorder for what it has not pulled yet as it shows again. */
    private static void newRecordingsFound() {
        // Tab 2 and back to tab 0 make the files tab show again, which asks the recorder for new
        // recordings.
        Ui.tapNavigation(2);
        Ui.tapNavigation(0);
        DeviceTest.await("the new recordings found", () -> Ui.dialogTexts().contains("New recordings found"));
    }

    /** The recorder's file, byte for byte, where the phone keeps what it pulled. */
    private void assertPulled(long session) throws Exception {
        // The path the Bluetooth manager keeps the session's file at, compared byte for byte with
        // the recorder's.
        Path onPhone = Path.of(SyncRecorderFilesManager.getInstance().bluetoothManager.getRecorderFilePath(session));
        assertArrayEquals(recorder.recordings.get(session), Files.readAllBytes(onPhone));
    }

    @Test
    public void newRecordingsArePulledOverBluetooth() throws Exception {
        connectedWithTwoNewRecordings();
        Ui.tapTextInDialogs("Start sync");
        DeviceTest.await("both on the phone", () -> Ui.texts().contains("Local recordings (2)"));
        assertPulled(FIRST);
        assertPulled(SECOND);
        // It plays: the player's decoder for its row makes the recording's 3 s at 16 kHz of it.
        assertEquals(3 * 16000, Ui.decodedSamples(FilesTest.stored(DeviceTest.SERIAL + SECOND)));
    }

    /** The recorder's list, answered again during a sync, offers what is queued already: none is queued twice. */
    @Test
    public void recordingsListedAgainDuringASyncAreQueuedOnce() throws Exception {
        bluetoothSyncUnderWay();
        recorder.pace = 0; // the link stalls: the file stays under way
        BluetoothSyncRecorderFilesManager bluetooth = SyncRecorderFilesManager.getInstance().bluetoothManager;
        // As the list's answer does (RecorderResultCallback), with the same two recordings.
        bluetooth.addPrepareSynRecorderFiles(new ArrayList<>(bluetooth.getSyncRecorderFiles()), null);
        // One second for any duplicate to be queued before the queue is counted.
        Thread.sleep(1000);
        // Still the two recordings: re-offered ones already queued are not added.
        assertEquals(2, bluetooth.getSyncRecorderFiles().size());
        // The link goes on, and both files arrive whole.
        recorder.pace = 4096;
        DeviceTest.await("both on the phone", () -> Ui.texts().contains("Local recordings (2)"));
        assertPulled(FIRST);
        assertPulled(SECOND);
    }

    /**
     * A slow Bluetooth sync of two new recordings, which the files tab's hint offers to take over
     * Wi-Fi: the phone switches to it, and the recorder sends at the pace given.
     */
    private void onWifi(int pace) throws Exception {
        // The permission is granted so the app may join the recorder's Wi-Fi.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        recorder.state = Recorder.APP_CONTROL;
        // Slow on Bluetooth, so the files tab offers the Wi-Fi hint.
        recorder.pace = 400;
        connectedWithTwoNewRecordings();
        Ui.tapTextInDialogs("Start sync");
        DeviceTest.await("the Wi-Fi offer", () -> Ui.texts().contains("Try Wi-Fi Express"));
        Ui.tap("ll_wifi_hint");
        // The pace is set before Wi-Fi is turned on, so the Wi-Fi part runs at it.
        recorder.pace = pace;
        Ui.tapTextInDialogs("Turn on");
    }

    /**
     * Over a slow Bluetooth link the files tab offers Wi-Fi: the phone joins the recorder's hotspot
     * and serves its socket, the rest arrives there with its progress; done, the phone lets the
     * recorder go, which leaves Wi-Fi (the app's socket server stops) and is on Bluetooth again.
     */
    @Test
    public void wifiQuickTransferPullsTheRecordingsAndReturnsToBluetooth() throws Exception {
        // A copy-on-write list, since the listener may add while the assertion streams over it.
        List<Integer> wifiProgress = new CopyOnWriteArrayList<>();
        listener = new FileSyncListener() {
            @Override
            public void onFilesFound(List<SyncingFile> files) {
                // Only progress during Wi-Fi mode is kept, for the first file listed.
                if (SyncRecorderFilesManager.getInstance().getSyncStatus().getSecond() == SyncMode.WIFI && !files.isEmpty()) {
                    wifiProgress.add(files.get(0).getProgress());
                }
            }
        };
        SyncRecorderFilesManager.getInstance().getListeners().add(listener);
        // On a phone whose numbers take a decimal comma.
        Locale.setDefault(Locale.GERMANY);
        onWifi(4096);
        DeviceTest.await("both on the phone", () -> Ui.texts().contains("Local recordings (2)"));
        assertPulled(FIRST);
        assertPulled(SECOND);
        // A value strictly between 0 and 100 shows progress reported mid-file, not only at start
        // and end.
        assertTrue(wifiProgress.toString(), wifiProgress.stream().anyMatch(percent -> percent > 0 && percent < 100));
        DeviceTest.await("Wi-Fi left", () -> !recorder.isConnected() && !Ui.texts().contains("Using Wi-Fi fast transfer"));
        // Binding port 8081 throws if the app's socket server still holds it, so this passes only
        // once it stopped.
        new ServerSocket(8081).close();
        // The recorder must be reachable over Bluetooth again after leaving Wi-Fi.
        connectAgain();
    }

    /** The phone connects to the recorder, bound already, from the files tab. */
    private void connectAgain() {
        // The left image button opens the list of bound recorders.
        Ui.tap("mLeftImageView");
        DeviceTest.await("the recorder listed", () -> Ui.texts().contains(DeviceTest.SERIAL));
        Ui.tapText(DeviceTest.SERIAL);
        DeviceTest.await("on Bluetooth again", () -> recorder.isConnected());
    }

    /** A slow Bluetooth sync of the two new recordings, started and under way in the first. */
    private void bluetoothSyncUnderWay() throws Exception {
        recorder.pace = 400;
        connectedWithTwoNewRecordings();
        Ui.tapTextInDialogs("Start sync");
        // Progress above 0 means the first file is partly through.
        DeviceTest.await("a file under way", () -> reached() > 0);
    }

    /** How far the Bluetooth sync has come in the file it transfers, in percent (0: none under way). */
    private static int reached() {
        // Copied before reading, so the queue is read from one snapshot.
        List<SyncingFile> queue = new ArrayList<>(SyncRecorderFilesManager.getInstance().bluetoothManager.getSyncRecorderFiles());
        return queue.isEmpty() ? 0 : queue.get(0).getProgress();
    }

    /**
     * The recorder's link stalls mid-file until the transfer panel, which shows a sync once its
     * progress has been still for a second, shows the text; then it goes on at its pace.
     */
    private void stallUntilThePanelShows(String text) {
        int pace = recorder.pace;
        // Pace 0 holds progress still, which the panel waits for before it shows.
        recorder.pace = 0;
        DeviceTest.await("the panel", () -> Ui.texts().contains(text));
        // The saved pace is restored, so the transfer goes on as before.
        recorder.pace = pace;
    }

    /**
     * The transfer panel pauses the Bluetooth transfer (the recorder stops sending) and resumes it
     * where it stopped; cancelled during the next file, what was cut short is not listed.
     */
    @Test
    public void bluetoothTransferPausesResumesAndCancelsFromThePanel() throws Exception {
        recorder.pace = 400;
        connectedWithTwoNewRecordings();
        Ui.tapTextInDialogs("Start sync");
        pauseResumeAndCancel(TransferTest::reached);
        // Cancelled once the panel's Pause all is gone.
        DeviceTest.await("cancelled", () -> !Ui.texts().contains("Pause all"));
        Thread.sleep(1500);
        DeviceTest.await("the list settled", () -> true);
        // Only the first file, pulled whole before the cancel, is listed.
        assertTrue(Ui.texts().toString(), Ui.texts().contains("Local recordings (1)"));
    }

    /**
     * From the panel, the file under way pauses (it comes no further) and resumes; the first file
     * arrives whole; during the next, the panel's cancel.
     */
    private void pauseResumeAndCancel(IntSupplier reached) throws Exception {
        DeviceTest.await("a file under way", () -> reached.getAsInt() > 0);
        stallUntilThePanelShows("Pause all");
        Ui.tap("tv_syn_state");
        DeviceTest.await("paused", () -> Ui.texts().containsAll(List.of("Continue sync", "Sync of device recordings is paused")));
        // Progress read while paused must be the same 500 ms later.
        int paused = reached.getAsInt();
        Thread.sleep(500);
        assertEquals(paused, reached.getAsInt());
        Ui.tap("tv_syn_state");
        DeviceTest.await("one pulled", () -> Ui.texts().contains("Local recordings (1)"));
        // SECOND, the newer recording, is the first pulled.
        assertPulled(SECOND);
        DeviceTest.await("the next under way", () -> reached.getAsInt() > 0);
        stallUntilThePanelShows("Pause all");
        // The second file is cancelled mid-way from the panel's stop button.
        Ui.tap("mb_stop_sync");
    }

    /** How far the Wi-Fi sync has come in the file it transfers, in percent (0: none under way). */
    private static int reachedOverWifi() {
        // Null when no Wi-Fi file is under way, read as 0.
        SyncingFile file = SyncRecorderFilesManager.getInstance().wifiManager.getCurrentFile();
        return file == null ? 0 : file.getProgress();
    }

    /** The same over Wi-Fi: paused and resumed from the panel, then cancelled; the recorder leaves Wi-Fi. */
    @Test
    public void wifiTransferPausesResumesAndCancelsFromThePanel() throws Exception {
        onWifi(400);
        pauseResumeAndCancel(TransferTest::reachedOverWifi);
        // After the cancel the recorder leaves Wi-Fi, and only the first file is listed.
        DeviceTest.await("Wi-Fi left", () -> !recorder.isConnected() && !Ui.texts().contains("Pause all"));
        assertTrue(Ui.texts().toString(), Ui.texts().contains("Local recordings (1)"));
    }

    /** The link drops mid-file: nothing half is listed; connected again, the sync starts afresh and the file arrives whole. */
    @Test
    public void aFileCutShortByALostLinkIsNotListedAndArrivesWholeOnceConnectedAgain() throws Exception {
        bluetoothSyncUnderWay();
        // The link drops while the first file is partly through.
        recorder.loseTheLink();
        DeviceTest.await("the link lost", () -> !RecorderManager.getInstance().isConnected(VendorGenreModel.TORSATEC));
        // The partial file is not listed: 0 local recordings.
        assertTrue(Ui.texts().toString(), Ui.texts().contains("Local recordings (0)"));
        // No pacing after reconnecting, so the fresh sync sends at full speed.
        recorder.pace = Integer.MAX_VALUE;
        connectAgain();
        DeviceTest.await("back on the files tab", () -> Ui.texts().contains("Local recordings (0)"));
        newRecordingsFound();
        // The sync starts again from the new-recordings dialog and both arrive whole.
        Ui.tapTextInDialogs("Start sync");
        DeviceTest.await("both on the phone", () -> Ui.texts().contains("Local recordings (2)"));
        assertPulled(FIRST);
        assertPulled(SECOND);
    }

    /** From the dashboard's personal centre, a manage screen's two recordings sent up or down; ends on the files tab. */
    private static void transferBoth(String manageScreen) {
        Ui.tapNavigation(2);
        Ui.tap(manageScreen);
        // Waits until the list shows Lecture before selecting both.
        Ui.waitUntil("the list", () -> Ui.texts().contains("Lecture"));
        FilesTest.select("Memo");
        FilesTest.select("Lecture");
        Ui.tap("ib_upload_or_download");
        // The transfer returns to the dashboard; tab 0 is where the panel shows.
        Ui.waitUntil("home", () -> Ui.activity.findViewById(Ui.id("nav_home")) != null);
        Ui.tapNavigation(0);
    }

    /**
     * On a network held up, the first file of the two a manage screen sends goes through, and the
     * panel, showing the second under way, pauses it, then a second later resumes it.
     */
    private void pauseAndResumeTheSecond(String manageScreen, List<String> underWay, List<String> paused) throws Exception {
        // The backend holds every transfer until let through, so the second stays under way.
        backend.holdTransfers();
        transferBoth(manageScreen);
        // Lets one transfer through, the first file, which the panel does not show.
        backend.letTransfersThrough(1);
        Ui.waitUntil("the second under way", () -> Ui.texts().containsAll(underWay));
        Ui.tap("tv_syn_state");
        Ui.waitUntil("paused", () -> Ui.texts().containsAll(paused));
        // A second tap within a second of the first would be ignored.
        Thread.sleep(1100); // taps on one button count once a second
        Ui.tap("tv_syn_state");
    }

    /**
     * On a network held up, the panel pauses and resumes an upload to the cloud, then a download
     * from it, which, cancelled, leaves its file unlisted. (The panel learns of a cloud transfer
     * when its next file starts: the first, started from a manage screen, goes through.)
     */
    @Test
    public void cloudTransfersPauseResumeAndCancelFromThePanel() throws Exception {
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        CHRecordFiles memo = FilesTest.record(FIRST, "SN1", false, "Memo");
        CHRecordFiles lecture = FilesTest.record(SECOND, "SN1", false, "Lecture");
        pauseAndResumeTheSecond("sb_manage_local_files", List.of("Uploading files to the cloud (2/2)", "Pause all"),
                List.of("Resume upload", "Upload to the cloud paused (2/2)"));
        // Lets the rest through so both uploads finish.
        backend.letTransfersThrough(1000);
        Ui.waitUntil("both in the cloud", () -> !CloudFilesManager.isUploading && !CloudFilesManager.uploadPaused
                && FilesTest.stored(memo.getKey()).isCloudExisting() && FilesTest.stored(lecture.getKey()).isCloudExisting());
        // The phone's copies go; the download brings them back from the cloud.
        for (CHRecordFiles file : new CHRecordFiles[]{memo, lecture}) {
            Files.delete(Path.of(file.getFilePath()));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> RecordFilesRepository.getInstance().deleteRecordFile(file.getKey(), done));
        }
        pauseAndResumeTheSecond("sb_manage_cloud_file", List.of("Local recordings (1)", "Pause all"),
                List.of("Continue sync", "Cloud sync of recordings is paused"));
        // The download resumed is running and the panel offers Pause all.
        Ui.waitUntil("resumed", () -> CloudFilesManager.isDownloading && Ui.texts().contains("Pause all"));
        // Cancels the second download mid-way.
        Ui.tap("mb_stop_sync");
        Ui.waitUntil("cancelled", () -> !CloudFilesManager.isDownloading && !Ui.texts().contains("Pause all"));
        // Held transfers are released so nothing waits on them after the cancel.
        backend.letTransfersThrough(1000);
        Thread.sleep(500);
        Ui.waitUntil("the list settled", () -> true);
        // Only the first download, finished before the cancel, is listed.
        assertTrue(Ui.texts().toString(), Ui.texts().contains("Local recordings (1)"));
    }
}
