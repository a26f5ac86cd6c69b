/*
 * Injection entry point for MyDeviceSecondFragment, reached by casting the generated component to
 * this type.
 */
package carousel;

import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second.MyDeviceSecondFragment;

/**
 * The generated component implements this, and MyDeviceSecondFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface UiFragmentInjector {
    void inject(MyDeviceSecondFragment myDeviceSecondFragment);
}
