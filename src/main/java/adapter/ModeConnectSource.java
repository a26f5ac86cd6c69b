/*
 * Provides RxJava combiner and source logic, with mode fixed per instance. The three-argument
 * apply uses mode 1 to bundle the recorder file list, cloud session ids and device session ids
 * into a Triple. Every other mode, 0 included, bundles battery level, charging flag and VAD flag.
 * The two-argument apply ignores mode and pairs two Pairs. subscribe emits one
 * DeviceConnectModeStatus, checking the links in an order that depends on the API level.
 */
package adapter;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.device.entity.DeviceConnectModeStatus;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import java.util.List;

import kotlin.Pair;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import kotlin.Triple;

public final class ModeConnectSource implements BiFunction, Function3, FlowableOnSubscribe {

    /**
     * Read only by the three-argument apply. The two-argument apply and subscribe behave the same
     * in every mode.
     */
    public final int mode;

    /**
     * Shared stateless instances. MODE_ZERO and MODE_TWO through MODE_SIX all take the default
     * branch of the three-argument apply.
     */
    public static final ModeConnectSource MODE_ZERO = new ModeConnectSource(0);
    public static final ModeConnectSource MODE_ONE = new ModeConnectSource(1);
    public static final ModeConnectSource MODE_TWO = new ModeConnectSource(2);
    public static final ModeConnectSource MODE_THREE = new ModeConnectSource(3);
    public static final ModeConnectSource MODE_FOUR = new ModeConnectSource(4);
    public static final ModeConnectSource MODE_FIVE = new ModeConnectSource(5);
    public static final ModeConnectSource MODE_SIX = new ModeConnectSource(6);

    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2, java.lang.Object t3) {
        // Only 1 is special. For example, mode 1 with three lists returns Triple(files, cloudIds,
        // deviceIds), while mode 0 with (80, true, false) returns Triple(80, true, false).
        switch (mode) {
            case 1 :
                List recorderFileList = (List) t1;
                List cloudSessionIdList = (List) t2;
                List deviceSessionIdList = (List) t3;
                int index = FileFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(recorderFileList, "recorderFileList");
                Intrinsics.checkNotNullParameter(cloudSessionIdList, "cloudSessionIdList");
                Intrinsics.checkNotNullParameter(deviceSessionIdList, "deviceSessionIdList");
                // The lists are placed in the Triple in the same order they arrive.
                return new Triple<>(recorderFileList, cloudSessionIdList, deviceSessionIdList);
            default :
                Integer level = (Integer)t1;
                Boolean isCharging = (Boolean)t2;
                Boolean isVadOpen = (Boolean)t3;
                int index_2 = MyDeviceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(level, "level");
                Intrinsics.checkNotNullParameter(isCharging, "isCharging");
                Intrinsics.checkNotNullParameter(isVadOpen, "isVadOpen");
                // The argument order is kept, so callers read level first, then charging, then the
                // VAD flag.
                return new Triple<>(level, isCharging, isVadOpen);
        }
    }

    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2) {
        // Expects two Pairs. Other types cause a ClassCastException, and a null causes the check
        // below to throw.
        Pair syncStateAndMode = (Pair) t1;
        Pair uploadFilesProgress = (Pair) t2;
        int index = BottomControlsFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(syncStateAndMode, "syncStateAndMode");
        Intrinsics.checkNotNullParameter(uploadFilesProgress, "uploadFilesProgress");
        // Nests the two Pairs rather than flattening them, so downstream unpacks Pair<Pair, Pair>.
        return new Pair<>(syncStateAndMode, uploadFilesProgress);
    }

    // The JSON reader: library-internal case of Firebase Crashlytics, taken from the library jar.

    @Override
    public void subscribe(FlowableEmitter emitter) {
        // On API 29 and above, Bluetooth is checked first. Below 29, Wi-Fi is checked first. So
        // when both links are up, the result is BLUETOOTH on newer devices and WIFI on older ones.
        if (Build.VERSION.SDK_INT >= 29) {
            RecorderManager instance = RecorderManager.getInstance();
            // Each branch emits exactly one status and does not complete, so the Flowable stays
            // open.
            if (instance.isBleConnected(VendorGenreModel.TORSATEC)) emitter.onNext(DeviceConnectModeStatus.BLUETOOTH);
            else if (instance.isWifiSocketConnected(VendorGenreModel.TORSATEC)) emitter.onNext(DeviceConnectModeStatus.WIFI);
            else emitter.onNext(DeviceConnectModeStatus.NONE);
        }
        else {
            // Same three outcomes as above, with the Wi-Fi and Bluetooth checks in swapped order.
            RecorderManager instance = RecorderManager.getInstance();
            if (instance.isWifiSocketConnected(VendorGenreModel.TORSATEC)) emitter.onNext(DeviceConnectModeStatus.WIFI);
            else if (instance.isBleConnected(VendorGenreModel.TORSATEC)) emitter.onNext(DeviceConnectModeStatus.BLUETOOTH);
            else emitter.onNext(DeviceConnectModeStatus.NONE);
        }
    }

    // The schedule callback and the cursor check (datatransport) and the target-SDK version extractor
    // (Firebase common): library-internal cases, taken from the library jars.

    public ModeConnectSource(int mode) {
        // Any int is accepted. Every value except 1 selects the level, charging and VAD branch.
        this.mode = mode;
    }
}
