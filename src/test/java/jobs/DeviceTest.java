package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.CloudBackend;
import calendar.DayAdapter;
import calendar.DayItem;
import device.Recorder;
import start.AppStart;

/** The recorder's jobs, from the app's start through its screens, on the recorder's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Recorder.Air.class)
public class DeviceTest {
    static final String SERIAL = "NB24060001";
    private CloudBackend backend;
    private Recorder recorder;

    /** A phone with Bluetooth LE on and its permissions granted, the backend, and the recorder switched on. */
    @Before
    public void start() throws Exception {
        backend = AppStart.startBackend();
        recorder = bluetoothOnAndARecorder();
        Ui.start();
    }

    /** Bluetooth LE on and its permissions granted, and a recorder (switched off). */
    static Recorder bluetoothOnAndARecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new Recorder("NB Recorder", "12:34:56:78:9A:BC", SERIAL, 21);
    }

    @After
    public void stop() {
        try {
            switchOff(recorder);
        } finally {
            // Even so the app is closed: its screens' listeners would hear the next test's recorder.
            Ui.finish();
            backend.stop();
        }
    }

    /** Switches the recorder off; the phone hears the link drop before the app is closed, so no binding outlives the test. */
    static void switchOff(Recorder recorder) {
        recorder.switchOff();
        Ui.waitUntil("the recorder gone", () -> !RecorderManager.getInstance().isBound(VendorGenreModel.TORSATEC));
    }

    /** Waits while time passes on the phone, so that its lists lay out and its timers run. */
    static void await(String what, BooleanSupplier condition) {
        Ui.waitUntil(what, () -> {
            Ui.pass(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** From the files tab: the device icon, the recorder in the scan's list, the binding confirmed on it. */
    static void connect(Recorder recorder) {
        bind(recorder, "back on the files tab", () -> Ui.texts().contains("No recordings yet"));
    }

    /**
     * Taps the recorder in the scan's list and slides its button whenever the phone's binding
     * prompt shows, until the phone has ended its handshake and the condition holds: a retry of the
     * phone's asks again, and a recorder bound already takes the phone at once, its prompt only
     * flashing.
     */
    static void bind(Recorder recorder, String what, BooleanSupplier condition) {
        Ui.tap("mLeftImageView");
        await("the recorder listed", () -> Ui.texts().contains(SERIAL));
        Ui.tapText(SERIAL);
        await(what, () -> {
            if (Ui.dialogTexts().contains("Bind device")) {
                recorder.slideBindButton();
            }
            return RecordingPenStateHelper.getState().getConnected() && condition.getAsBoolean();
        });
    }

    @Test
    public void connectsAndBindsTheRecorderToTheAccount() throws Exception {
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        connect(recorder);
        assertTrue(recorder.isConnected());
        assertEquals(SERIAL, PreferencesUtil.getInstance().getString("device_bind_sn_key"));
        await("the account's recorders cached", () -> PreferencesUtil.getInstance().getString("cloud_bound_devices_key").contains(SERIAL));
        // The recorder keeps the account's token: it reconnects without asking its button again.
        assertTrue(recorder.boundTo.startsWith("ann@example.com"));
    }

    @Test
    public void noRecorderFoundEndsTheScanAndLeadsToTheNoDevicePage() {
        guest();
        Ui.tap("mLeftImageView");
        assertTrue(Ui.texts().contains("Searching for nearby devices…"));
        Ui.pass(Duration.ofSeconds(10));
        assertTrue(Ui.texts().contains("No device found"));
        Ui.tap("tv_check_bt");
        await("the no-device page", () -> Ui.activity.findViewById(Ui.id("abNoFindDevice")) != null);
    }

    @Test
    public void recorderBoundToAnotherAccountRefusesTheBinding() throws Exception {
        recorder.boundTo = "another-account0";
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        Ui.tap("mLeftImageView");
        await("the recorder listed", () -> Ui.texts().contains(SERIAL));
        Ui.tapText(SERIAL);
        await("the refusal", () -> Ui.dialogTexts().contains("The device is bound to another account. "
                + "To bind it, please unbind it from that account first."));
        assertFalse(recorder.isConnected());
        assertEquals("another-account0", recorder.boundTo);
    }

    @Test
    public void myDeviceShowsTheRecordersStateAndWritesItsSettings() throws Exception {
        recorder.battery = 64;
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        connect(recorder);
        Ui.tapNavigation(2);
        Ui.tap("sb_my_device");
        await("the recorder's state", () -> Ui.texts().containsAll(List.of("64%", SERIAL, "v21", "7GB available")));
        Ui.tap("ssb_vad");
        await("voice activation on", () -> recorder.vad);
        // The switch follows the recorder's reply, and the battery's recording time is worked out again.
        await("the switch on", () -> Ui.<SubmenuSwitchButton>view("ssb_vad").getSwitchState()
                && Ui.texts().contains("About 16.8 h of recording left on the remaining battery"));
        Ui.tap("ssb_private");
        await("privacy on", () -> recorder.privacy);
    }

    @Test
    public void recordingSettingsSwitchVoiceActivationAndSignalLights() throws Exception {
        recorder.vad = true;
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        connect(recorder);
        Ui.tapNavigation(1);
        await("the recording screen", () -> Ui.texts().contains("Standby"));
        Ui.tap("iv_app_bar_right");
        await("the recorder's settings", () -> Ui.texts().contains("Voice-activated recording"));
        // The recorder's lights status ends the screen's loading; its mask no longer covers the switches.
        await("its settings shown", () -> Ui.<SubmenuSwitchButton>view("ssb_vad").getSwitchState() && !Ui.view("v_mask").isShown());
        Thread.sleep(500);
        Ui.pass(Duration.ofSeconds(1));
        // Opening the screen sends nothing; each tap sends its switch's new value once.
        assertEquals(0, recorder.settingsWritten);
        Ui.tap("ssb_vad");
        await("voice activation off", () -> !recorder.vad && !Ui.<SubmenuSwitchButton>view("ssb_vad").getSwitchState());
        Ui.tap("ssb_signal_lights");
        await("signal lights off", () -> !recorder.lightsOn);
        Thread.sleep(500);
        Ui.pass(Duration.ofSeconds(1));
        assertEquals(2, recorder.settingsWritten);
    }

    /** The phone's stack drops the link with its error 133: the app connects again by itself, and the recorder's replies reach it. */
    @Test
    public void linkDroppedWithTheStacksErrorIsConnectedAgain() throws Exception {
        recorder.switchOn();
        guest();
        connect(recorder);
        recorder.breakTheLink();
        assertFalse(recorder.isConnected());
        await("connected again", recorder::isConnected);
        openMyDevice();
        await("the recorder's storage", () -> Ui.texts().contains("7GB available"));
    }

    /** The personal center's My device entry: the connected recorder, or else the bound ones. */
    private static void openMyDevice() {
        Ui.tapNavigation(2);
        Ui.tap("sb_my_device");
    }

    @Test
    public void unbindsOnlineFromTheAccountAndTheRecorder() throws Exception {
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        connect(recorder);
        openMyDevice();
        await("My device", () -> Ui.texts().contains("Unbind device"));
        Ui.tap("mb_unbinding");
        await("the recorder unbound", () -> recorder.boundTo == null && !recorder.isConnected());
        assertTrue(backend.devices.bound("ann@example.com").isEmpty());
        await("the dashboard's notice", () -> ShadowToast.showedToast("Device unbound successfully"));
    }

    @Test
    public void disconnectsThenListsTheBoundRecorderAndUnbindsItOffline() throws Exception {
        recorder.switchOn();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        connect(recorder);
        openMyDevice();
        await("My device", () -> Ui.texts().contains("Disconnect"));
        Ui.tap("mb_disconnection");
        await("the recorder disconnected", () -> !recorder.isConnected());
        openMyDevice();
        await("the bound recorders", () -> Ui.texts().contains("SN.60001"));
        // A press that the list takes over as a scroll (cancelled) does nothing, however long after.
        View bound = Ui.view("ib_history_bind_device");
        bound.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Ui.pass(Duration.ofSeconds(1));
        bound.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        Ui.pass(Duration.ofSeconds(6));
        assertFalse(Ui.texts().contains("Offline"));
        Ui.hold("ib_history_bind_device", Duration.ofSeconds(6));
        await("the recorder offline", () -> Ui.texts().contains("Offline"));
        Ui.tap("mb_unbinding");
        await("unbound in the cloud", () -> backend.devices.bound("ann@example.com").isEmpty());
        assertEquals("ann@example.com0", recorder.boundTo);
    }

    @Test
    public void guestUnbindsOnTheRecorderOnly() {
        recorder.switchOn();
        guest();
        connect(recorder);
        assertEquals(SERIAL + "000000", recorder.boundTo);
        openMyDevice();
        await("My device", () -> Ui.texts().contains("Unbind device"));
        Ui.tap("mb_unbinding");
        await("the recorder unbound", () -> recorder.boundTo == null);
    }

    /** From the landing, as a guest. */
    private static void guest() {
        Ui.tap("mb_guide");
        Ui.tap("cta_privacy_selected");
        Ui.tap("mb_skip_login");
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("the dashboard", () -> Ui.activity.findViewById(Ui.id("mLeftImageView")) != null);
    }

    @Test
    public void timeZoneChangeReachesTheRecorder() {
        recorder.switchOn();
        guest();
        connect(recorder);
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            await("the recorder in the new zone", () -> recorder.zoneHours == 9);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The SDK's licence server can't be had: the statistics it would take stay on the recorder. */
    @Test
    public void usageStatisticsAreSentButStayUntilTheLicenceServerTakesThem() {
        recorder.switchOn();
        guest();
        connect(recorder);
        await("the statistics sent", () -> recorder.statisticsSent > 0);
        assertEquals(20250, recorder.statisticsDay);
    }

    /** Connected, My device's firmware row: the newer version the backend offers, accepted. */
    private void acceptFirmwareUpdate() {
        connect(recorder);
        openMyDevice();
        await("My device", () -> Ui.texts().contains("v21"));
        Ui.tap("sb_firmware_version");
        await("the new version offered", () -> Ui.dialogTexts().contains("Update now"));
        Ui.tapInDialog("tv_sure");
    }

    private void offerFirmware() {
        byte[] file = new byte[3000];
        new Random(7).nextBytes(file);
        backend.devices.publishFirmware("705", 22, "V0022", file);
        recorder.charging = true;
        recorder.switchOn();
    }

    @Test
    public void firmwareUpdateIsDownloadedAndPushedToTheRecorder() throws Exception {
        offerFirmware();
        Ui.registerAndLogIn("ann@example.com", "Secret123");
        acceptFirmwareUpdate();
        await("the recorder updated, restarting", () -> recorder.firmwareVersion == 22
                && Ui.dialogTexts().stream().anyMatch(t -> t.startsWith("The device is being upgraded")));
    }

    @Test
    public void firmwareUpdateRefusedByTheRecorderIsReported() {
        offerFirmware();
        recorder.battery = 15;
        guest();
        acceptFirmwareUpdate();
        await("the failure", () -> Ui.dialogTexts().contains("Device update failed, please try again."));
        assertEquals(21, recorder.firmwareVersion);
    }

    /** Start, pause, resume, a mark, save: the recorder's raw Opus file streams into the phone's recording, which plays whole. */
    @Test
    public void recordsOnTheRecorderFromThePhone() throws Exception {
        recorder.switchOn();
        guest();
        connect(recorder);
        Ui.tapNavigation(1);
        await("the recording screen", () -> Ui.texts().contains("Standby"));
        Ui.tap("ib_record_start");
        await("recording", () -> Ui.texts().contains("Recording") && recorder.state == 0x1003);
        Thread.sleep(1100); // taps on one button count once a second
        Ui.tap("ib_record_start");
        await("paused", () -> Ui.texts().contains("Paused") && recorder.state != 0x1003);
        Thread.sleep(1100);
        Ui.tap("ib_record_start");
        await("recording again", () -> Ui.texts().contains("Recording") && recorder.state == 0x1003);
        await("a second recorded", () -> Ui.texts().contains("00:00:01"));
        Ui.tap("ib_player_point_add");
        await("some more time recorded", () -> Ui.texts().contains("00:00:02"));
        // The floating mark button, raised while recording, marks too.
        assertTrue(Ui.view("ib_float_indicated_weight").isSelected());
        Ui.tap("ib_float_indicated_weight");
        PlayWaveLineViewV2 waveform = Ui.view("pwlAmplitudeRecord");
        await("two marks", () -> waveform.pointList.size() == 2);
        // The live waveform: a level a second of what the recorder hears, its tone's mean square as the app scales it.
        await("the live waveform", () -> !waveform.waveData.isEmpty());
        assertEquals(20 * Math.log10(Math.pow(recorder.sound / 32768.0, 2) / 2) + 120, waveform.waveData.get(0), 1);
        Ui.tap("ib_save");
        await("saved", () -> Ui.texts().contains("Standby") && recorder.recordings.size() == 1);
        assertFalse(Ui.view("ib_float_indicated_weight").isSelected());
        Ui.tap("iv_app_bar_left");
        await("the recording in the files tab", () -> Ui.texts().contains("Local recordings (1)"));
        long session = recorder.recordings.keySet().iterator().next();
        byte[] onPhone = Files.readAllBytes(Path.of(SyncRecorderFilesManager.getInstance().bluetoothManager.getRecorderFilePath(session)));
        assertArrayEquals(recorder.recordings.get(session), onPhone);
        assertEquals(recorder.heard, Ui.decodedSamples(FilesTest.stored(SERIAL + session)));
    }

    /** A recorder whose firmware has timed recording, connected: My device's timed recording. */
    private void openTimedRecording() {
        recorder.firmwareVersion = 44;
        recorder.switchOn();
        guest();
        connect(recorder);
        openMyDevice();
        await("My device", () -> Ui.texts().contains("v44"));
        Ui.tap("ssb_timing_recording");
    }

    /** The timer the recorder holds is shown; its duration's hours and minutes swapped and saved on leaving the sheet; then cancelled. */
    @Test
    public void timedRecordingIsShownAndCancelled() {
        recorder.timerStart = Instant.now().plus(Duration.ofDays(1)).getEpochSecond();
        recorder.timerDuration = 2 * 3600 + 3 * 60;
        recorder.timerRepeat = 1;
        openTimedRecording();
        await("the recorder's timer", () -> Ui.texts().containsAll(List.of("Daily", "2 h 3 min")));
        Ui.tap("ssbRecordingTime");
        Ui.turnWheelOneRowInDialog("wv_time_hour", 1);
        Ui.turnWheelOneRowInDialog("wv_time_minute", -1);
        Ui.tapInDialog("tv_alert_cancel");
        await("asked to save", () -> Ui.dialogTexts().contains("Save changes?"));
        Ui.tapInDialog("tv_sure");
        await("3 h 2 min set", () -> recorder.timerDuration == 3 * 3600 + 2 * 60);
        Ui.tap("tv_app_bar_right");
        Ui.tapInDialog("tv_sure");
        await("the timer cancelled", () -> recorder.timerStart == 0);
    }

    /** A timed recording set through its sheets: a day within the month ahead at the time shown, the longest duration, weekly. */
    @Test
    public void timedRecordingIsSetThroughItsSheets() {
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfMonth() < 7 || day.getDayOfMonth() > 22) {
            day = day.plusDays(1); // a day that the calendar shows once
        }
        openTimedRecording();
        await("no timed recording", () -> Ui.activity.findViewById(Ui.id("mbAddTimingRecording")).isShown());
        Ui.tap("mbAddTimingRecording");
        DayAdapter grid = (DayAdapter) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(Ui.id("list_date"))).getAdapter();
        await("this month's days", () -> !grid.getCurrentList().isEmpty());
        // Whole weeks from Monday: the grid ends on the first Sunday from the month's last day on.
        List<DayItem> days = grid.getCurrentList();
        assertEquals(YearMonth.now().atEndOfMonth().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)),
                days.get(days.size() - 1).getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            Ui.tapInDialog("ib_right");
            // The new month's days reach the grid once its list's diff, worked out off the main thread, is posted back.
            int month = day.getMonthValue();
            await("the next month's days", () -> grid.getCurrentList().stream().anyMatch(shown -> shown.getDayType() == 0
                    && shown.getDate().toInstant().atZone(ZoneId.systemDefault()).getMonthValue() == month));
        }
        Ui.tapTextInDialog(String.valueOf(day.getDayOfMonth()));
        Ui.tapInDialog("tv_alert_save");
        Ui.turnWheelToItsEndInDialog("wv_time_hour");
        Ui.tapInDialog("tv_alert_save");
        Ui.turnWheelToItsEndInDialog("vv_options");
        Ui.tapInDialog("tv_alert_save");
        await("the timer set", () -> recorder.timerDuration == 4 * 3600 && recorder.timerRepeat == 2);
        assertEquals(day, Instant.ofEpochSecond(recorder.timerStart).atZone(ZoneId.systemDefault()).toLocalDate());
        await("the timer shown", () -> Ui.texts().containsAll(List.of("Weekly", "4 h 0 min")));
    }

    /** The dashboard's notice of a recorder plugged into a computer: it lets the recorder go after its countdown. */
    @Test
    public void recorderInUsbDriveModeIsLetGoAfterTheCountdown() {
        recorder.switchOn();
        guest();
        connect(recorder);
        recorder.plugIntoComputer();
        await("the warning", () -> Ui.dialogTexts().contains("The device has entered USB drive mode. The app will disconnect Bluetooth in 3 s."));
        await("the recorder let go", () -> !recorder.isConnected() && ShadowToast.showedToast("The device is disconnected"));
    }

    /** Location tagging on: the recording screen shows the street of the phone's fix, as the geocoder finds it. */
    @Test
    public void recordingScreenShowsTheStreetOfThePhonesFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8583);
        fix.setLongitude(2.2941);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        recorder.switchOn();
        guest();
        PreferencesUtil.getInstance().putBoolean("recording_location_info_key", true);
        connect(recorder);
        Ui.tapNavigation(1);
        await("the street", () -> Ui.texts().contains("Avenue Gustave Eiffel, Gros-Caillou, Paris, 75007, France"));
    }

    /** After an update from My device, the dashboard confirms it at the recorder's next state report while busy (recording). */
    @Test
    public void firmwareUpdateIsConfirmedByTheDashboardOnceTheRecorderIsBack() {
        offerFirmware();
        guest();
        acceptFirmwareUpdate();
        await("the recorder restarted, the app at home", () -> recorder.firmwareVersion == 22 && !recorder.isConnected()
                && Ui.activity.findViewById(Ui.id("nav_home")) != null);
        Ui.tapNavigation(0);
        connect(recorder);
        Ui.tapNavigation(1);
        await("the recording screen", () -> Ui.texts().contains("Standby"));
        Ui.tap("ib_record_start");
        await("recording", () -> recorder.state == 0x1003);
        Ui.tap("iv_app_bar_right"); // the recorder's settings ask for its state
        await("the dashboard's confirmation", () -> Ui.dialogTexts().contains("Firmware upgraded successfully"));
    }
}
