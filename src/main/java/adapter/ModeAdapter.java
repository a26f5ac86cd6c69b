/*
 * Bundles several RxJava roles and an audio listener into one class whose mode is fixed at
 * construction. Only the two-argument apply reads mode. Mode 0 joins a Boolean toggle and an
 * Integer notify into a Pair. Any other mode joins a Boolean isTouch and a Pair into one flat
 * Triple. subscribe emits the recorder state for the TORSATEC vendor model once, and onData only
 * logs each audio chunk.
 */
package adapter;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel;

import kotlin.Pair;
import kotlin.Triple;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;

import stream.AudioDataListener;

public final class ModeAdapter implements BiFunction, AudioDataListener<short[]>, FlowableOnSubscribe {

    /**
     * Read only by apply. subscribe and onData behave the same in every mode.
     */
    public final int mode;

    /**
     * Shared instances. The only state is the final mode, so one instance can serve many streams
     * at the same time.
     */
    public static final ModeAdapter MODE_ZERO = new ModeAdapter(0);
    public static final ModeAdapter MODE_ONE = new ModeAdapter(1);
    public static final ModeAdapter MODE_TWO = new ModeAdapter(2);
    public static final ModeAdapter MODE_THREE = new ModeAdapter(3);
    public static final ModeAdapter MODE_FOUR = new ModeAdapter(4);
    public static final ModeAdapter MODE_FIVE = new ModeAdapter(5);
    public static final ModeAdapter MODE_SIX = new ModeAdapter(6);
    public static final ModeAdapter MODE_SEVEN = new ModeAdapter(7);
    public static final ModeAdapter MODE_EIGHT = new ModeAdapter(8);

    @Override
    public void onData(short[] data, long size) {
        short[] bytes = data;
        BluetoothSyncRecorderFilesManager companion = BluetoothSyncRecorderFilesManager.getInstance();
        // Logs the chunk size and the calling thread. The samples themselves are not read.
        Timber.i("receiveVoiceData: short-> " + size + " Thread:" + Thread.currentThread().getName());
    }

    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2) {
        // Only 0 is a distinct case. For example, mode 0 with (true, 3) gives Pair(true, 3), and
        // mode 1 with (false, Pair(a, b)) gives Triple(false, a, b).
        switch (mode) {
            case 0 :
                // A ClassCastException is thrown here if the upstream types don't match this mode.
                Boolean toggle = (Boolean) t1;
                Integer notify = (Integer) t2;
                int index = BottomControlsFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(toggle, "toggle");
                Intrinsics.checkNotNullParameter(notify, "notify");
                return new Pair<>(toggle, notify);
            default :
                Boolean isTouch = (Boolean) t1;
                Pair work = (Pair) t2;
                int index_1 = MyDeviceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(isTouch, "isTouch");
                Intrinsics.checkNotNullParameter(work, "work");
                // Flattens the inner Pair so that downstream sees three separate fields instead of
                // a nested pair.
                return new Triple<>(isTouch, work.getFirst(), work.getSecond());
        }
    }

    // The JSON reader: library-internal case of Firebase Crashlytics, taken from the library jar.

    @Override
    public void subscribe(FlowableEmitter emitter) {
        RecorderManager instance = RecorderManager.getInstance();
        // Emits exactly one value per subscription and never calls onComplete or onError, so the
        // Flowable stays open after it.
        emitter.onNext(instance.getRecorderState(VendorGenreModel.TORSATEC));
    }

    // The device-type extractor (Firebase common), the cursor readers and the db-open timeout
    // (datatransport) and the client-event encoder (Firebase Messaging): library-internal cases,
    // taken from the library jars.

    public ModeAdapter(int mode) {
        // Any int is accepted. Values other than 0 all take the default branch of apply.
        this.mode = mode;
    }
}
