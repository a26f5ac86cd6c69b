/*
 * Checks the account flows through the app's own screens against CloudBackend. They cover
 * registration and login, the login form's checks, a refused password, guest mode, token refresh
 * and a failed one, password reset and the privacy link. Every test gets a new backend from
 * AppStart.startBackend and a Ui.start in @Before, and both are ended in @After. Results are read
 * from Ui.activity through on, from stored preferences and from the backend. Two tests move the
 * backend's clock forward so that tokens age on the server only.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlero.nicebuild.android.nicebuild.R;

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiErrorResponse;
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository;
import com.zenlero.nicebuild.android.nicebuild.common.throwable.TouristModeThrowable;
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;

import app.core.ApplicationComponent;
import app.core.BaseApplication;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import backend.CloudBackend;
import start.AppStart;

/** The account jobs, each driven through the app's screens against the backend's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The path AppStart.startBackend gives CloudBackend and deletes first, so each test sees only
     * what its own backend wrote.
     */
    private static final Path OUTBOX = Path.of("target/outbox.txt");
    private CloudBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackend();
        Ui.start();
        Ui.tap("mb_guide");
    }

    @After
    public void stopBackend() {
        Ui.finish();
        backend.stop();
    }

    private static boolean on(Class<?> screen) {
        // isInstance is false for null, so before Ui.activity is set this is simply false;
        // subclasses of screen also count.
        return screen.isInstance(Ui.activity);
    }

    @Test
    public void registerWithMailedCodeLogInAndStayLoggedIn() throws Exception {
        Ui.register(OUTBOX, "ann@example.com", "Secret123");
        Ui.logIn("ann@example.com", "Secret123");
        Ui.waitUntil("dashboard", () -> on(DashboardActivity.class));
        // peekNextStartedActivity leaves the queue as it is; null means DashboardActivity started
        // no further activity, so login led there exactly once.
        assertNull("the dashboard started once", shadowOf(Ui.activity).peekNextStartedActivity());
        assertEquals("ann@example.com", PreferencesUtil.getInstance().getString("email_key"));
        // launch starts again from SplashActivity in the same process; landing on
        // DashboardActivity shows the stored login survives a restart without a new login.
        assertEquals(DashboardActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void loginChecksAnswerWithTheirOwnMessages() throws Exception {
        Ui.type("et_email", "not-an-email");
        Ui.type("et_password", "Secret123");
        Ui.tap("cta_login");
        // The first refusal names the privacy policy although the email is also malformed, so
        // consent is checked before format; its toast uses a custom layout, read through
        // tv_toast_msg.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        assertEquals("Please agree to the privacy policy", toast.getText().toString());
        Ui.tap("cta_privacy_selected");
        Thread.sleep(1100); // taps on one button count once a second
        Ui.tap("cta_login");
        // With consent given, the format error is shown in tv_error_hint instead of a toast.
        assertEquals("Please enter a valid email address", Ui.<TextView>view("tv_error_hint").getText().toString());
        Ui.type("et_email", "fay@example.com");
        // Seventeen characters, one more than the 16 allowed, while the email is now valid, so
        // only the length check can fail.
        Ui.type("et_password", "12345678901234567");
        Thread.sleep(1100);
        Ui.tap("cta_login");
        assertEquals("The password must be 6 to 16 characters long", Ui.<TextView>view("tv_error_hint").getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Ui.register(OUTBOX, "bob@example.com", "Secret123");
        Ui.logIn("bob@example.com", "Wrong1234");
        Ui.waitUntil("an error", () -> Ui.<View>view("tv_error_hint").isShown());
        assertTrue(on(LandingActivity.class));
        // The refused login leaves no access token stored.
        assertEquals("", PreferencesUtil.getInstance().getString("accessToken_key"));
    }

    @Test
    public void guestModeSkipsLoginRefusesCloudCallsAndLeavesToLanding() throws Exception {
        Ui.tap("cta_privacy_selected");
        Ui.tap("mb_skip_login");
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("dashboard", () -> on(DashboardActivity.class));
        // The guest choice is kept in preferences.
        assertTrue(PreferencesUtil.getInstance().getBoolean("is_guest_mode_key"));
        UserRepository users = ((ApplicationComponent) ((BaseApplication) Ui.activity.getApplication())
                .generatedComponent()).userRepositoryProvider.get();
        // runBlocking runs the suspend call to its end on the test thread; the lambda hands its
        // continuation straight to getUserInformation.
        Object info = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> users.getUserInformation(continuation));
        // The cast fails the test if the call gives back anything but an ApiErrorResponse, and its
        // throwable must be TouristModeThrowable.
        assertTrue(((ApiErrorResponse<?>) info).getThrowable() instanceof TouristModeThrowable);
        Ui.tapNavigation(2);
        Ui.tap("tv_nickname");
        // For a guest the nickname entry must lead to LandingActivity.
        Ui.waitUntil("landing", () -> on(LandingActivity.class));
    }

    @Test
    public void accessTokenIsRefreshedWhenOldOrRefused() throws Exception {
        Ui.register(OUTBOX, "dan@example.com", "Secret123");
        Ui.logIn("dan@example.com", "Secret123");
        Ui.waitUntil("dashboard", () -> on(DashboardActivity.class));
        // Kept for comparison; each stage below waits for the stored token to differ from the one
        // before it.
        String first = PreferencesUtil.getInstance().getString("accessToken_key");
        // Refused: the backend's hour has passed although the app stored the token just now.
        backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(61)));
        Ui.restart();
        Ui.waitUntil("a new token", () -> !first.equals(PreferencesUtil.getInstance().getString("accessToken_key")));
        // Each refused call refreshes and stores its token and its time: all of them end first.
        Ui.waitUntil("the calls ended", () -> ((ApplicationComponent) ((BaseApplication) Ui.activity.getApplication())
                .generatedComponent()).httpClientProvider.get().dispatcher().runningCallsCount() == 0);
        // Old: the app refreshes a token of 55 minutes before it is sent.
        String second = PreferencesUtil.getInstance().getString("accessToken_key");
        // The second token was issued on the backend's shifted clock, so the server would still
        // take it; dating its stored time 56 minutes back, one past the 55, leaves only the app's
        // own age check to refresh it.
        PreferencesUtil.getInstance().getStore().encode("accessToken_timestamp_key", System.currentTimeMillis() - Duration.ofMinutes(56).toMillis());
        Ui.restart();
        Ui.waitUntil("another token", () -> !second.equals(PreferencesUtil.getInstance().getString("accessToken_key")));
        // Both refreshes happen without leaving DashboardActivity.
        assertTrue(on(DashboardActivity.class));
    }

    @Test
    public void failedRefreshLogsOutToLanding() throws Exception {
        Ui.register(OUTBOX, "eve@example.com", "Secret123");
        Ui.logIn("eve@example.com", "Secret123");
        Ui.waitUntil("dashboard", () -> on(DashboardActivity.class));
        // A month ahead rather than an hour: even the refresh is refused, and the app must clear
        // refreshToken_key and go back to LandingActivity.
        backend.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(31)));
        Ui.restart();
        Ui.waitUntil("landing", () -> on(LandingActivity.class));
        assertEquals("", PreferencesUtil.getInstance().getString("refreshToken_key"));
    }

    @Test
    public void forgottenPasswordIsResetWithMailedCode() throws Exception {
        Ui.register(OUTBOX, "cy@example.com", "Secret123");
        Ui.tap("tv_forgot_password");
        Ui.type("et_email", "cy@example.com");
        Ui.tap("vcib_code");
        // Any shown text starting with Resend marks that the reset code was sent.
        Ui.waitUntil("the reset code mailed", () -> Ui.texts().stream().anyMatch(t -> t.startsWith("Resend")));
        Ui.type("et_verificationcode", Ui.codeFor(OUTBOX, "cy@example.com"));
        Ui.type("et_password", "Better4567");
        // The confirmation lacks the 7 of Better4567, so the passwords differ and the mismatch
        // message is expected.
        Ui.type("et_confirm_password", "Better456");
        Ui.tap("cta_forget_password");
        Ui.waitUntil("the mismatch", () -> Ui.texts().contains("The two passwords do not match, please check"));
        // mb_go_login shows only after a successful reset, so its absence shows the mismatch
        // stopped it.
        assertNull(Ui.activity.findViewById(Ui.id("mb_go_login")));
        Thread.sleep(1100); // taps on one button count once a second
        Ui.type("et_password", "Better456");
        // Both fields now hold Better456, the password logged in with at the end, which proves the
        // reset changed it.
        Ui.type("et_confirm_password", "Better456");
        Ui.tap("cta_forget_password");
        Ui.waitUntil("success", () -> Ui.activity.findViewById(Ui.id("mb_go_login")) != null);
        Ui.tap("mb_go_login");
        Ui.logIn("cy@example.com", "Better456");
        Ui.waitUntil("dashboard", () -> on(DashboardActivity.class));
    }

    @Test
    public void privacyLinkOpensItsPage() {
        Ui.tapLink("tv_privacy_hint");
        ViewGroup content = Ui.view("content");
        // The page's WebView is added to the activity's content container, so the wait looks among
        // that group's direct children.
        Ui.waitUntil("a web view", () -> webView(content) != null);
        // Only part of the last loaded URL is checked.
        assertTrue(shadowOf(webView(content)).getLastLoadedUrl().contains("Privacy_policy"));
    }

    private static WebView webView(ViewGroup group) {
        // Looks at direct children only; the first WebView wins, and null means none has been
        // added yet.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
        }
        return null;
    }
}
