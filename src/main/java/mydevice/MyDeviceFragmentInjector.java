/*
 * Declares the one call that injects MyDeviceFragment's dependencies from the generated component.
 */
package mydevice;

import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;

/**
 * The generated component implements this, and MyDeviceFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface MyDeviceFragmentInjector {
    void inject(MyDeviceFragment myDeviceFragment);
}
