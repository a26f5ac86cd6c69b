/*
 * Drives the app's player under Robolectric from the Files tab, as a guest or with an account,
 * checking playback, speed, next and previous, seeking, marks, MP3 export, missing files, the
 * waveform and the PCM decoders. Each test writes Opus audio with store(), which also saves a
 * database row, and opens it by tapping its row in the list. Playback is measured through the
 * Track shadow: play() zeroes its shorts counter, starts the player and reads the counter once the
 * player is no longer enabled. Before any tap, awaitSetUp() waits until the player's view model
 * has no running child job and the main looper is idle. Database calls go through await(), which
 * blocks on the repository's suspend functions, and stop() deletes every stored row before the
 * backend stops.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsatec.penblesdk.utils.OggUtils;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository;
import com.zenlero.nicebuild.android.nicebuild.playAudio.PlayAudioFragment;
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper;

import de.sciss.jump3r.lowlevel.LameDecoder;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.FileDateFormatter;
import app.audio.StoragePaths;
import app.audio.pcm.OggPcmDecoder;
import app.audio.pcm.WavPcmDecoder;
import backend.CloudBackend;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import start.AppStart;

/** Playback of the recorder's recordings (real Opus audio) from the Files tab, and their export. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.Track.class, qualifiers = "w411dp-h891dp") // a phone: the marks list needs the room
public class PlaybackTest {
    private static final Path OUTBOX = Path.of("target/outbox.txt");
    /**
     * Serial used in every stored recording's key (SN + sessionId), folder and audio db file name,
     * and in the key under which local marks are kept.
     */
    private static final String SN = "TNT2024000001";
    /**
     * Sample rate in Hz of tone(), the Opus encoder and the Ogg writer; at this rate 320 samples
     * make one 20 ms frame.
     */
    private static final int RATE = 16000;
    private CloudBackend backend;

    /**
     * Robolectric's AudioTrack records written bytes only; the player writes shorts, which this
     * counts too. Its playback parameters start unset, where Android's start at normal speed.
     */
    @Implements(AudioTrack.class)
    public static class Track extends ShadowAudioTrack {
        /**
         * Shorts written since play() last set it to zero; volatile so that the test's polling
         * sees updates from whichever thread writes to the track.
         */
        static volatile int shorts;
        /**
         * Speed from the last PlaybackParams given to the track, so the test can tell a slowdown
         * applied by the track from one applied to the samples.
         */
        static volatile float speed;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // size counts shorts, not bytes: one second of 16 kHz audio written in stereo adds
            // 32,000.
            shorts += size;
            return size;
        }

        @Implementation
        @Override
        public void setPlaybackParams(PlaybackParams params) {
            // The parent keeps the params, so a later getPlaybackParams returns what was set
            // rather than the default below.
            super.setPlaybackParams(params);
            speed = params.getSpeed();
        }

        @Implementation
        @Override
        protected PlaybackParams getPlaybackParams() {
            PlaybackParams params = super.getPlaybackParams();
            // A track with no params set reports speed 1 and pitch 1, the values the player can
            // read before any speed is chosen.
            return params != null ? params : new PlaybackParams().setSpeed(1f).setPitch(1f);
        }
    }

    @Before
    public void start() throws Exception {
        // Every test gets its own backend and app start, then taps the guide button on the landing
        // screen.
        backend = AppStart.startBackend();
        Ui.start();
        Ui.tap("mb_guide");
    }

    /**
     * Reaches the dashboard with no account: accepts privacy, skips login and confirms the skip in
     * its dialog.
     */
    private static void asGuest() {
        Ui.tap("cta_privacy_selected");
        Ui.tap("mb_skip_login");
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("dashboard", () -> Ui.activity instanceof DashboardActivity);
    }

    @After
    public void stop() throws Exception {
        // The app's database outlives a test in this process: its recordings go with the test.
        for (CHRecordFiles record : stored()) {
            // Each delete is awaited in turn, so the rows are gone before the app is finished.
            await((scope, done) -> RecordFilesRepository.getInstance().deleteRecordFile(record.getKey(), done));
        }
        Ui.finish();
        backend.stop();
    }

    @Test
    public void playsFromFilesTabAtNormalDoubleAndHalfSpeed() throws Exception {
        asGuest();
        open(store(1_700_000_000L, true, tone(2)));
        // Two seconds at 16 kHz, written to the track in stereo.
        assertEquals(64_000, play());
        tapSpeed(); // 1.5x
        tapSpeed(); // 2x: the samples themselves are time-stretched
        // At 2x about half the shorts reach the track, 64,000 / 2 = 32,000; the tolerance of 2,000
        // allows for a stretched output that is not exactly half.
        assertEquals(32_000, play(), 2_000);
        tapSpeed(); // 0.5x: every sample is written, the track plays them at half speed
        assertEquals(64_000, play());
        // Track.speed holds 0.5, so the slowdown is passed to the track's PlaybackParams, while
        // the 64,000 shorts show the samples are left whole.
        assertEquals(0.5f, Track.speed, 0f);
    }

    @Test
    public void nextAndPreviousStepThroughTheRecordingsAndStopAtTheEnds() throws Exception {
        asGuest();
        CHRecordFiles older = store(1_700_000_000L, true, tone(1));
        CHRecordFiles newer = store(1_700_000_100L, false, tone(2));
        open(newer);
        // The recording just opened is the one the player holds as mCurrentCHRecordFiles.
        assertEquals(newer.getKey(), player().mCurrentCHRecordFiles.getKey());
        assertEquals(64_000, play());
        Ui.tap("ib_player_next");
        Ui.waitUntil("the older recording", () -> older.getKey().equals(player().mCurrentCHRecordFiles.getKey()));
        // The older recording is 1 s: 16,000 stereo frames give 32,000 shorts.
        assertEquals(32_000, play());
        Thread.sleep(1100); // taps on one button count once a second
        Ui.tap("ib_player_next");
        // Lets any setup that the tap started finish before the player's current recording is
        // checked.
        awaitSetUp();
        assertEquals(older.getKey(), player().mCurrentCHRecordFiles.getKey()); // the last one stays
        Ui.tap("ib_player_previous");
        Ui.waitUntil("the newer recording", () -> newer.getKey().equals(player().mCurrentCHRecordFiles.getKey()));
    }

    @Test
    public void seekRewindAndForwardMoveWithinTheRecording() throws Exception {
        asGuest();
        // Once as raw Opus and once in Ogg, so seeking is checked for both file kinds.
        for (CHRecordFiles record : List.of(store(1_700_000_000L, false, tone(2)), store(1_700_000_100L, true, tone(2)))) {
            open(record);
            seek(1000);
            // From 1000 ms in a 2 s recording, 1 s remains: 16,000 stereo frames, 32,000 shorts;
            // 1,300 allows the seek to land a little off 1000 ms.
            assertEquals(32_000, play(), 1_300);
            Ui.tap("ib_player_rewind");
            assertEquals("00:00", Ui.<TextView>view("tv_current_progress").getText().toString());
            Ui.tap("ib_player_forward");
            assertEquals("00:02", Ui.<TextView>view("tv_current_progress").getText().toString());
            // The app bar's left button returns to the list, so the next recording can be opened
            // with open().
            Ui.tap("iv_app_bar_left");
        }
    }

    @Test
    public void marksAreAddedKeptOnThePhoneAndRemoved() throws Exception {
        asGuest();
        CHRecordFiles record = store(1_700_000_000L, false, tone(2));
        open(record);
        seek(1000);
        // Adds a mark at the position the seek left, 1 s.
        Ui.tap("ib_player_point_add");
        Ui.waitUntil("one mark", () -> highlights().getAdapter().getItemCount() == 1);
        // Leaving and opening again shows that the mark was stored, not only held by the screen.
        Ui.tap("iv_app_bar_left");
        open(record);
        Ui.waitUntil("the mark kept", () -> highlights().getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        // The seek to 1000 ms gives the kept mark's label 00:01.
        assertEquals("00:01", ((TextView) highlights().getChildAt(0).findViewById(Ui.id("tv_highlight"))).getText().toString());
        highlights().getChildAt(0).findViewById(Ui.id("iv_point_remove")).performClick();
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("no mark", () -> Ui.view("group_highlight_empty").isShown());
        // For a recording that is not uploaded, marks are kept on the phone under its key SN +
        // sessionId; after the removal that list is empty.
        assertTrue(RecorderFilePreferenceHelper.getInstance().getStandardWeight(SN + 1_700_000_000L).getStandardWeights().isEmpty());
    }

    @Test
    public void marksOfACloudRecordingAreKeptOnTheBackend() throws Exception {
        Ui.register(OUTBOX, "kim@example.com", "Secret123");
        Ui.logIn("kim@example.com", "Secret123");
        Ui.waitUntil("dashboard", () -> Ui.activity instanceof DashboardActivity);
        // Ui.settle lets both dashboard starts run out before the test goes on.
        Ui.settle(); // the log-in screen, back from registering, starts the dashboard twice
        long sessionId = 1_700_000_000L;
        // The backend holds audio for this serial and session, and returns the id its marks are
        // read by.
        long audioId = backend.addAudio("kim@example.com", SN, sessionId);
        CHRecordFiles record = store(sessionId, false, tone(2));
        // The row is marked uploaded before opening, so the player treats it as a cloud recording
        // and sends its marks to the backend.
        await((scope, done) -> RecordFilesRepository.getInstance().setRecordFileUploaded(record.getKey(), true, done));
        open(record);
        seek(1000);
        Ui.tap("ib_player_point_add");
        // The mark made at 1000 ms reaches the backend as 1, a whole second.
        Ui.waitUntil("the mark on the backend", () -> backend.markPoints(audioId).equals(List.of(1L)));
        Ui.waitUntil("the mark listed", () -> highlights().getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        highlights().getChildAt(0).findViewById(Ui.id("iv_point_remove")).performClick();
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("no mark on the backend", () -> backend.markPoints(audioId).isEmpty());
    }

    @Test
    public void exportsMp3OfTheRecordingsLengthToOneShareSheetEachTime() throws Exception {
        asGuest();
        // The raw recording is 1 s and the Ogg one 2 s, so each export's length tells them apart.
        CHRecordFiles raw = store(1_700_000_000L, false, tone(1));
        CHRecordFiles ogg = store(1_700_000_100L, true, tone(2));
        open(ogg);
        // One MP3 frame is 576 samples at 16 kHz; the encoder pads the last one.
        assertEquals(2 * RATE, sharedSamples(), 576);
        Ui.tap("ib_player_next");
        Ui.waitUntil("the raw recording", () -> raw.getKey().equals(player().mCurrentCHRecordFiles.getKey()));
        awaitSetUp();
        // The raw recording is 1 s: 16,000 samples, give or take one 576-sample frame.
        assertEquals(RATE, sharedSamples(), 576);
        Ui.tap("ib_player_previous");
        Ui.waitUntil("the Ogg recording", () -> ogg.getKey().equals(player().mCurrentCHRecordFiles.getKey()));
        awaitSetUp();
        assertEquals(2 * RATE, sharedSamples(), 576); // its MP3 is on the phone already
    }

    /** Shares the player's recording: one share sheet, whose MP3 is decoded; returns its samples. */
    private static int sharedSamples() throws Exception {
        // The app bar's right button opens a bubble popup holding the share row.
        Ui.tap("iv_app_bar_right");
        player().mBubblePopWindow.getContentView().findViewById(Ui.id("rl_share")).performClick();
        // Takes the chooser off Robolectric's list of started activities; after settling, nothing
        // else may be there, so a share that started twice fails here.
        Intent chooser = awaitStarted();
        Ui.settle();
        assertNull("a second share sheet", shadowOf(Ui.activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's own content provider, read here through the content
        // resolver.
        assertEquals(Ui.activity.getPackageName() + ".nicebuild.provider", uri.getAuthority());
        // The MP3 is copied to a temp file because LameDecoder opens a path.
        File copy = File.createTempFile("shared", ".mp3");
        try (InputStream in = Ui.activity.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return decodedSamples(copy);
    }

    @Test
    public void recordingWhoseFileIsGoneIsDroppedAndThePlayerLeaves() throws Exception {
        asGuest();
        CHRecordFiles record = store(1_700_000_000L, false, tone(1));
        // The audio file is removed while its database row stays, so opening finds a row with no
        // file.
        new File(record.getFilePath()).delete();
        tapRow(record);
        // player() is null once the player fragment is gone, and the list view is back on screen.
        Ui.waitUntil("back on the list", () -> player() == null && Ui.activity.findViewById(Ui.id("rv_record_files")) != null);
        // The row whose file was missing is deleted from the database, and a toast asks for the
        // file to be synced again.
        assertTrue(stored().isEmpty());
        assertEquals(Ui.activity.getString(R.string.voicefile_FileIsDamagedPleaseSyncAgain), ShadowToast.getTextOfLatestToast());
    }

    /** The player's decoders: stereo WAV is mixed down to its left samples, and a flush before any data gives nothing. */
    @Test
    public void decodersMixStereoDownAndFlushNothingBeforeData() {
        // Sample data starts at byte 512, after a zeroed block of that size: 960 stereo frames of
        // two 16-bit samples, 4 bytes each.
        ByteBuffer wav = ByteBuffer.allocate(512 + 960 * 4).order(ByteOrder.LITTLE_ENDIAN);
        wav.position(512);
        for (short frame = 0; frame < 960; frame++) {
            // Left sample n in frame n and right sample -1, so any mixing in of the right channel
            // would move values off the frame index.
            wav.putShort(frame).putShort((short) -1);
        }
        List<short[]> out = new ArrayList<>();
        WavPcmDecoder mixed = new WavPcmDecoder(true);
        mixed.shortOutput = (pcm, position) -> out.add(pcm);
        mixed.feed(wav.array(), 0);
        // Index 100 holds 300: the decoder keeps frame 3 × 100, left sample only.
        assertEquals(300, out.get(0)[100]); // every third frame's left sample
        OggPcmDecoder ogg = new OggPcmDecoder(1);
        ogg.setShortOutput((pcm, position) -> out.add(pcm));
        ogg.flush();
        // out still holds only the WAV decoder's one chunk, so the Ogg flush before any data added
        // nothing.
        assertEquals(1, out.size());
    }

    @Test
    public void waveformShowsEachSecondsLevelAndIsCachedForTheNextOpen() throws Exception {
        asGuest();
        short[] pcm = tone(2);
        for (int i = 0; i < RATE; i++) {
            // Dividing by 8 lowers the first second by 20·log10 8 ≈ 18 dB.
            pcm[i] /= 8; // the first second is quieter
        }
        CHRecordFiles record = store(1_700_000_000L, false, pcm);
        open(record);
        List<Double> wave = Ui.<PlayWaveLineViewV2>view("pwlAmplitudeRecord").waveData;
        // One level per second, so a 2 s recording gives two values; the waveData list is filled
        // as levels are computed.
        Ui.waitUntil("the waveform", () -> wave.size() == 2 && wave.get(0) > 5 && wave.get(1) > 5);
        // The 18 dB gap is more than the 10 required between the second and the first level.
        assertTrue(wave.toString(), wave.get(1) > wave.get(0) + 10);
        Path cache = Path.of(record.getAudioDbPath());
        Ui.waitUntil("the decibels cached", () -> Files.exists(cache));
        // Overwrites the cache with known values, so the next open can only show them if it reads
        // the cache instead of decoding.
        Files.writeString(cache, "-90.0,-30.0");
        Ui.tap("iv_app_bar_left");
        open(record);
        // Cached -90.0 and -30.0 show as 30.0 and 90.0: each shown level is the cached decibel
        // value plus 120.
        assertEquals(List.of(30.0, 90.0), Ui.<PlayWaveLineViewV2>view("pwlAmplitudeRecord").waveData);
    }

    private static void tapSpeed() throws InterruptedException {
        Thread.sleep(1100); // taps on one button count once a second
        Ui.tap("mscb_speed");
    }

    /** Plays the recording from where it stands to its end; returns the samples written to the track. */
    private static int play() {
        // Playing before setup ends would play the player that setup then replaces.
        awaitSetUp();
        Track.shorts = 0;
        Ui.tap("ib_player_state");
        // Track.shorts > 0 keeps the wait from ending before playback starts, while the player is
        // not yet enabled either.
        Ui.waitUntil("the end", () -> Track.shorts > 0 && !player().getEnabled());
        return Track.shorts;
    }

    /** Drags the seek bar to ms. */
    private static void seek(int ms) {
        SeekBar bar = Ui.view("msb_progress");
        // The bar's listener is called around the change as in a real drag, so the player seeks on
        // stop, not on every progress step; progress is in milliseconds.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(ms);
        listener.onStopTrackingTouch(bar);
        Ui.settle();
    }

    private static RecyclerView highlights() {
        return Ui.view("rv_highlight");
    }

    /** Waits for the activity that the app starts, and takes it. */
    private static Intent awaitStarted() throws InterruptedException {
        // Gives the app 15 s to start the activity.
        long end = System.currentTimeMillis() + 15_000;
        while (shadowOf(Ui.activity).peekNextStartedActivity() == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            // Runs the main looper's posted work, where the app may start the activity, between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getNextStartedActivity removes the intent, so a later check sees only what starts
        // afterwards.
        return shadowOf(Ui.activity).getNextStartedActivity();
    }

    /** Decodes the MP3 with jump3r; returns its samples (a channel). */
    private static int decodedSamples(File mp3) throws Exception {
        LameDecoder decoder = new LameDecoder(mp3.getPath());
        // wavsize is a private field of LameDecoder, read by reflection, that counts decoded
        // samples per channel.
        Field decoded = LameDecoder.class.getDeclaredField("wavsize");
        decoded.setAccessible(true);
        ByteBuffer frame = ByteBuffer.allocate(1152 * 4);
        int samples = -1;
        // Starting at -1 forces a first decode; the loop ends once a decode leaves the count
        // unchanged, at the end of the file.
        while (samples != decoded.getInt(decoder)) {
            samples = decoded.getInt(decoder);
            decoder.decode(frame, false);
        }
        decoder.close();
        return samples;
    }

    private static PlayAudioFragment player() {
        // Null when no player fragment is shown, which the waits and the missing-file test rely
        // on.
        return Ui.shown(PlayAudioFragment.class);
    }

    /** Opens the recording from the Files tab's list. */
    private static void open(CHRecordFiles record) throws InterruptedException {
        tapRow(record);
        // The total-length label is filled once the recording's duration is known.
        Ui.waitUntil("the player", () -> player() != null && Ui.<TextView>view("tv_total_progress").getText().length() > 0);
        awaitSetUp();
    }

    /**
     * Waits until the player's view model has no request running and the screen has taken what
     * they posted: the screen sets a recording up a second time when the state brings it back, and
     * that setup replaces the player; a person's first tap comes after it.
     */
    private static void awaitSetUp() {
        Ui.waitUntil("the recording set up", () -> {
            // The view model's Job has a child for each request still running; none and an idle
            // main looper mean setup is over.
            Job requests = player().getViewModel().getCoroutineContext().get(Job.Key);
            return !requests.getChildren().iterator().hasNext() && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Taps the recording in the Files tab's list, once the list shows what is stored. */
    private static void tapRow(CHRecordFiles record) throws InterruptedException {
        RecyclerView list = Ui.view("rv_record_files");
        // The list must show as many rows as the database holds, so rows from a stale load are not
        // tapped.
        int stored = stored().size();
        Ui.waitUntil("the recording listed", () -> list.getAdapter().getItemCount() == stored && row(list, record) != null);
        row(list, record).performClick();
        Ui.settle();
    }

    private static View row(RecyclerView list, CHRecordFiles record) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(Ui.id("tv_file_name"));
            if (record.getFileName().equals(name.getText().toString())) {
                // The click goes to cl_main, the row's clickable part, not to the name.
                return list.getChildAt(i).findViewById(Ui.id("cl_main"));
            }
        }
        // Null while the row is not laid out, which the wait in tapRow retries on.
        return null;
    }

    /** seconds of a 440 Hz tone, 16 kHz mono. */
    private static short[] tone(int seconds) {
        short[] pcm = new short[RATE * seconds];
        for (int i = 0; i < pcm.length; i++) {
            // Amplitude 8000 is about a quarter of the 16-bit range, so no sample clips.
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
        }
        return pcm;
    }

    /** The recorder's Opus packets: 20 ms frames at 32 kbit/s, 80 bytes each. */
    private static List<byte[]> opus(short[] pcm) throws Exception {
        // Mono encoder at 16 kHz, the recorder's format.
        OpusEncoder encoder = new OpusEncoder(RATE, 1, OpusApplication.OPUS_APPLICATION_AUDIO);
        encoder.setBitrate(32000);
        // Constant bitrate, so each packet is 32,000 bit/s × 0.02 s = 640 bits, 80 bytes.
        encoder.setUseVBR(false);
        List<byte[]> packets = new ArrayList<>();
        byte[] packet = new byte[400];
        // Frames of 320 samples; a tail shorter than 320 is dropped, and 2 s gives 32,000 / 320 =
        // 100 packets.
        for (int offset = 0; offset + 320 <= pcm.length; offset += 320) {
            int length = encoder.encode(pcm, offset, 320, packet, 0, packet.length);
            packets.add(java.util.Arrays.copyOf(packet, length));
        }
        return packets;
    }

    /** Writes a recording where a pull from the recorder leaves it, and lists it in the database. */
    private static CHRecordFiles store(long sessionId, boolean ogg, short[] pcm) throws Exception {
        // The folder includes the user name from preferences, so recordings go with the user who
        // is logged in.
        String user = PreferencesUtil.getInstance().getString("username_key");
        File file = new File(StoragePaths.INSTANCE.deviceFilesPath() + user + "/" + SN + "/" + sessionId + (ogg ? ".ogg" : ".opus"));
        file.getParentFile().mkdirs();
        List<byte[]> packets = opus(pcm);
        if (ogg) {
            OggUtils writer = new OggUtils();
            // Ogg container at 16 kHz, one channel, 320 samples per packet.
            writer.init(file.getPath(), RATE, 1, 320);
            for (byte[] packet : packets) {
                writer.putPkg(packet, packet.length);
            }
            writer.destroy();
        } else {
            // Raw recordings are the packets one after another, with no container or lengths.
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (byte[] packet : packets) {
                raw.write(packet);
            }
            Files.write(file.toPath(), raw.toByteArray());
        }
        CHRecordFiles record = new CHRecordFiles();
        // The key SN + sessionId is the one the mark preferences and stop() use.
        record.setKey(SN + sessionId);
        record.setSessionId(sessionId);
        record.setSn(SN);
        // The file name is the formatted session date, which row() matches in the list.
        record.setFileName(FileDateFormatter.getInstance().formatDefaultDate(sessionId));
        record.setFileSize(file.length());
        record.setOggAudio(ogg);
        record.setFilePath(file.getPath());
        record.setAudioDbPath(StoragePaths.INSTANCE.recordDbFilesPath() + SN + "_" + sessionId + "_audio.db");
        // Saved before returning, so the Files tab can list it when tapRow waits.
        await((scope, done) -> RecordFilesRepository.getInstance().saveRecordFiles(new CHRecordFiles[]{record}, done));
        return record;
    }

    /** The recordings in the app's database, for the user logged in. */
    private static List<CHRecordFiles> stored() throws InterruptedException {
        return await((scope, done) -> RecordFilesRepository.getInstance().getAllRecordFiles(done));
    }

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        // runBlocking runs the suspend lambda on the calling thread until it completes and returns
        // its result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }
}
