/*
 * RxJava Consumer that pushes each emitted value into one of FileViewModel's data holders. The
 * kind fixed at construction chooses which holder receives the value and what type the value is
 * cast to.
 */
package adapter;

import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileViewModel;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import io.reactivex.functions.Consumer;

public final class FileViewModelObserver implements Consumer {
    /**
     * 0 takes a Boolean for the device-info flag and 1 an Integer battery level; any other value
     * takes a DeviceAppBarMode. A value of the wrong type throws ClassCastException in accept.
     */
    public final int kind;
    public final FileViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FileViewModel fileViewModel = this.viewModel;
                Boolean connected = (Boolean) obj;
                fileViewModel.getShowDeviceInfoData().setValue(connected);
                return;
            }
            case 1: {
                FileViewModel fileViewModel = this.viewModel;
                Integer num = (Integer) obj;
                fileViewModel.getElectricityData().setValue(num);
                return;
            }
            // Reached for every kind besides 0 and 1, so each mode update is logged, stored and
            // then followed by a battery refresh.
            default: {
                FileViewModel fileViewModel = this.viewModel;
                DeviceAppBarView.DeviceAppBarMode state = (DeviceAppBarView.DeviceAppBarMode) obj;
                Logger2.debug("DeviceAppBarMode " + state);
                fileViewModel.getAppBarModeData().setValue(state);
                // Each app bar mode change also refreshes the battery level from the current
                // recorder.
                fileViewModel.updateElectricity(RecorderManager.getInstance().getBatteryLevel(VendorGenreModel.TORSATEC));
                return;
            }
        }
    }

    public FileViewModelObserver(FileViewModel fileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = fileViewModel;
    }
}
