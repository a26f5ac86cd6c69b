/*
 * Boots the whole app inside one Robolectric test and reports where it lands. start runs
 * CloudBackend on a free port and points the app's server and geocoder properties at it. launch
 * resets process-wide state, creates the manifest's providers and follows every activity started
 * from SplashActivity. The final screen's shown texts are then printed and its window saved as a
 * PNG. startBackend, launch, start and visibleTexts are public and static and STARTED is a shared
 * list, and the job tests call startBackend and launch directly.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.audio.FileDateFormatter;
import com.zenlero.nicebuild.android.nicebuild.common.util.AppContentProvider;
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider;
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper;
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager;
import com.zenlero.nicebuild.android.nicebuild.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.CloudBackend;
import kotlin.Lazy;

/**
 * The start command: runs the app under Robolectric as Android would (its manifest's Application,
 * then the launcher activity, then each activity that one starts), against the cloud backend's
 * replacement on this machine, and prints the visible texts of the screen it lands on. Run with
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        CloudBackend backend = startBackend();
        try {
            Activity screen = launch();
            System.out.println("Landed on " + screen.getClass().getSimpleName() + ":");
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            // Saved after the texts are printed, so a machine that can't render still gets the
            // texts.
            savePng(screen, "target/start-screen.png");
        } finally {
            // Stopped in finally, so the backend's port is freed even when launch or the screen's
            // output throws.
            backend.stop();
        }
    }

    /** The activities started so far, in order. */
    public static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** Starts the backend's replacement on a free local port and points the app at it. */
    public static CloudBackend startBackend() throws Exception {
        // Deleted first, so the file holds nothing from an earlier run.
        Files.deleteIfExists(Path.of("target/outbox.txt"));
        // Port 0 leaves the choice of a free port to the system, so repeated runs don't need a
        // fixed one.
        CloudBackend backend = new CloudBackend(0, Path.of("target/outbox.txt"), Clock.systemUTC());
        backend.start();
        // Both properties take the same origin, so one backend answers both kinds of request; they
        // are set before launch runs.
        System.setProperty("nicebuild.server", backend.origin());
        System.setProperty("nicebuild.geocoder", backend.origin());
        return backend;
    }

    /**
     * Starts the launcher activity and follows the activities each one starts, stopping the one
     * it leaves as Android does; returns the activity it ends on.
     */
    public static Activity launch() throws Exception {
        // Providers and the reset state must be in place before the first activity is created.
        installProviders();
        ActivityController<? extends Activity> controller = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent next;
        // getNextStartedActivity consumes each recorded intent, so every start is followed once,
        // and the loop ends when the newest activity has started nothing.
        while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            ActivityController<? extends Activity> previous = controller;
            controller = start(next);
            // The new activity is set up before the old one is paused and stopped; the old one is
            // not destroyed and stays in STARTED.
            previous.pause().stop();
            // Idling the main looper runs what these transitions posted, which may start the next
            // activity the loop then picks up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    /**
     * Creates the manifest's content providers, as Android does when it starts the app's process
     * (Robolectric leaves them to its host); the startup provider runs the app's initializers.
     */
    private static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS makes the package info carry the manifest's providers; without the flag
        // the providers array is null.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // The app and androidx's FileProvider keep the first context, and the paths made from it,
        // for the life of the process; under Robolectric each test's Application comes in the
        // same process, so they start again from this one.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is the only way to reach and clear it.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // So does the recorder's shared state (connection, upgrade, whether the recorder's pages lead),
        // the cloud transfers' flags (none running or paused) and the date formats, made in the
        // phone's language of the time.
        RecordingPenStateHelper.getInstance().reset();
        // Chained assignments: both flags of each pair end false.
        CloudFilesManager.isUploading = CloudFilesManager.isDownloading = false;
        CloudFilesManager.uploadPaused = CloudFilesManager.downloadPaused = false;
        FileDateFormatter.instance = null;
        // Providers are created only after the reset, so the initializers the startup provider
        // runs see the reset values.
        for (ProviderInfo provider : info.providers) {
            // create(provider) passes the manifest's ProviderInfo, so each provider gets its
            // declared authority.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Lazy<?> context = AppProvider.INSTANCE.getContextLazy();
        // A lazy initialized in an earlier test still holds that test's context; one never read is
        // left to resolve on first use.
        if (context.isInitialized()) {
            Field value = context.getClass().getDeclaredField("_value");
            value.setAccessible(true);
            // Writes the lazy's cached value directly through its _value field, replacing the old
            // context with the one AppContentProvider now holds.
            value.set(context, AppContentProvider.Companion.getAppContext());
        }
    }

    /** Creates, starts and resumes the activity that the intent names, and keeps it in STARTED. */
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The intent must name its component: an implicit intent has none and fails here with
            // a NullPointerException.
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible in
            // one call.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
            STARTED.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked: a class named in the intent but absent from the classpath ends
            // the run with this error.
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and kept texts are trimmed, e.g. "  Save " is listed as
            // "Save".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        // Children are visited depth first in index order, which gives the layout order
        // visibleTexts promises.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG where this machine's graphics can render it. */
    public static void savePng(Activity screen, String path) {
        View root = screen.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Clamped to at least 1, since createBitmap rejects a width or height of 0, which a
            // window not yet laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Saved " + path);
        } catch (Exception | LinkageError e) {
            System.out.println("No PNG: this machine's graphics can't render (" + e + ")");
        }
    }
}
