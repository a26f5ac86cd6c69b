/*
 * One inject method that takes the no-device screen. The Hilt base's cast works only if the
 * component implements this.
 */
package device;

import com.zenlero.nicebuild.android.nicebuild.deviceConnection.noFindDevice.NoFindDeviceFragment;

/**
 * The generated component implements this, and NoFindDeviceFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface DeviceFragmentInjector {
    void inject(NoFindDeviceFragment noFindDeviceFragment);
}
