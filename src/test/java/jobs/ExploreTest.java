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
        CloudBackend backend = AppStart.startBackend();
        Ui.start();
        System.out.println("A " + Ui.texts());
        Ui.tap("mb_guide");
        System.out.println("B " + Ui.texts());
        Ui.tap("tv_register_hint");
        System.out.println("C " + Ui.texts());
    }
}
