package app.deviceconnection;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment;

import androidx.navigation.ActionOnlyNavDirections;

import io.reactivex.functions.Consumer;

import navigation.FragmentNavigation;

/**
 * One-off events for the connection fragment. Kind 0 opens the no-device screen, and any other
 * kind restarts the scan.
 */
public final class DeviceEventConsumer implements Consumer {
    // 0: no device found, otherwise: scan again
    public final int kind;
    public final DeviceConnectionFragment fragment;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    DeviceConnectionFragment fragment = this.fragment;
                    FragmentNavigation.findController(fragment).navigate(new ActionOnlyNavDirections(R.id.action_deviceConnectionFragment_to_noFindDeviceFragment));
                    return;
                }
            default:
                {
                    DeviceConnectionFragment fragment = this.fragment;
                    // The running scan is cancelled before Rescan is dispatched, so the old task
                    // is not left running next to the new one.
                    fragment.getViewModel().scanTask.cancel();
                    fragment.updateScanningUi(true);
                    fragment.getViewModel().dispatch(DeviceConnectionEvent.Rescan.INSTANCE);
                    return;
                }
        }
    }

    public DeviceEventConsumer(DeviceConnectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
