package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.mmkv.MMKV;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.wheelview.WheelView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.pcm.OggPcmDecoder;
import app.audio.pcm.OpusRawPcmDecoder;
import start.AppStart;
import stream.AudioDecoder;

/** Drives the running app as a person would: finds views by their id names, taps, types, waits. */
final class Ui {
    static Activity activity;

    private Ui() {
    }

    /** Starts the app as freshly installed: the settings an earlier test stored are cleared. */
    static Activity start() throws Exception {
        Field field = MMKV.class.getDeclaredField("preferences");
        field.setAccessible(true);
        SharedPreferences store = (SharedPreferences) field.get(null);
        if (store != null) {
            store.edit().clear().commit();
        }
        activity = AppStart.launch();
        return activity;
    }

    /** Starts the app again, as after it was closed; what it stored stays. */
    static void restart() throws Exception {
        finish();
        activity = AppStart.launch();
    }

    /** Taps the dashboard's navigation bar at the given position. */
    static void tapNavigation(int position) {
        ((ViewGroup) view("nav_home")).getChildAt(position).performClick();
        settle();
    }

    /** Destroys the activities that were started, so none of their work outlives the test. */
    static void finish() {
        for (ActivityController<? extends Activity> controller : AppStart.STARTED) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyDestroyed) {
                // finished by the app itself
            }
        }
        AppStart.STARTED.clear();
    }

    static int id(String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    static <T extends View> T view(String idName) {
        T view = activity.findViewById(id(idName));
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName() + ": " + texts());
        }
        return view;
    }

    static void tap(String idName) {
        view(idName).performClick();
        settle();
    }

    /** Taps the first link of a text view's text. */
    static void tapLink(String idName) {
        tapLink((TextView) view(idName));
        settle();
    }

    /** Taps the first link of the text view's text, and leaves what it starts to the caller. */
    static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Taps a view of the dialog shown last. */
    static void tapInDialog(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id(idName)).performClick();
        settle();
    }

    static void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    static List<String> texts() {
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Runs the main looper and background work until the condition holds, following started activities. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on "
                        + activity.getClass().getSimpleName() + ": " + texts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the app's own activities are started; an intent for another app stays for the test.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = AppStart.start(shadowOf(activity).getNextStartedActivity()).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String code(Path outbox, String email) throws IOException {
        List<String> lines = Files.readAllLines(outbox);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains(" to=" + email + " ")) {
                return lines.get(i).substring(lines.get(i).lastIndexOf("code=") + 5);
            }
        }
        throw new AssertionError("no code mailed to " + email);
    }

    /** Taps the shown text, or the nearest clickable view that holds it, as a finger on it would. */
    static void tapText(String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    private static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text + " on " + activity.getClass().getSimpleName() + ": " + texts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets time pass on the phone's main thread, as for its timers and frames. */
    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /** From the landing: registers the account with its mailed code and logs in; ends on the dashboard. */
    static void registerAndLogIn(String email, String password) throws Exception {
        tap("mb_guide");
        register(Path.of("target/outbox.txt"), email, password);
        logIn(email, password);
        waitUntil("the dashboard", () -> activity.getClass().getSimpleName().equals("DashboardActivity"));
        // The log-in screen starts the dashboard once per observer of its state: follow each start.
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            settle();
        }
    }

    /** The texts of the dialogs that show (a dialog shown again counts once). */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                texts.addAll(AppStart.visibleTexts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /** Holds a finger on the view for the given time, as the phone's clock counts it, then lifts it. */
    static void hold(String idName, Duration time) {
        View view = view(idName);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pass(time);
        view.dispatchTouchEvent(MotionEvent.obtain(0, time.toMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** Registers on the log-in screen with the code the backend mailed, and returns to log in. */
    static void register(Path outbox, String email, String password) {
        tapLink("tv_register_hint");
        type("et_email", email);
        tap("vcib_code");
        waitUntil("the code mailed", () -> codeFor(outbox, email) != null);
        type("et_verificationcode", codeFor(outbox, email));
        type("et_password", password);
        type("et_confirm_password", password);
        tap("cta_privacy_selected");
        tap("cta_register");
        waitUntil("back on login", () -> texts().contains("Skip login"));
    }

    static String codeFor(Path outbox, String email) {
        try {
            return code(outbox, email);
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    static void logIn(String email, String password) {
        type("et_email", email);
        type("et_password", password);
        if (!Ui.<CtaImageButton>view("cta_privacy_selected").getPrivacyAgreed()) {
            tap("cta_privacy_selected");
        }
        tap("cta_login");
    }

    /** Types into a view of the dialog shown last. */
    static void typeInDialog(String idName, String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id(idName))).setText(text);
        settle();
    }

    /** Taps the shown text in the dialog shown last, or the nearest clickable view that holds it. */
    static void tapTextInDialog(String text) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Drags a wheel of the dialog shown last as far as it turns, slowly, so that it stops where the finger leaves it. */
    static void turnWheelToItsEndInDialog(String idName) {
        View wheel = ShadowDialog.getLatestDialog().findViewById(id(idName));
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, step * 100, MotionEvent.ACTION_MOVE, x, y - step * 300, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, x, y - 3000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, x, y - 3000, 0));
        settle();
    }

    /** Drags a wheel of the dialog shown last slowly, a pixel further each time, till it rests a row on (positive) or back. */
    static void turnWheelOneRowInDialog(String idName, int direction) {
        WheelView<?> wheel = ShadowDialog.getLatestDialog().findViewById(id(idName));
        int row = wheel.getSelectedItemPosition() + direction;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        for (int pixels = 1; wheel.getSelectedItemPosition() != row && pixels < 500; pixels++) {
            // Sideways first, past the touch slop, so that all the upward drag turns the wheel
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x + 100, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, x + 100, y - direction * pixels, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, x + 100, y - direction * pixels, 0));
        }
        settle();
    }

    /** The fragment of the type that a navigation host of the activity shows, or null. */
    static <T extends Fragment> T shown(Class<T> type) {
        for (Fragment host : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
        }
        return null;
    }

    /** Taps the shown text in whichever showing dialog holds it. */
    static void tapTextInDialogs(String text) {
        for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                tapText(dialog.getWindow().getDecorView(), text);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text + ": " + dialogTexts());
    }

    /** The texts of the dialog shown last. */
    static List<String> latestDialogTexts() {
        return AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * The samples (a channel) that the player's decoder for the recording's row, raw Opus or Ogg,
     * makes of the file the row points at, fed as the player feeds it (AudioPlayer).
     */
    static int decodedSamples(CHRecordFiles row) throws IOException {
        int channels = row.getChannelCount();
        AudioDecoder<byte[], short[]> decoder = row.isOggAudio() ? new OggPcmDecoder(channels) : new OpusRawPcmDecoder(channels);
        int[] samples = {0};
        decoder.setShortOutput((pcm, position) -> samples[0] += pcm.length);
        byte[] file = Files.readAllBytes(Path.of(row.getFilePath()));
        for (int at = 0; at < file.length; at += 80 * channels) {
            decoder.feed(Arrays.copyOfRange(file, at, Math.min(file.length, at + 80 * channels)), at);
        }
        decoder.flush();
        return samples[0] / channels;
    }
}
