package jobs;

import static org.junit.Assert.assertArrayEquals;

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.CloudBackend;
import device.Recorder;
import start.AppStart;

/** The recorder's recordings pulled to the phone over Bluetooth and Wi-Fi, and the transfer panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Recorder.Air.class)
public class TransferTest {
    private static final long FIRST = 1700000000L;
    private static final long SECOND = 1700000600L;
    private CloudBackend backend;
    private Recorder recorder;

    @Before
    public void start() throws Exception {
        backend = AppStart.startBackend();
        recorder = DeviceTest.bluetoothOnAndARecorder();
        Ui.start();
        // The database outlives each test's app in this JVM: each test begins with none kept.
        Thread clear = new Thread(() -> NiceBuidDatabase.Companion.getDatabase().getValue().clearAllTables());
        clear.start();
        clear.join();
    }

    @After
    public void stop() {
        recorder.switchOff();
        Ui.waitUntil("the recorder gone", () -> !RecorderManager.getInstance().isBound(VendorGenreModel.TORSATEC));
        Ui.finish();
        backend.stop();
    }

    /** Two recordings made at the recorder, and the phone connected to it from the files tab. */
    private void connectedWithTwoNewRecordings() throws Exception {
        recorder.recordAtTheDevice(FIRST, 2);
        recorder.recordAtTheDevice(SECOND, 3);
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        DeviceTest.connect(recorder);
        DeviceTest.await("the new recordings found", () -> Ui.dialogTexts().contains("New recordings found"));
    }

    /** The recorder's file, byte for byte, where the phone keeps what it pulled. */
    private void assertPulled(long session) throws Exception {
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
    }
}
