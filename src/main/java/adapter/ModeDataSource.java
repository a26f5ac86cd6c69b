package adapter;

import stream.AudioStage;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WifiConnectionStatus;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncWiFi;

import java.util.List;

import kotlin.Pair;

import app.wifi.WifiAgentImpl;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;

/**
 * One class serves several roles chosen by mode. None of the methods kept here looks at mode.
 */
public final class ModeDataSource implements BiFunction, Consumer, FlowableOnSubscribe, AudioStage {

    public final int mode;

    public static final ModeDataSource MODE_ZERO = new ModeDataSource(0);
    public static final ModeDataSource MODE_ONE = new ModeDataSource(1);
    public static final ModeDataSource MODE_TWO = new ModeDataSource(2);
    public static final ModeDataSource MODE_THREE = new ModeDataSource(3);
    public static final ModeDataSource MODE_FIVE = new ModeDataSource(5);
    public static final ModeDataSource MODE_SIX = new ModeDataSource(6);
    public static final ModeDataSource MODE_SEVEN = new ModeDataSource(7);
    public static final ModeDataSource MODE_EIGHT = new ModeDataSource(8);
    public static final ModeDataSource MODE_NINE = new ModeDataSource(9);

    /**
     * Mode is not consulted; both values are null-checked and paired unchanged.
     */
    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2) {
        Pair syncStateAndMode = (Pair) t1;
        List list = (List) t2;
        int index = BottomControlsFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(syncStateAndMode, "syncStateAndMode");
        Intrinsics.checkNotNullParameter(list, "list");
        return new Pair<>(syncStateAndMode, list);
    }

    // The JSON reader: library-internal case of Firebase Crashlytics, taken from the library jar.

    @Override
    public void subscribe(FlowableEmitter emitter) {
        TntManager instance = TntManager.getInstance();
        // Wi-Fi is being switched on, and the phone has (or has not yet) joined the recorder's
        // hotspot.
        boolean wifiEnabled = instance.wifiSyncState == SyncWiFi.TURNING_ON;
        boolean connected = ((WifiAgentImpl) instance.getWifiAgent()).wifiManager.connected;
        // CONNECTING when Wi-Fi is enabled and the receiver reports connected, INITIATED when
        // enabled but not connected, otherwise NONE.
        if (wifiEnabled && connected) emitter.onNext(WifiConnectionStatus.CONNECTING);
        else if (wifiEnabled && !connected) emitter.onNext(WifiConnectionStatus.INITIATED);
        else emitter.onNext(WifiConnectionStatus.NONE);
    }

    // The installer-name extractor (Firebase common), the 403 continuation (Firebase Messaging) and
    // the cursor readers (datatransport): library-internal cases, taken from the library jars.

    public ModeDataSource(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(java.lang.Object t) {
        Unit unit = (Unit) t;
        int index = PersonalCenterFragment.DEFAULT_INDEX;
    }

    @Override
    public void release(int index) {
        BluetoothSyncRecorderFilesManager.Companion companion = BluetoothSyncRecorderFilesManager.Companion;
    }
}
