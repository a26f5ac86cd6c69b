package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsatec.penblesdk.utils.OggUtils;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase;
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.CloudBackend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private static final Path OUTBOX = Path.of("target/outbox.txt");
    private static final String EMAIL = "rita@example.com";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private CloudBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = AppStart.startBackend();
        Ui.start();
        // The database outlives each test's app in this JVM: each test begins with none kept.
        Thread clear = new Thread(() -> NiceBuidDatabase.Companion.getDatabase().getValue().clearAllTables());
        clear.start();
        clear.join();
        Ui.signUpAndIn(OUTBOX, EMAIL, "Secret123");
    }

    @After
    public void stop() {
        Ui.finish();
        backend.stop();
    }

    @Test
    public void filesTabListsPhoneRecordingsAndTakesCloudNamesOnRefresh() throws Exception {
        Ui.waitUntil("the empty list", () -> Ui.texts().containsAll(List.of("Local recordings (0)", "No recordings yet")));
        record(1700000000L, "SN1", false, "");
        CHRecordFiles call = record(1700000600L, "SN1", true, "Team call");
        Ui.waitUntil("the list", () -> Ui.texts().contains("Team call"));
        assertTrue(Ui.texts().containsAll(List.of("Local recordings (2)", "2023-11-14 22:13:20", "00:00:10")));
        uploadElsewhere(call, "Weekly call");
        pullToRefresh();
        Ui.waitUntil("the cloud's name", () -> Ui.texts().contains("Weekly call"));
        assertTrue(stored(call.getKey()).isCloudExisting());
    }

    @Test
    public void renameFromTheListReachesDatabaseAndCloudAndADuplicateIsRefused() throws Exception {
        CHRecordFiles first = record(1700000000L, "SN1", false, "Memo");
        CHRecordFiles second = record(1700000600L, "SN1", false, "Lecture");
        uploadElsewhere(first, "Memo");
        uploadElsewhere(second, "Lecture");
        Ui.waitUntil("the list", () -> Ui.texts().contains("Lecture"));
        pullToRefresh();
        Ui.waitUntil("the cloud copy", () -> stored(second.getKey()).isCloudExisting());
        rename("Lecture", "Physics lecture");
        Ui.waitUntil("the new name", () -> Ui.texts().contains("Physics lecture"));
        assertEquals("Physics lecture", stored(second.getKey()).getFileNickName());
        assertEquals("Physics lecture", cloudName(second));
        rename("Physics lecture", "Memo");
        Ui.waitUntil("the refusal", () -> "Rename failed because of a server error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Physics lecture", stored(second.getKey()).getFileNickName());
        assertEquals("Physics lecture", cloudName(second));
        rename("Physics lecture", "  ");
        pullToRefresh();
        assertEquals("Physics lecture", stored(second.getKey()).getFileNickName());
        assertTrue(Ui.texts().contains("Physics lecture"));
    }

    @Test
    public void deleteOffersThePhoneAndTheCloudCopiesThatTheRecordingHas() throws Exception {
        CHRecordFiles pulled = record(1700000000L, "SN1", false, "Memo");
        CHRecordFiles downloaded = record(1700000600L, "SN1", true, "Team call");
        uploadElsewhere(downloaded, "Team call");
        Ui.waitUntil("the list", () -> Ui.texts().contains("Team call"));
        pullToRefresh();
        Ui.waitUntil("the cloud copy", () -> stored(downloaded.getKey()).isCloudExisting());
        delete("Team call");
        assertEquals(List.of("Delete phone file only", "Delete cloud file only", "Delete from cloud and phone", "Cancel"), dialogTexts());
        Ui.tapInDialog("tv_hint3");
        Ui.waitUntil("the recording deleted", () -> !Ui.texts().contains("Team call"));
        assertFalse(new File(downloaded.getFilePath()).exists());
        Ui.waitUntil("the cloud copy deleted", () -> cloud().isEmpty());
        delete("Memo");
        assertEquals(List.of("Delete phone file only", "Cancel"), dialogTexts());
        Ui.tapInDialog("tv_hint1");
        Ui.waitUntil("the recording deleted", () -> Ui.texts().contains("No recordings yet"));
        assertFalse(new File(pulled.getFilePath()).exists());
    }

    private static void delete(String name) {
        // What the list knows of the cloud arrives on the main thread before the database row.
        Ui.settle();
        row(name).findViewById(Ui.id("tv_file_delete")).performClick();
        Ui.settle();
    }

    private static List<String> dialogTexts() {
        return AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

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

    /** The row the app keeps for the recording. */
    private static CHRecordFiles stored(String key) {
        try {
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
            if (file.getSn().equals(each.get("sn")) && file.getSessionId() == ((Number) each.get("sessionId")).longValue()) {
                return (String) each.get("name");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cloud() {
        Request request = new Request.Builder().url(backend.origin() + "/app/audio/list")
                .header("NB-Authorization", PreferencesUtil.getInstance().getString("accessToken_key")).build();
        try (Response response = HTTP.newCall(request).execute()) {
            Map<String, Object> body = new Gson().fromJson(response.body().string(), Map.class);
            return body.get("data") == null ? List.of() : (List<Map<String, Object>>) body.get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Uploads the recording to the account as another of its phones would, in Ogg, under the name. */
    private void uploadElsewhere(CHRecordFiles file, String name) throws Exception {
        File ogg = new File(file.getFilePath().replace(".opus", ".ogg"));
        if (!file.isOggAudio()) {
            OggUtils writer = new OggUtils();
            writer.init(ogg.getPath(), 16000, 1, 320);
            byte[] data = Files.readAllBytes(Path.of(file.getFilePath()));
            for (int at = 0; at + 80 <= data.length; at += 80) {
                writer.putPkg(Arrays.copyOfRange(data, at, at + 80), 80);
            }
            writer.destroy();
        }
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("sn", file.getSn())
                .addFormDataPart("sessionId", String.valueOf(file.getSessionId()))
                .addFormDataPart("size", String.valueOf(ogg.length())).addFormDataPart("playTime", "10000")
                .addFormDataPart("startTime", String.valueOf(file.getSessionId()))
                .addFormDataPart("endTime", String.valueOf(file.getSessionId() + 10000))
                .addFormDataPart("scenes", "1").addFormDataPart("channels", "1").addFormDataPart("isMusic", "0")
                .addFormDataPart("file", ogg.getName(), RequestBody.create(Files.readAllBytes(ogg.toPath()), MediaType.get("audio/ogg")))
                .build();
        if (!file.isOggAudio()) {
            Files.delete(ogg.toPath());
        }
        Request request = new Request.Builder().url(backend.origin() + "/app/audio/upload").post(body)
                .header("NB-Authorization", PreferencesUtil.getInstance().getString("accessToken_key")).build();
        try (Response response = HTTP.newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":20000"));
        }
    }

    /** A recording as the app keeps one pulled from the recorder: raw Opus frames, 80 bytes each 20 ms. */
    static CHRecordFiles record(long sessionId, String sn, boolean ogg, String nickname) throws Exception {
        String user = PreferencesUtil.getInstance().getString("username_key");
        CHRecordFiles file = new CHRecordFiles(sn + sessionId, sessionId, sn, 0, 0);
        String dir = (ogg ? app.audio.StoragePaths.INSTANCE.cloudFilesPath() : app.audio.StoragePaths.INSTANCE.deviceFilesPath()) + user + "/" + sn + "/";
        File path = new File(dir + sessionId + (ogg ? ".ogg" : ".opus"));
        path.getParentFile().mkdirs();
        byte[] frame = new byte[80];
        if (ogg) {
            OggUtils writer = new OggUtils();
            writer.init(path.getPath(), 16000, 1, 320);
            for (int i = 0; i < 500; i++) {
                frame[0] = (byte) i;
                writer.putPkg(frame, frame.length);
            }
            writer.destroy();
        } else {
            byte[] data = new byte[80 * 500];
            new java.util.Random(sessionId).nextBytes(data);
            Files.write(path.toPath(), data);
        }
        file.setFilePath(path.getPath());
        file.setOggAudio(ogg);
        file.setFileSize(path.length());
        file.setFileNickName(nickname);
        file.setSyncSource(ogg ? 2 : 0);
        file.setDeviceExisting(!ogg);
        file.setCloudExisting(ogg);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RecordFilesRepository.getInstance().saveRecordFiles(new CHRecordFiles[]{file}, continuation));
        return file;
    }
}
