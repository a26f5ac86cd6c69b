/*
 * Covers the help centre, contact support and app-wide behaviour: start-up initialisation of the
 * recorder SDK, the locale-change receiver, the first-run guide on home and analytics events. Each
 * test gets a fresh backend in startBackend(), stopped after Ui.finish(). Most tests enter as a
 * guest by setting the guest flag and restarting, then drive the screens through Ui's tap and wait
 * helpers. Analytics events are checked in the log lines Robolectric captures under the tag FA,
 * joined into one string.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.stream.Collectors;

import app.audio.FileDateFormatter;
import backend.CloudBackend;
import start.AppStart;

/** The help centre, contact support, and the app-wide parts: start-up work, receivers, guide, analytics. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private CloudBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackend();
    }

    @After
    public void stop() {
        Ui.finish();
        backend.stop();
    }

    private static void startAsGuest() throws Exception {
        // A first start before the flag is set, then a restart, so the start runs again in guest
        // mode.
        Ui.start();
        PreferencesUtil.getInstance().putBoolean("is_guest_mode_key", true);
        Ui.restart();
        Ui.waitUntil("the home's file list", () -> Ui.view("rv_record_files").isShown());
    }

    private static void openHelpCentre() throws Exception {
        startAsGuest();
        // The home screen's right image button opens the help centre.
        Ui.tap("mRightImageView");
        Ui.waitUntil("the help centre", () -> Ui.<RecyclerView>view("rv_question").getChildCount() > 0);
    }

    private static void tapQuestion(int position) {
        RecyclerView questions = Ui.view("rv_question");
        // Scrolling first makes the row laid out; findViewHolderForAdapterPosition returns null
        // for a row that is not.
        questions.scrollToPosition(position);
        Ui.settle();
        questions.findViewHolderForAdapterPosition(position).itemView.performClick();
        Ui.settle();
    }

    private static String analytics() {
        // Each logged event is one FA log line; joining them lets a test check for a name or
        // parameter with contains.
        return ShadowLog.getLogsForTag("FA").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void helpCentreOpensItsArticlesAndTheHelpArticles() throws Exception {
        openHelpCentre();
        tapQuestion(0);
        ViewGroup content = Ui.view("content");
        // The article's WebView is added as the content view's last child.
        Ui.waitUntil("a web view", () -> content.getChildAt(content.getChildCount() - 1) instanceof WebView);
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("https://voicenotes.example/pages/app-connect-device", shadowOf(page).getLastLoadedUrl());
        // Opening the first question also logs its analytics event.
        assertTrue(analytics().contains("name=how_to_bind_the_device"));
        Ui.activity.onBackPressed();
        Ui.waitUntil("the help centre", () -> Ui.<RecyclerView>view("rv_question").getChildCount() > 0);
        // Question 5 shows a toast instead of an article.
        tapQuestion(5);
        assertEquals("The help center articles are not available in this version.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactSupportMailsFromTheHelpCentreAndChatsFromTheProfile() throws Exception {
        openHelpCentre();
        Ui.tap("tv_consult_now");
        // The consult-now dialog's information text holds a link; following it starts a chooser
        // wrapping the mail intent.
        Ui.tapLink((TextView) ShadowDialog.getLatestDialog().findViewById(Ui.id("tv_information")));
        Intent chooser = shadowOf(Ui.activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        Ui.activity.onBackPressed();
        Ui.waitUntil("the home's file list", () -> Ui.view("rv_record_files").isShown());
        // Tab 2 is the profile, where online support sits.
        Ui.tapNavigation(2);
        Ui.tap("sb_online_service");
        assertEquals("Online support is not available in this version.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpWorkInitialisesTheRecorderOffTheMainThread() throws Exception {
        TntManager.Companion.setCyleRix(null); // the recorder init prepares a looper: on the main thread it throws
        Ui.start();
        // The SDK object becomes non-null only if the start-up work ran without throwing, so
        // reaching it shows the init ran off the main thread.
        Ui.waitUntil("the recorder's SDK", () -> TntManager.Companion.getCyleRix() != null);
    }

    @Test
    public void datesFollowThePhonesNewLanguage() throws Exception {
        Ui.start();
        // The formatter is taken before the locale changes, so the same instance must pick up the
        // change.
        FileDateFormatter dates = FileDateFormatter.getInstance();
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            // Sends the broadcast the system sends, after changing the default locale as a
            // language change would.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            Ui.settle();
            assertTrue(dates.formatEnglishDate(1_700_000_000L).startsWith("nov."));
        } finally {
            // Restored so later tests in this JVM format in the usual locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void firstRunGuideShowsOnceOnHome() throws Exception {
        startAsGuest();
        // The guide shows after a delay; 300 ms of main-looper time lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ViewGroup overlay = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // Five steps, each showing one child in the overlay; a click moves on and the last one
        // closes the guide.
        for (int step = 0; step < 5; step++) {
            assertEquals(1, overlay.getChildCount());
            overlay.performClick();
        }
        assertFalse(guide.isShowing());
        Ui.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(Ui.activity instanceof DashboardActivity);
        // After a restart the latest dialog is still the guide already closed, so no new guide was
        // shown.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedEventsReachAnalyticsWithTheirParameters() throws Exception {
        Ui.start();
        Ui.tap("mb_guide");
        Ui.tap("cta_privacy_selected");
        Ui.tap("mb_skip_login");
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("dashboard", () -> Ui.activity instanceof DashboardActivity);
        // The skip-login event and the home screen's screen view must both be logged on the way to
        // the dashboard.
        String events = analytics();
        assertTrue(events, events.contains("name=skip_login"));
        assertTrue(events, events.contains("screen_class=HomeFragment"));
    }
}
