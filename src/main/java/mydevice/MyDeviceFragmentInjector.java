package mydevice;

import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;

/**
 * Implemented by the generated component; app.device.ui.BaseBindingFragment casts the component to
 * this type to inject MyDeviceFragment.
 */
public interface MyDeviceFragmentInjector {
    void inject(MyDeviceFragment myDeviceFragment);
}
