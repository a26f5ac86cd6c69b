/*
 * Checks where the app's start leads: with no account the landing screen shows its guide button,
 * and with the guest flag in preferences a restart goes to the dashboard and its file list.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity;
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CloudBackend;
import start.AppStart;

/** The app's start: Splash sends a new user to the landing, a guest to the dashboard's home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CloudBackend backend;

    @After
    public void stop() {
        Ui.finish();
        backend.stop();
    }

    @Test
    public void landsOnGuideWithoutAccountAndOnHomeInGuestMode() throws Exception {
        backend = AppStart.startBackend();
        Ui.start();
        assertTrue(Ui.activity instanceof LandingActivity);
        assertTrue(Ui.view("mb_guide").isShown());
        // The flag is written straight to preferences and the app restarted, so the start runs
        // again with it set.
        PreferencesUtil.getInstance().putBoolean("is_guest_mode_key", true);
        Ui.restart();
        assertTrue(Ui.activity instanceof DashboardActivity);
        Ui.waitUntil("the home's file list", () -> Ui.view("rv_record_files").isShown());
    }
}
