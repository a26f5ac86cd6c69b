package adapter;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;

/**
 * One class serves several roles chosen by mode. Methods that switch on mode treat any unlisted
 * value as the default case.
 */
public final class ModeTripleSource implements zd.b_2, zd.f_2, vd.e_2, c7.n_2.b_2, kb.g_2.a_2, pa.a_2.a_3, y9.a_2.a_3, k8.a_2 {

    public final int mode;

    public static final ModeTripleSource MODE_ZERO = new ModeTripleSource(0);
    public static final ModeTripleSource MODE_ONE = new ModeTripleSource(1);
    public static final ModeTripleSource MODE_TWO = new ModeTripleSource(2);
    public static final ModeTripleSource MODE_THREE = new ModeTripleSource(3);
    public static final ModeTripleSource MODE_FIVE = new ModeTripleSource(5);
    public static final ModeTripleSource MODE_SIX = new ModeTripleSource(6);
    public static final ModeTripleSource MODE_SEVEN = new ModeTripleSource(7);
    public static final ModeTripleSource MODE_EIGHT = new ModeTripleSource(8);
    public static final ModeTripleSource MODE_NINE = new ModeTripleSource(9);

    /**
     * Mode 1 bundles the delete state with the device and cloud id lists. Every other mode bundles
     * free, scene and mode.
     */
    @Override
    public Object a(Object t1, Object t2, Object t3) {
        switch (mode) {
            case 1 :
                Boolean touchDeleteState = (Boolean) t1;
                List deviceSessionIdList = (List) t2;
                List cloudSessionIdList = (List) t3;
                int index = FileFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(touchDeleteState, "touchDeleteState");
                Intrinsics.checkNotNullParameter(deviceSessionIdList, "deviceSessionIdList");
                Intrinsics.checkNotNullParameter(cloudSessionIdList, "cloudSessionIdList");
                return new Triple<>(touchDeleteState, deviceSessionIdList, cloudSessionIdList);
            default :
                Long free = (Long)t1;
                Integer scene = (Integer)t2;
                // This local Integer shadows the mode field for the rest of this branch.
                Integer mode = (Integer)t3;
                int index_2 = MyDeviceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(free, "free");
                Intrinsics.checkNotNullParameter(scene, "scene");
                Intrinsics.checkNotNullParameter(mode, "mode");
                return new Triple<>(free, scene, mode);
        }
    }

    /**
     * Mode is not consulted; both values are null-checked and paired unchanged.
     */
    @Override
    public java.lang.Object apply(java.lang.Object t1, java.lang.Object t2) {
        Triple syncAdapter = (Triple) t1;
        Pair syncState = (Pair) t2;
        int index = BottomControlsFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(syncAdapter, "syncAdapter");
        Intrinsics.checkNotNullParameter(syncState, "syncState");
        return new Pair<>(syncAdapter, syncState);
    }

    /**
     * filename and contents are both required, and unknown keys are skipped.
     */
    @Override
    public Object b(JsonReader reader) throws IOException {
        ia.a_2 transform = y9.a_2.a;
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            java.lang.String nextName = reader.nextName();
            Objects.requireNonNull(nextName);
            switch (nextName) {
                case "contents" : {
                    // contents is Base64 without line wrapping. Malformed input throws
                    // IllegalArgumentException instead of leaving contents null.
                    contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                    Objects.requireNonNull(contents, "Null contents");
                } break;
                case "filename" : {
                    filename = reader.nextString();
                    Objects.requireNonNull(filename, "Null filename");
                } break;
                default : {
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = androidx.activity.f_2.a(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.activity.f_2.a("Missing required properties:", missing));
        }
        return new x9.f_2(filename, contents, null);
    }

    @Override
    public void d(vd.d_2 emitter) {
        RecorderManager instance = RecorderManager.INSTANCE;
        // Emits one value per subscription and does not complete here.
        emitter.onNext((RecorderManager.getConnectionStatus(RecorderManager.getDevice(), null, 1)));
    }

    @Override
    public String extract(Object object) {
        ApplicationInfo info = ((Context) object).getApplicationInfo();
        // ApplicationInfo has minSdkVersion only from API 24. Lower versions and a null info give
        // an empty string.
        return info != null && Build.VERSION.SDK_INT >= 24 ? java.lang.String.valueOf(info.minSdkVersion) : "";
    }

    @Override
    public java.lang.Object j(k8.g_2 task) {
        Object value = va.m_2.b;
        // Always returns -1, whatever the task holds.
        return -1;
    }

    @Override
    public java.lang.Object apply(java.lang.Object t) {
        switch (mode) {
            default: {
                // True when one more row exists. The cursor advances as a side effect.
                return Boolean.valueOf(((Cursor) t).moveToNext());
            }
            case 4 :{
                SQLiteDatabase database = (SQLiteDatabase) t;
                s6.b_2 encoding = c7.n_2.s;
                String[] args = new String[0];
                // Lists each transport context that has at least one event. DISTINCT drops the
                // repeats the join makes, one per event.
                String query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
                return (java.util.List) c7.n_2.A(database.rawQuery(query, args), j3.l_2.v);
            }
        }
    }

    public ModeTripleSource(int mode) {
        this.mode = mode;
    }

    @Override
    public void e(pa.b_2 event) {
        int count = q9.p_2.c;
    }
}
