package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.nio.file.Path;
import backend.CloudBackend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {
    static void dump(android.view.View v, String ind) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        String id = ""; try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = "#" + v.getId(); }
        System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + " top=" + v.getTop() + " ty=" + v.getTranslationY() + " alpha=" + v.getAlpha() + " bg=" + (v.getBackground() instanceof android.graphics.drawable.ColorDrawable ? Integer.toHexString(((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor()) : v.getBackground()));
        if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g = (android.view.ViewGroup) v; for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  "); }
    }
    @Test public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        CloudBackend backend = AppStart.startBackend();
        Ui.start();
        Ui.tap("mb_guide");
        Ui.tap("cta_privacy_selected");
        Ui.tap("mb_skip_login");
        System.out.println("X dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        Ui.tapInDialog("tv_sure");
        Ui.waitUntil("dashboard", () -> Ui.activity.getClass().getSimpleName().equals("DashboardActivity"));
        Thread.sleep(500); Ui.settle();
        System.out.println("E " + Ui.activity + Ui.texts());
        dump(Ui.activity.getWindow().getDecorView(), "");
        AppStart.savePng(Ui.activity, "target/explore.png");
        for (String n : new String[]{"bottomControlsContainer","rv_record_files","swipe_refresh","device_app_bar_view"}) {
            android.view.View v = Ui.view(n); int old = v.getVisibility(); v.setVisibility(android.view.View.INVISIBLE); Ui.settle();
            AppStart.savePng(Ui.activity, "target/explore-" + n + ".png"); v.setVisibility(old); Ui.settle();
        }
    }
}
