/*
 * Declares the single call that injects PreDeviceConnectionFragment's dependencies, used by
 * prescanbase.BaseBindingFragment.inject.
 */
package scan;

import com.zenlero.nicebuild.android.nicebuild.deviceConnection.preDeviceConnection.PreDeviceConnectionFragment;

/**
 * The generated component implements this, and PreDeviceConnectionFragment's Hilt base casts the component to it to
 * inject the screen.
 */
public interface ScanInjector {
    void inject(PreDeviceConnectionFragment preDeviceConnectionFragment);
}
