package adapter;

import stream.AudioStage;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.WifiConnectionStatus;
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import receivers.ReceiverState;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.BiFunction;

/**
 * One class serves several roles chosen by mode. Only the one-argument apply looks at mode.
 */
public final class ModeDataSource implements BiFunction, Consumer, FlowableOnSubscribe, LibraryVersionComponent.VersionExtractor, Continuation, AudioStage {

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

    /**
     * baseAddress, size and name are required. uuid is optional and stays null when absent.
     */
    public Object b(JsonReader reader) throws IOException {
        ia.a_2 transform = y9.a_2.a;
        reader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        while (reader.hasNext()) {
            String nextName = JsonNameReader.readName(reader);
            switch (nextName) {
                case "baseAddress" : {
                    baseAddress = reader.nextLong();
                } break;
                case "size" : {
                    size = reader.nextLong();
                } break;
                case "name" : {
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                } break;
                case "uuid" : {
                    // uuid arrives as Base64 and is decoded with flag 2 (NO_WRAP) before it
                    // becomes a string. Malformed Base64 throws IllegalArgumentException.
                    uuid = new String(Base64.decode(reader.nextString(), 2), x9.a0_2.a);
                } break;
                default : {
                    reader.skipValue();
                } break;
            }
        }
        reader.endObject();
        String missing;
        if (baseAddress == null) {
            missing = " baseAddress";
        } else {
            missing = "";
        }
        if (size == null) {
            missing = androidx.activity.f_2.a(missing, " size");
        }
        if (name == null) {
            missing = androidx.activity.f_2.a(missing, " name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.activity.f_2.a("Missing required properties:", missing));
        }
        return new x9.n_2(baseAddress, size, name, uuid, null);
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        RecorderManager instance = RecorderManager.INSTANCE;
        // CONNECTING when Wi-Fi is enabled and the receiver reports connected, INITIATED when
        // enabled but not connected, otherwise NONE.
        if (RecorderManager.isWifiEnabled(RecorderManager.getDevice(), null, 1) && ReceiverState.connected) emitter.onNext(WifiConnectionStatus.CONNECTING);
        else if (RecorderManager.isWifiEnabled(RecorderManager.getDevice(), null, 1) && !ReceiverState.connected) emitter.onNext(WifiConnectionStatus.INITIATED);
        else emitter.onNext(WifiConnectionStatus.NONE);
    }

    @Override
    public String extract(Object object) {
        Context context = (Context)object;
        // The installer name is null when the installer is not known, and that case maps to an
        // empty string.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer != null) installer = FirebaseCommonRegistrar.a(installer);
        else installer = "";
        return installer;
    }

    /**
     * Always returns 403, whatever the task holds.
     */
    @Override
    public Object then(Task task) {
        Object value = va.m_2.b;
        return 403;
    }

    /**
     * Both branches read column 0 of the first row only. The default returns null on an empty
     * cursor, while mode 5 returns 0 instead.
     */
    public java.lang.Object apply(java.lang.Object t) {
        switch (mode) {
            default: {
                Cursor cursor = (Cursor) t;
                s6.b_2 encoding = c7.n_2.s;
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }
            case 5 :{
                Cursor cursor_1 = (Cursor) t;
                s6.b_2 encoding = c7.n_2.s;
                return (Long) (cursor_1.moveToNext() ? cursor_1.getLong(0) : 0L);
            }
        }
    }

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
        BluetoothSyncRecorderFilesManager companion = BluetoothSyncRecorderFilesManager.Companion;
    }
}
