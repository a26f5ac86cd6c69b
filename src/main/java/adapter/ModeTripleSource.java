/*
 * Provides RxJava combiners and a one-shot source, with mode fixed per instance. The
 * three-argument apply uses mode 1 to bundle a delete-touch flag with the device and cloud session
 * id lists. Any other mode bundles free space, scene and a mode value. The two-argument apply
 * ignores mode and pairs a Triple with a Pair. subscribe emits once whether the TORSATEC recorder
 * is connected.
 */
package adapter;

import kotlin.jvm.internal.Intrinsics;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

public final class ModeTripleSource implements BiFunction, Function3, FlowableOnSubscribe {

    /**
     * Read only by the three-argument apply. The other methods act the same in every mode.
     */
    public final int mode;

    /**
     * Constants exist for 0–3 and 5–9, but none exists for 4.
     */
    public static final ModeTripleSource MODE_ZERO = new ModeTripleSource(0);
    public static final ModeTripleSource MODE_ONE = new ModeTripleSource(1);
    public static final ModeTripleSource MODE_TWO = new ModeTripleSource(2);
    public static final ModeTripleSource MODE_THREE = new ModeTripleSource(3);
    public static final ModeTripleSource MODE_FIVE = new ModeTripleSource(5);
    public static final ModeTripleSource MODE_SIX = new ModeTripleSource(6);
    public static final ModeTripleSource MODE_SEVEN = new ModeTripleSource(7);
    public static final ModeTripleSource MODE_EIGHT = new ModeTripleSource(8);
    public static final ModeTripleSource MODE_NINE = new ModeTripleSource(9);

    @Override
    public Object apply(Object t1, Object t2, Object t3) {
        // Only 1 is special. For example, mode 1 with (true, devIds, cloudIds) gives Triple(true,
        // devIds, cloudIds), and mode 0 with (1024L, 2, 3) gives Triple(1024L, 2, 3).
        switch (mode) {
            case 1 :
                Boolean touchDeleteState = (Boolean) t1;
                List deviceSessionIdList = (List) t2;
                // The cloud id list comes third here, after the device list. This is the reverse
                // of the list order in ModeConnectSource.
                List cloudSessionIdList = (List) t3;
                int index = FileFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(touchDeleteState, "touchDeleteState");
                Intrinsics.checkNotNullParameter(deviceSessionIdList, "deviceSessionIdList");
                Intrinsics.checkNotNullParameter(cloudSessionIdList, "cloudSessionIdList");
                return new Triple<>(touchDeleteState, deviceSessionIdList, cloudSessionIdList);
            default :
                Long free = (Long)t1;
                Integer scene = (Integer)t2;
                // This local hides the field. From here on, mode means the third argument, not the
                // mode that picked this branch.
                Integer mode = (Integer)t3;
                int index_2 = MyDeviceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(free, "free");
                Intrinsics.checkNotNullParameter(scene, "scene");
                Intrinsics.checkNotNullParameter(mode, "mode");
                // A null in any of the three arguments makes the checks above throw before the
                // Triple is built.
                return new Triple<>(free, scene, mode);
        }
    }

    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2) {
        // Expects a Triple first and a Pair second. Swapped or other types cause a
        // ClassCastException.
        Triple syncAdapter = (Triple) t1;
        Pair syncState = (Pair) t2;
        int index = BottomControlsFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(syncAdapter, "syncAdapter");
        Intrinsics.checkNotNullParameter(syncState, "syncState");
        // Keeps both values nested as they are, so downstream unpacks Pair<Triple, Pair>.
        return new Pair<>(syncAdapter, syncState);
    }

    // The JSON reader: library-internal case of Firebase Crashlytics, taken from the library jar.

    @Override
    public void subscribe(FlowableEmitter emitter) {
        RecorderManager instance = RecorderManager.getInstance();
        // Emits one connection flag per subscription and never calls onComplete or onError, so the
        // Flowable stays open.
        emitter.onNext(instance.isConnected(VendorGenreModel.TORSATEC));
    }

    // The min-SDK version extractor (Firebase common), the -1 continuation (Firebase Messaging),
    // the cursor readers (datatransport) and the deferred handler (Firebase): library-internal
    // cases, taken from the library jars.

    public ModeTripleSource(int mode) {
        // Any int is accepted. Every value except 1 selects the free, scene and mode branch.
        this.mode = mode;
    }
}
