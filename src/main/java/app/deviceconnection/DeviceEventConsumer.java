/*
 * An RxJava Consumer that ignores the emitted item and acts on the connection fragment, where kind
 * 0 navigates to the no-device screen and any other kind clears and restarts the scan.
 */
package app.deviceconnection;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;

import androidx.navigation.ActionOnlyNavDirections;

import io.reactivex.functions.Consumer;

import app.image.loading.ImageLoader;

public final class DeviceEventConsumer implements Consumer {
    // 0: no device found, otherwise: scan again
    public final int kind;
    public final DeviceConnectionFragment fragment;

    @Override
    public final void accept(Object o) {
        // Only 0 is matched exactly, so kind 1, 7 or -1 all take the default branch and reset the
        // scan.
        switch (kind) {
            case 0:
                {
                    DeviceConnectionFragment fragment = this.fragment;
                    // The navigation controller comes from ImageLoader.findNavController, and an
                    // action-only direction carries no arguments to the destination.
                    ImageLoader.findNavController(fragment).navigate(new ActionOnlyNavDirections(R.id.action_deviceConnectionFragment_to_noFindDeviceFragment));
                    return;
                }
            default:
                {
                    DeviceConnectionFragment fragment = this.fragment;
                    // The list is cleared and a new scan started, as Search again does.
                    fragment.resetScanState();
                    return;
                }
        }
    }

    public DeviceEventConsumer(DeviceConnectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
