package adapter;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;

import stream.AudioDataListener;

/**
 * One class serves several roles chosen by mode; each method that switches on mode sends every
 * unlisted value to its default case.
 */
public final class ModeAdapter implements zd.b_2, AudioDataListener<short[]>, vd.e_2, c7.n_2.b_2, kb.g_2.a_2, y9.a_2.a_3, s6.c_2 {

    public final int mode;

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
        short[] bytes = (short[])data;
        BluetoothSyncRecorderFilesManager companion = BluetoothSyncRecorderFilesManager.Companion;
        Timber.i("receiveVoiceData: short-> " + size + " Thread:" + Thread.currentThread().getName());
    }

    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2) {
        // Mode 0 pairs the two values as they arrive. Every other mode expects t2 to be a Pair and
        // flattens it, so isTouch=true with work=(a, b) gives Triple(true, a, b).
        switch (mode) {
            case 0 :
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
                return new Triple<>(isTouch, work.getFirst(), work.getSecond());
        }
    }

    /**
     * Reads one JSON object. Unknown keys are skipped, and name, importance and frames are all
     * required.
     */
    @Override
    public Object b(JsonReader reader) throws IOException {
        ia.a_2 transform = y9.a_2.a;
        reader.beginObject();
        String name = null;
        Integer importance = null;
        x9.b0_2 frames = null;
        while (reader.hasNext()) {
            String nextName = JsonNameReader.readName(reader);
            switch (nextName) {
                case "frames" : {
                    ArrayList list = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(y9.a_2.a(reader));
                    }
                    reader.endArray();
                    frames = new x9.b0_2<>(list);
                } break;
                case "name" : {
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                } break;
                case "importance" : {
                    importance = reader.nextInt();
                } break;
                default : {
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();
        String missing;
        // Every required field is checked before the single throw below, so one error lists all
        // absent fields.
        if (name == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (importance == null) {
            missing = androidx.activity.f_2.a(missing, " importance");
        }
        if (frames == null) {
            missing = androidx.activity.f_2.a(missing, " frames");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.activity.f_2.a("Missing required properties:", missing));
        }
        return new x9.q_2(name, importance, frames, null);
    }

    @Override
    public void d(vd.d_2 emitter) {
        RecorderManager instance = RecorderManager.INSTANCE;
        // Emits one value per subscription and does not complete here.
        emitter.onNext((RecorderManager.queryMode(RecorderManager.getDevice(), null, 1)));
    }

    /**
     * Returns the first match in the order tv, watch, auto, embedded. An empty string means none
     * matched, and below API 26 the embedded check is skipped.
     */
    @Override
    public String extract(Object object) {
        Context context = (Context) object;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) return "tv";
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) return "watch";
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) return "auto";
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) return "embedded";
        return "";
    }

    @Override
    public java.lang.Object apply(java.lang.Object t) {
        switch (mode) {
            // Joins column 0 of every row in cursor order. Blobs of 3 and 5 bytes give one 8-byte
            // array, with the second blob starting at offset 3. An empty cursor gives an empty
            // array.
            case 5 : {
                Cursor cursor = (Cursor) t;
                s6.b_2 encoding = c7.n_2.s;
                ArrayList<byte[]> bytes = new ArrayList<>();
                int length = 0;
                while (cursor.moveToNext()) {
                    byte[] value = cursor.getBlob(0);
                    bytes.add(value);
                    length += value.length;
                }
                // The first pass summed the lengths, so the output is allocated once at its exact
                // size.
                byte[] output = new byte[length];
                int i = 0;
                for (int j = 0; j < bytes.size(); j++) {
                    byte[] input = (byte[]) bytes.get(j);
                    int chunkLength = input.length;
                    System.arraycopy(input, 0, output, i, chunkLength);
                    i += chunkLength;
                }
                return output;
            }
            case 4 : {
                Throwable throwable = (Throwable) t;
                s6.b_2 encoding = c7.n_2.s;
                // This mode always throws and wraps the given throwable as the cause; it never
                // returns.
                throw new SynchronizationException("Timed out while trying to open db.", throwable);
            }
            default : {
                wa.a_2 model = (wa.a_2) t;
                Objects.requireNonNull(model);
                la.e_2 encoder = va.x_2.a;
                Objects.requireNonNull(encoder);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // An IOException from the encoder is swallowed, so the caller gets whatever bytes
                // were written before it.
                try {
                    encoder.a(model, stream);
                } catch (IOException ignored) {
                }
                return stream.toByteArray();
            }
        }
    }

    public ModeAdapter(int mode) {
        this.mode = mode;
    }
}
