package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.nio.file.Path;
import backend.CloudBackend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        CloudBackend backend = AppStart.startBackend();
        Ui.start();
        Ui.tap("mb_guide");
        Ui.tapLink("tv_register_hint");
        System.out.println("C " + Ui.texts());
        Ui.type("et_email", "ann@example.com");
        Ui.tap("vcib_code");
        Thread.sleep(1000); Ui.settle();
        System.out.println("D " + Ui.texts());
        String code = Ui.code(Path.of("target/outbox.txt"), "ann@example.com");
        Ui.type("et_verificationcode", code);
        Ui.type("et_password", "Secret123");
        Ui.type("et_confirm_password", "Secret123");
        Ui.tap("cta_privacy_selected");
        Ui.tap("cta_register");
        Thread.sleep(1000); Ui.settle();
        System.out.println("E " + Ui.activity + Ui.texts());
    }
}
