/*
 * Implements about a dozen unrelated callback interfaces in one class, shared through fixed
 * singleton instances. Only parse and apply(Object) branch on the type code. The other callbacks
 * act the same on every instance: log routing, pair merging, triple comparison, app-bar mode
 * selection and the Wi-Fi file-list handler. observeMode and onFileListResponse read and update
 * shared recorder, handshake and sync-manager state rather than anything held by this object.
 * observeMode emits one DeviceAppBarMode per call. The file-list handler stores the sessions first
 * and only then picks the Wi-Fi sync list.
 */
package app.core;

import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.util.ModelMapperKt$toCHGetRecSessionsRsp$2;
import com.zenlero.nicebuild.android.nicebuild.util.ModelMapperKt$toCHSyncingFile$2;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager$mResponseWifiGetFileListRsp$1$1$1;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager$mResponseWifiGetFileListRsp$1$1$2;
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import kotlin.Pair;
import kotlin.Triple;

import app.audio.CommonUtilsKt;
import auth.ErrorType;
import kotlin.jvm.internal.Intrinsics;
import convert.FileTypeConverter;
import db.CursorMapper;
import functional.BiMapper;
import io.reactivex.functions.Consumer;
import functional.PairPredicate;
import json.JsonParser;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

import messages.SerializableMessage;
import app.sync.model.SyncingFile;
import packet.ResponsePacket;
import packet.WifiFileListResponse;
import proto.FileEntity;
import proto.FileEntityImpl;
import reactive.Dispatchers;
import reactive.ModeObservable;
import receivers.HandshakeState;
import app.ble.response.GetRecSessionsRsp;
import result.ResultCallback;
import serialize.Serializer;
import strings.StringsKt;
import app.image.loading.StringJoiner;
import transport.CursorFunction;
import transport.Encoding;
import util.CollectionUtils;

/**
 * Shared callback implementation; {@link #type} selects what the overloaded methods do.
 */
public final class DispatchHandler implements 
  ErrorType, 
  BiMapper, 
  PairPredicate, 
  Consumer, 
  ResultCallback, 
  Logger2.Callback, 
  ModeObservable, 
  CursorMapper.Transformer, 
  JsonParser.Parser, 
  CursorFunction {


    /**
     * These shared instances, one per type code, are used as stateless callbacks. Reusing them
     * avoids allocating a new handler at each call site.
     */
    public static final DispatchHandler TYPE_0 = new DispatchHandler(0);

    public static final DispatchHandler TYPE_1 = new DispatchHandler(1);

    public static final DispatchHandler TYPE_2 = new DispatchHandler(2);

    public static final DispatchHandler TYPE_3 = new DispatchHandler(3);

    public static final DispatchHandler TYPE_4 = new DispatchHandler(4);

    public static final DispatchHandler TYPE_5 = new DispatchHandler(5);

    public static final DispatchHandler TYPE_6 = new DispatchHandler(6);

    public static final DispatchHandler TYPE_7 = new DispatchHandler(7);

    public static final DispatchHandler TYPE_8 = new DispatchHandler(8);

    public static final DispatchHandler TYPE_10 = new DispatchHandler(10);

    public static final DispatchHandler TYPE_11 = new DispatchHandler(11);

    /**
     * Set once at construction. A value of 8 routes parse to the alternate parser, and 7 or 10
     * select the cursor or message branch of apply(Object). Any other value takes the default
     * branch of both.
     */
    public final int type;

    /**
     * Any int is accepted. An unknown code, for example 42, behaves like TYPE_0 in both switches.
     */
    public DispatchHandler(int n) {
        type = n;
    }

    /**
     * Joins the two strings with one space, so "A" and "B" become "A B", and then picks the logger
     * by level. Levels 1 and 2 both go to debug.
     */
    @Override
    public void log(int i, String str, String str2) {
        TntManager manager = TntManager.Companion;
        String join = StringJoiner.join(str, " ", str2);
        // Log levels 1..5; any other level is dropped.
        switch (i) {
            case 1:
                Logger2.debug(join);
                return;
            case 2:
                Logger2.debug(join);
                return;
            case 3:
                Logger2.info(join);
                return;
            case 4:
                Logger2.warn(join);
                return;
            case 5:
                Logger2.error(join);
                return;
        }
    }

    /**
     * Keeps the first element of the pair and swaps the second for the notify value. For example,
     * (state, 3) with 5 gives (state, 5). A null argument throws from the parameter checks.
     */
    @Override
    public Object apply(Object obj, Object obj2) {
        Pair pair = (Pair) obj;
        Integer num = (Integer) obj2;
        int i = BottomControlsFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(pair, "syncStateAndMode");
        Intrinsics.checkNotNullParameter(num, "notify");
        return new Pair(pair.getFirst(), num);
    }

    /**
     * Treats two triples as equal when the inner pair's first and second elements are the same
     * objects by ==. The second elements must be equal by null-safe equals, and the third elements
     * identical by ==. Casting getFirst() to Pair throws ClassCastException if it is not a Pair.
     */
    @Override
    public boolean test(Object obj, Object obj2) {
        Triple triple = (Triple) obj;
        Triple triple2 = (Triple) obj2;
        int i = FileFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(triple, "old");
        Intrinsics.checkNotNullParameter(triple2, "new");
        return ((Pair) triple.getFirst()).getFirst() == ((Pair) triple2.getFirst()).getFirst() && ((Pair) triple.getFirst()).getSecond() == ((Pair) triple2.getFirst()).getSecond() && Intrinsics.areEqual(triple.getSecond(), triple2.getSecond()) && triple.getThird() == triple2.getThird();
    }

    /**
     * Each call pushes exactly one mode to the dispatcher and then returns. The order of checks
     * differs between API levels below 29 and 29 or higher.
     */
    @Override
    public void observeMode(Dispatchers dispatchers) {
        // Below API 29, the device counts as ready only when no handshake is running, Bluetooth is
        // connected or no BLE scan is active, and nothing is loading. Any other combination ends
        // in DEVICE_LOADING_MODE.
        if (Build.VERSION.SDK_INT < 29) {
            if (!HandshakeState.handshaking) {
                RecorderManager recorderManager = RecorderManager.Companion;
                if ((RecorderManager.isBtConnected$default(RecorderManager.getInstance(), null, 1) || !RecorderManager.getInstance().isScanningBle())
                        && !RecorderManager.isLoading$default(RecorderManager.getInstance(), null, 1)) {
                    if (!RecorderManager.isWifiConnected$default(RecorderManager.getInstance(), null, 1)) {
                        // On this path a device name containing the fixed substring, in any case,
                        // wins over a live Bluetooth connection and gives Wi-Fi mode.
                        if (HandshakeState.hasDeviceName) {
                            String lowerCase = HandshakeState.deviceName.toLowerCase();
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                            if (StringsKt.contains$default(lowerCase, "izyrec", false, 2)) {
                                dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_WIFI_MODE);
                                return;
                            }
                        }
                        // Example: API 28, no handshake, Bluetooth connected, not loading, no
                        // Wi-Fi, and a name without the substring give
                        // DEVICE_AND_ELECTRICITY_MODE.
                        if (RecorderManager.isBtConnected$default(RecorderManager.getInstance(), null, 1)) {
                            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_AND_ELECTRICITY_MODE);
                            return;
                        }
                        if (RecorderManager.isOffline$default(RecorderManager.getInstance(), null, 1)) {
                            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.OFF_LINE_MODE);
                            return;
                        }
                        dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.NONE);
                        return;
                    }
                    // A Wi-Fi connection gives Wi-Fi mode here, whatever the device name is.
                    dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_WIFI_MODE);
                    return;
                }
            }
            // The flag values that forced loading mode are logged after the mode is emitted.
            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_LOADING_MODE);
            Logger2.Companion companion = Logger2.Companion;
            boolean handshaking = HandshakeState.handshaking;
            RecorderManager loadingRecorderManager = RecorderManager.Companion;
            StringBuilder sb = new StringBuilder();
            sb.append("DEVICE_LOADING_MODE isHandshakeState ");
            sb.append(handshaking);
            sb.append("  isBtConnected ");
            sb.append(RecorderManager.isBtConnected$default(RecorderManager.getInstance(), null, 1));
            sb.append(" isScanningBle ");
            sb.append(RecorderManager.getInstance().isScanningBle());
            sb.append(" isLoading ");
            sb.append(RecorderManager.isLoading$default(RecorderManager.getInstance(), null, 1));
            companion.d(sb.toString());
            return;
        }
        // From API 29, a Bluetooth connection is checked first, so it beats even a handshake in
        // progress.
        RecorderManager recorderManager = RecorderManager.Companion;
        if (RecorderManager.isBtConnected$default(RecorderManager.getInstance(), null, 1)) {
            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_AND_ELECTRICITY_MODE);
            return;
        }
        if (HandshakeState.handshaking) {
            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_LOADING_MODE);
            return;
        }
        // Throws NullPointerException if no recorder instance exists.
        Objects.requireNonNull(RecorderManager.getInstance());
        TntManager manager = TntManager.Companion;
        // Scanning or loading means loading mode only while the BLE agent itself reports
        // connected. Otherwise the checks go on to Wi-Fi.
        if (TntManager.getInstance().getBleAgent().isConnected() && (RecorderManager.getInstance().isScanningBle() || RecorderManager.isLoading$default(RecorderManager.getInstance(), null, 1))) {
            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_LOADING_MODE);
            return;
        }
        if (RecorderManager.isWifiConnected$default(RecorderManager.getInstance(), null, 1)) {
            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_WIFI_MODE);
            return;
        }
        // Here the device-name check comes after a real Wi-Fi connection and before the offline
        // check. Below API 29 it comes before the Bluetooth check.
        if (HandshakeState.hasDeviceName) {
            String lowerCase2 = HandshakeState.deviceName.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
            if (StringsKt.contains$default(lowerCase2, "izyrec", false, 2)) {
                dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.DEVICE_WIFI_MODE);
                return;
            }
        }
        if (RecorderManager.isOffline$default(RecorderManager.getInstance(), null, 1)) {
            dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.OFF_LINE_MODE);
            return;
        }
        dispatchers.onNext(DeviceAppBarView.DeviceAppBarMode.NONE);
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }

    /**
     * A null response is ignored. A non-null one first replaces the recorder's sessions and then
     * queues files for Wi-Fi sync.
     */
    @Override
    public void onFileListResponse(ResponsePacket responsePacket) {
        WifiFileListResponse wifiFileListResponse = (WifiFileListResponse) responsePacket;
        TntManager manager = TntManager.Companion;
        if (wifiFileListResponse != null) {
            Logger2.Companion logger = Logger2.Companion;
            logger.i("返回结果: " + wifiFileListResponse);
            RecorderManager recorderManager = RecorderManager.Companion;
            RecorderManager instance = RecorderManager.getInstance();
            Intrinsics.checkNotNullParameter(wifiFileListResponse, "<this>");
            ArrayList fileList = wifiFileListResponse.fileList;
            Intrinsics.checkNotNullExpressionValue(fileList, "fileList");
            // Each file entry is mapped to a session in list order. The total comes from the
            // response field as is, not from the list size.
            List sessions = CollectionUtils.toList(CommonUtilsKt.mapEach(fileList, ModelMapperKt$toCHGetRecSessionsRsp$2.INSTANCE));
            int total = wifiFileListResponse.total;
            // checkNotNullExpressionValue just above throws if the response has no file list,
            // before any state changes.
            instance.setRecSessions(new GetRecSessionsRsp(11, sessions, total));
            SyncRecorderFilesManager syncRecorderFilesManager = SyncRecorderFilesManager.Companion;
            // A non-empty Bluetooth sync list is passed to the Wi-Fi manager unchanged. Only when
            // it is empty is a new list built from this response's files.
            List<SyncingFile> syncingFiles = SyncRecorderFilesManager.getInstance().bluetoothManager.getSyncingFiles();
            if (!syncingFiles.isEmpty()) {
                logger.d("在文件列表响应中，沿用之前蓝牙同步列表");
                SyncRecorderFilesManager.getInstance().wifiManager.addPrepareSynRecorderFiles(syncingFiles, TntManager$mResponseWifiGetFileListRsp$1$1$1.INSTANCE);
            } else {
                logger.d("在文件列表响应中，使用新的同步列表");
                WiFiSyncRecorderFilesManager wifiManager = SyncRecorderFilesManager.getInstance().wifiManager;
                Intrinsics.checkNotNullParameter(wifiFileListResponse, "<this>");
                ArrayList newFileList = wifiFileListResponse.fileList;
                Intrinsics.checkNotNullExpressionValue(newFileList, "fileList");
                wifiManager.addPrepareSynRecorderFiles(CollectionUtils.toList(CommonUtilsKt.mapEach(newFileList, ModelMapperKt$toCHSyncingFile$2.INSTANCE)),
                        TntManager$mResponseWifiGetFileListRsp$1$1$2.INSTANCE);
            }
        }
    }

    /**
     * Only the TYPE_8 instance uses the alternate parser. IOException from either parser reaches
     * the caller.
     */
    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        switch (type) {
            case 8:
                return JsonParser.parseAlt(jsonReader);
            default:
                return JsonParser.parseDefault(jsonReader);
        }
    }

    /**
     * Dispatches on type: 7 reads a cursor, 10 serializes a message to text, and anything else
     * encodes the protobuf message.
     */
    @Override
    public Object apply(Object obj) {
        switch (type) {
            case 7:
                // Reads the remaining rows from the cursor's current position. It takes column 1
                // as the name, column 2 as the type code and column 3 as the Base64 data, and
                // never reads column 0. An empty cursor gives an empty list, and the cursor is
                // left open.
                Cursor cursor = (Cursor) obj;
                Encoding encoding = CursorMapper.DEFAULT_ENCODING;
                List arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    FileEntity.Builder newBuilder = FileEntity.newBuilder();
                    newBuilder.setName(cursor.getString(1));
                    newBuilder.setType(FileTypeConverter.fromInt(cursor.getInt(2)));
                    String string2 = cursor.getString(3);
                    // A null column stays null data. Any other text is decoded with the default
                    // Base64 flags, which throws IllegalArgumentException on malformed input.
                    byte[] data = string2 == null ? null : Base64.decode(string2, 0);
                    // The cast assumes newBuilder() returns a FileEntityImpl.Builder, because the
                    // data field is set on that concrete builder.
                    FileEntityImpl.Builder builder = (FileEntityImpl.Builder) newBuilder;
                    builder.data = data;
                    arrayList.add(builder.build());
                }
                return arrayList;
            case 10:
                SerializableMessage serializableMessage = (SerializableMessage) obj;
                // The serializer's string output is returned as UTF-8 bytes.
                return Serializer.INSTANCE.serialize(serializableMessage).getBytes(Charset.forName("UTF-8"));
            default:
                com.google.firebase.perf.v1.g_2 message = (com.google.firebase.perf.v1.g_2) obj;
                // A null message throws NullPointerException here, before any buffer is allocated.
                Objects.requireNonNull(message);
                try {
                    int size = message.b();
                    // The buffer is sized exactly to the message's reported size, and the encoder
                    // writes from offset 0 to that size.
                    byte[] bArr = new byte[size];
                    Logger logger = CodedOutputStream.b;
                    CodedOutputStream.b_2 encoder = new CodedOutputStream.b_2(bArr, 0, size);
                    message.f(encoder);
                    // The filled buffer is returned only when the encoder's check returns 0. Any
                    // other result throws IllegalStateException.
                    if (encoder.F() == 0) {
                        return bArr;
                    }
                    throw new IllegalStateException("Did not write as much data as expected.");
                } catch (IOException e) {
                    // An IOException from writing is rethrown unchecked, with the message's own
                    // description as text and the original as cause.
                    throw new RuntimeException(message.p("byte array"), e);
                }
        }
    }
}
