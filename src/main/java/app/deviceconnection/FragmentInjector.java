/*
 * The Hilt entry point that HiltBindingFragment.injectOnce casts its component to when it injects
 * DeviceConnectionFragment.
 */
package app.deviceconnection;

import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;

public interface FragmentInjector {
    void inject(DeviceConnectionFragment deviceConnectionFragment);
}
