package app.bridge;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;

import app.image.loading.CompletionCallback;
import app.ble2.BleAgentImpl;
import app.ble2.BleAgentImpl.BleListenerImpl;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager.SearchHandler;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import holders.FloatHolder;
import callbacks.WifiConnectCallback;
import device.DeviceMessage;
import events.Event;
import events.Listener;
import tracing.Record;
import tracing.Trace;
import tagging.Tag;
import requests.ImageRequest;
import provision.Completer;
import provision.Deferred;
import components.PendingValues;
import components.Sentinel;
import components.DataCallback;
import sources.BitmapSource;
import sources.IntentReceiver;
import cylerix.ClientListenerHolder;
import settings.PerfSettings;
import callback.ParseCallback;
import download.DownloadProgress;
import download.Chunk;

import pen.ble.response.AnglesRsp;
import pen.ble.response.AppFotaPushRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.SyncFileTailRsp;
import pen.ble.response.WiFiOpRsp;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

/**
 * One Runnable class serves many posted callbacks. Each constructor records a target, an argument
 * and a fixed kind, and run() casts both objects back according to that kind.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * kind is set only by the constructors, to values 0 through 29, so run() can rely on target
     * and argument having the types that constructor accepted. A new constructor needs its own
     * case in run(), because any unmatched kind falls into the default branch and is cast as kind
     * 29.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(View.OnLongClickListener listener, View view) {
        this.kind = 4;
        this.target = listener;
        this.argument = view;
    }

    public DispatchRunnable(FragmentStrictMode.Policy policy, Violation violation) {
        this.kind = 1;
        this.target = policy;
        this.argument = violation;
    }

    public DispatchRunnable(DispatchQueue dispatchQueue, Runnable runnable) {
        this.kind = 3;
        this.target = dispatchQueue;
        this.argument = runnable;
    }

    public DispatchRunnable(TypefaceLoader.Callback callback, Typeface typeface) {
        this.kind = 0;
        this.target = callback;
        this.argument = typeface;
    }

    public DispatchRunnable(FloatHolder.Callback callback, FloatHolder floatHolder) {
        this.kind = 15;
        this.target = callback;
        this.argument = floatHolder;
    }

    public DispatchRunnable(SearchHandler searchHandler, BluetoothDeviceSearchManager bluetoothDeviceSearchManager) {
        this.kind = 6;
        this.target = searchHandler;
        this.argument = bluetoothDeviceSearchManager;
    }

    public DispatchRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.kind = 7;
        this.target = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public DispatchRunnable(Trace trace, Record record) {
        this.kind = 14;
        this.target = trace;
        this.argument = record;
    }

    public DispatchRunnable(DownloadProgress downloadProgress, Chunk chunk) {
        this.kind = 5;
        this.target = downloadProgress;
        this.argument = chunk;
    }

    public DispatchRunnable(String name, Violation violation) {
        this.kind = 2;
        this.target = name;
        this.argument = violation;
    }

    public DispatchRunnable(Map.Entry entry, Event event) {
        this.kind = 10;
        this.target = entry;
        this.argument = event;
    }

    /**
     * Kinds 21 to 29 all take a BleListenerImpl target. The static type of the second argument
     * alone picks the overload, and so the branch run() takes.
     */
    public DispatchRunnable(BleListenerImpl bleListenerImpl, BleDevice bleDevice) {
        this.kind = 21;
        this.target = bleListenerImpl;
        this.argument = bleDevice;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, BluetoothStatus bluetoothStatus) {
        this.kind = 22;
        this.target = bleListenerImpl;
        this.argument = bluetoothStatus;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, AnglesRsp anglesRsp) {
        this.kind = 25;
        this.target = bleListenerImpl;
        this.argument = anglesRsp;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, AppFotaPushRsp appFotaPushRsp) {
        this.kind = 24;
        this.target = bleListenerImpl;
        this.argument = appFotaPushRsp;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, WiFiOpRsp wiFiOpRsp) {
        this.kind = 23;
        this.target = bleListenerImpl;
        this.argument = wiFiOpRsp;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, GetStateRsp getStateRsp) {
        this.kind = 29;
        this.target = bleListenerImpl;
        this.argument = getStateRsp;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, RecordStartRsp recordStartRsp) {
        this.kind = 27;
        this.target = bleListenerImpl;
        this.argument = recordStartRsp;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, RecordStopRsp recordStopRsp) {
        this.kind = 26;
        this.target = bleListenerImpl;
        this.argument = recordStopRsp;
    }

    public DispatchRunnable(BleListenerImpl bleListenerImpl, StorageRsp storageRsp) {
        this.kind = 28;
        this.target = bleListenerImpl;
        this.argument = storageRsp;
    }

    public DispatchRunnable(BleAgentImpl bleAgentImpl, Constants.ConnectBleFailed connectBleFailed) {
        this.kind = 19;
        this.target = bleAgentImpl;
        this.argument = connectBleFailed;
    }

    public DispatchRunnable(DataCallback dataCallback, Deferred deferred) {
        this.kind = 8;
        this.target = dataCallback;
        this.argument = deferred;
    }

    public DispatchRunnable(PendingValues pendingValues, Deferred deferred) {
        this.kind = 9;
        this.target = pendingValues;
        this.argument = deferred;
    }

    public DispatchRunnable(IntentReceiver intentReceiver, Intent intent) {
        this.kind = 11;
        this.target = intentReceiver;
        this.argument = intent;
    }

    public DispatchRunnable(BitmapSource bitmapSource, ImageRequest imageRequest) {
        this.kind = 12;
        this.target = bitmapSource;
        this.argument = imageRequest;
    }

    public DispatchRunnable(ClientListenerHolder clientListenerHolder, DeviceMessage deviceMessage, CompletionCallback completionCallback) {
        this.kind = 18;
        this.target = clientListenerHolder;
        this.argument = deviceMessage;
    }

    public DispatchRunnable(ClientListenerHolder clientListenerHolder, DeviceMessage deviceMessage) {
        this.kind = 17;
        this.target = clientListenerHolder;
        this.argument = deviceMessage;
    }

    public DispatchRunnable(ClientListenerHolder clientListenerHolder, Constants.ConnectWifiFailed connectWifiFailed) {
        this.kind = 16;
        this.target = clientListenerHolder;
        this.argument = connectWifiFailed;
    }

    public DispatchRunnable(ParseCallback parseCallback, SyncFileTailRsp syncFileTailRsp) {
        this.kind = 20;
        this.target = parseCallback;
        this.argument = syncFileTailRsp;
    }

    public DispatchRunnable(PerfSettings perfSettings, Context context) {
        this.kind = 13;
        this.target = perfSettings;
        this.argument = context;
    }

    /**
     * Every field a branch reads, such as progress counters, the device or the float value, is
     * read when run() executes, not when this task was created.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TypefaceLoader.Callback) this.target).onLoaded((Typeface) this.argument);
                return;
            case 1:
                // Both objects are checked for null before the policy's listener is called. A null
                // one throws from run() and never reaches the listener.
                FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.target;
                Violation violation = (Violation) this.argument;
                FragmentStrictMode fragmentStrictMode = FragmentStrictMode.INSTANCE;
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                policy.getListener().onViolation(violation);
                return;
            case 2:
                // This branch never returns normally: it logs, then throws the violation out of
                // run(). That compiles only because Violation is an unchecked exception. Only the
                // violation is null-checked, so a null name is printed as "null".
                String name = (String) this.target;
                Violation violation2 = (Violation) this.argument;
                FragmentStrictMode fragmentStrictMode2 = FragmentStrictMode.INSTANCE;
                Intrinsics.checkNotNullParameter(violation2, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name, violation2);
                throw violation2;
            case 3:
                DispatchQueue.a((DispatchQueue) this.target, (Runnable) this.argument);
                return;
            case 4:
                View.OnLongClickListener onLongClickListener = (View.OnLongClickListener) this.target;
                View view = (View) this.argument;
                // A null listener makes this a no-op, and the boolean that onLongClick returns is
                // discarded.
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(view);
                    return;
                }
                return;
            case 5:
                DownloadProgress downloadProgress = (DownloadProgress) this.target;
                Chunk chunk = (Chunk) this.argument;
                Intrinsics.checkNotNullParameter(downloadProgress, "this$0");
                Intrinsics.checkNotNullParameter(chunk, "this$1");
                // downloaded and contentLength() are read now. If the download advanced after this
                // task was posted, the listener sees the newer total alongside this chunk's size.
                downloadProgress.listener.onProgress(downloadProgress.downloaded, chunk.size, downloadProgress.contentLength());
                return;
            case 6:
                SearchHandler searchHandler = (SearchHandler) this.target;
                BluetoothDeviceSearchManager bluetoothDeviceSearchManager = (BluetoothDeviceSearchManager) this.argument;
                int defaultValue = SearchHandler.defaultValue;
                Intrinsics.checkNotNullParameter(searchHandler, "this$0");
                Intrinsics.checkNotNullParameter(bluetoothDeviceSearchManager, "this$1");
                // Drops any scan message still pending, so after this run the only one queued is
                // the one scheduled below.
                if (searchHandler.hasMessages(1000)) {
                    searchHandler.removeMessages(1000);
                }
                int count = bluetoothDeviceSearchManager.sleepCount;
                int limit = bluetoothDeviceSearchManager.sleepLimit;
                // A scan is scheduled only while sleepCount is at most sleepLimit, Bluetooth is
                // not connected, and a non-empty value is stored under device_bind_sn_key.
                // Otherwise nothing is queued.
                if (count <= limit) {
                    TntManager tntManager = TntManager.nullInstance;
                    if (!TntManager.getInstance().isBleConnected()) {
                        PreferencesUtil companion = PreferencesUtil.Companion;
                        if (PreferencesUtil.getInstance().getString("device_bind_sn_key").length() > 0) {
                            Logger2.tree.d("当前蓝牙未连接设备，并且有绑定关系,开启搜索设备");
                            RecorderManager recorderManager = RecorderManager.instance;
                            RecorderManager.getInstance().setActive(true);
                            // The next scan waits longer the more scans have already run
                            int scanCount = bluetoothDeviceSearchManager.sleepCount;
                            // With sleepCount 3 the delay is 3 * 30000 = 90000 ms; with 0 the
                            // message is sent at once. The long literal keeps the product from
                            // overflowing int for large counts.
                            long delay = scanCount * 30000L;
                            Logger2.tree.d("当前的扫描次数 " + scanCount + "  此次扫描的时间 " + delay);
                            searchHandler.sendEmptyMessageDelayed(1000, delay);
                            return;
                        }
                        return;
                    }
                    return;
                }
                Logger2.Tree tree = Logger2.tree;
                // Past the limit no scan is scheduled. The count on searchHandler's outer manager
                // is reset to 1, not 0.
                tree.d("总共扫描 " + limit + " 次，已达扫描上线");
                searchHandler.outer.sleepCount = 1;
                return;
            case 7:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerValue = JobInfoSchedulerService.n;
                // false tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 8:
                DataCallback dataCallback = (DataCallback) this.target;
                Deferred deferred = (Deferred) this.argument;
                // The value may be supplied only once. Anything other than Sentinel.UNSET means
                // provide() already ran, and this throws.
                if (dataCallback.value != Sentinel.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Completer completer;
                // Reading the completer, clearing it and storing the value happen as one step
                // under the callback's lock.
                synchronized (dataCallback) {
                    completer = dataCallback.completer;
                    dataCallback.completer = null;
                    dataCallback.value = deferred;
                }
                // complete() runs after the lock is released, so code it triggers does not run
                // while holding the callback's monitor.
                completer.complete(deferred);
                return;
            case 9:
                PendingValues pendingValues = (PendingValues) this.target;
                Deferred deferred2 = (Deferred) this.argument;
                // Under the lock, a null values list means results are not being collected yet, so
                // the deferred itself is queued. Once the list exists, its get() result is added
                // directly, and get() runs while the lock is held.
                synchronized (pendingValues) {
                    if (pendingValues.values == null) {
                        pendingValues.pending.add(deferred2);
                    } else {
                        pendingValues.values.add(deferred2.get());
                    }
                }
                return;
            case 10:
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((Listener) entry.getKey()).onEvent(event);
                return;
            case 11:
                ((IntentReceiver) this.target).handle((Intent) this.argument);
                return;
            case 12:
                BitmapSource bitmapSource = (BitmapSource) this.target;
                ImageRequest imageRequest = (ImageRequest) this.argument;
                // decode() runs on the thread executing this task. Any Exception from decode() or
                // from onSuccess() itself goes to onFailure(), so a throwing onSuccess() is
                // followed by an onFailure() call. Errors propagate.
                Objects.requireNonNull(bitmapSource);
                try {
                    imageRequest.callback.onSuccess(bitmapSource.decode());
                    return;
                } catch (Exception e) {
                    imageRequest.callback.onFailure(e);
                    return;
                }
            case 13:
                PerfSettings perfSettings = (PerfSettings) this.target;
                Context context = (Context) this.argument;
                // Opens the preferences at most once. An existing prefs object or a null context
                // leaves the field unchanged.
                if (perfSettings.prefs == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    perfSettings.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 14:
                Trace trace = (Trace) this.target;
                Record record = (Record) this.argument;
                Tag tag = Trace.DEFAULT;
                Objects.requireNonNull(trace);
                trace.record(record.first, record.second);
                return;
            case 15:
                FloatHolder.Callback callback = (FloatHolder.Callback) this.target;
                FloatHolder floatHolder = (FloatHolder) this.argument;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(floatHolder, "this$0");
                callback.onValue(floatHolder.value());
                return;
            case 16:
                ClientListenerHolder clientListenerHolder = (ClientListenerHolder) this.target;
                Constants.ConnectWifiFailed connectWifiFailed = (Constants.ConnectWifiFailed) this.argument;
                Objects.requireNonNull(clientListenerHolder);
                try {
                    // The callbacks are copied before dispatch, so listeners may register or
                    // unregister during the loop without disturbing iteration. A null list means
                    // no call. An exception from one callback is logged and skips the remaining
                    // callbacks.
                    if (clientListenerHolder.outer.callbacks != null) {
                        ArrayList arrayList = new ArrayList(clientListenerHolder.outer.callbacks);
                        int size = arrayList.size();
                        for (int index = 0; index < size; index++) {
                            WifiConnectCallback wifiConnectCallback = (WifiConnectCallback) arrayList.get(index);
                            wifiConnectCallback.onWifiConnectFail(connectWifiFailed);
                        }
                        arrayList.clear();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    Logger2.i("CyleRix", e2, "CyleRix-wifiConnectFail-" + connectWifiFailed);
                    return;
                }
            case 17:
                ClientListenerHolder clientListenerHolder2 = (ClientListenerHolder) this.target;
                DeviceMessage deviceMessage = (DeviceMessage) this.argument;
                Objects.requireNonNull(clientListenerHolder2);
                try {
                    // Same copy-and-dispatch rules as kind 16, calling onDeviceSwitchBtMode.
                    if (clientListenerHolder2.outer.callbacks != null) {
                        ArrayList arrayList2 = new ArrayList(clientListenerHolder2.outer.callbacks);
                        int size2 = arrayList2.size();
                        for (int index = 0; index < size2; index++) {
                            WifiConnectCallback wifiConnectCallback2 = (WifiConnectCallback) arrayList2.get(index);
                            wifiConnectCallback2.onDeviceSwitchBtMode(deviceMessage);
                        }
                        arrayList2.clear();
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    Logger2.i("CyleRix", e3, "CyleRix-deviceSwitchBtMode-" + deviceMessage);
                    return;
                }
            case 18:
                ClientListenerHolder clientListenerHolder3 = (ClientListenerHolder) this.target;
                DeviceMessage deviceMessage2 = (DeviceMessage) this.argument;
                Objects.requireNonNull(clientListenerHolder3);
                try {
                    // Same copy-and-dispatch rules as kind 16, calling onClientTips.
                    if (clientListenerHolder3.outer.callbacks != null) {
                        ArrayList arrayList3 = new ArrayList(clientListenerHolder3.outer.callbacks);
                        int size3 = arrayList3.size();
                        for (int index = 0; index < size3; index++) {
                            WifiConnectCallback wifiConnectCallback3 = (WifiConnectCallback) arrayList3.get(index);
                            wifiConnectCallback3.onClientTips(deviceMessage2);
                        }
                        arrayList3.clear();
                        return;
                    }
                    return;
                } catch (Exception e4) {
                    Logger2.i("CyleRix", e4, "CyleRix-clientTips-" + deviceMessage2);
                    return;
                }
            case 19:
                BleAgentImpl bleAgentImpl = (BleAgentImpl) this.target;
                Constants.ConnectBleFailed connectBleFailed = (Constants.ConnectBleFailed) this.argument;
                Objects.requireNonNull(bleAgentImpl);
                try {
                    // getDevice() is read at dispatch time. Exceptions from the listener are
                    // caught and logged under BleAgentImpl rather than thrown from run().
                    bleAgentImpl.listener.onConnectFail(bleAgentImpl.getDevice(), connectBleFailed);
                    return;
                } catch (Exception e5) {
                    Logger2.i("BleAgentImpl", e5, "bleConnectFail-" + connectBleFailed);
                    return;
                }
            case 20:
                ((ParseCallback) this.target).onParsed((SyncFileTailRsp) this.argument);
                return;
            case 21:
                BleListenerImpl bleListenerImpl = (BleListenerImpl) this.target;
                BleDevice bleDevice = (BleDevice) this.argument;
                Objects.requireNonNull(bleListenerImpl);
                // Same rule: a listener exception is logged with the scanned device and does not
                // leave run().
                try {
                    bleListenerImpl.outer.listener.onScanDevice(bleDevice);
                    return;
                } catch (Exception e6) {
                    Logger2.i("BleAgentImpl", e6, "scanBtDevice-" + bleDevice);
                    return;
                }
            case 22:
                BleListenerImpl bleListenerImpl2 = (BleListenerImpl) this.target;
                BluetoothStatus bluetoothStatus = (BluetoothStatus) this.argument;
                Objects.requireNonNull(bleListenerImpl2);
                // Kinds 22 to 28 and the default branch follow one pattern. Each forwards the
                // current device and the response to the outer agent's listener, and logs any
                // Exception with a message naming the response.
                try {
                    BleAgentImpl bleAgentImpl2 = bleListenerImpl2.outer;
                    bleAgentImpl2.listener.onBluetoothStatus(bleAgentImpl2.getDevice(), bluetoothStatus);
                    return;
                } catch (Exception e7) {
                    Logger2.i("BleAgentImpl", e7, "btStatusChange-" + bluetoothStatus);
                    return;
                }
            case 23:
                BleListenerImpl bleListenerImpl3 = (BleListenerImpl) this.target;
                WiFiOpRsp wiFiOpRsp = (WiFiOpRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl3);
                try {
                    BleAgentImpl bleAgentImpl3 = bleListenerImpl3.outer;
                    bleAgentImpl3.listener.onWifiMode(bleAgentImpl3.getDevice(), wiFiOpRsp);
                    return;
                } catch (Exception e8) {
                    Logger2.i("BleAgentImpl", e8, "deviceSwitchWifiMode-" + wiFiOpRsp);
                    return;
                }
            case 24:
                BleListenerImpl bleListenerImpl4 = (BleListenerImpl) this.target;
                AppFotaPushRsp appFotaPushRsp = (AppFotaPushRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl4);
                try {
                    BleAgentImpl bleAgentImpl4 = bleListenerImpl4.outer;
                    bleAgentImpl4.listener.onFotaResult(bleAgentImpl4.getDevice(), appFotaPushRsp);
                    return;
                } catch (Exception e9) {
                    Logger2.i("BleAgentImpl", e9, "deviceFotaResult-" + appFotaPushRsp);
                    return;
                }
            case 25:
                BleListenerImpl bleListenerImpl5 = (BleListenerImpl) this.target;
                AnglesRsp anglesRsp = (AnglesRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl5);
                try {
                    BleAgentImpl bleAgentImpl5 = bleListenerImpl5.outer;
                    bleAgentImpl5.listener.onAngles(bleAgentImpl5.getDevice(), anglesRsp);
                    return;
                } catch (Exception e10) {
                    Logger2.i("BleAgentImpl", e10, "AnglesRsp-" + anglesRsp);
                    return;
                }
            case 26:
                BleListenerImpl bleListenerImpl6 = (BleListenerImpl) this.target;
                RecordStopRsp recordStopRsp = (RecordStopRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl6);
                try {
                    BleAgentImpl bleAgentImpl6 = bleListenerImpl6.outer;
                    bleAgentImpl6.listener.onRecordStop(bleAgentImpl6.getDevice(), recordStopRsp);
                    return;
                } catch (Exception e11) {
                    Logger2.i("BleAgentImpl", e11, "deviceOpRecordStop-" + recordStopRsp);
                    return;
                }
            case 27:
                BleListenerImpl bleListenerImpl7 = (BleListenerImpl) this.target;
                RecordStartRsp recordStartRsp = (RecordStartRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl7);
                try {
                    BleAgentImpl bleAgentImpl7 = bleListenerImpl7.outer;
                    bleAgentImpl7.listener.onRecordStart(bleAgentImpl7.getDevice(), recordStartRsp);
                    return;
                } catch (Exception e12) {
                    Logger2.i("BleAgentImpl", e12, "deviceOpRecordStart-" + recordStartRsp);
                    return;
                }
            case 28:
                BleListenerImpl bleListenerImpl8 = (BleListenerImpl) this.target;
                StorageRsp storageRsp = (StorageRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl8);
                try {
                    BleAgentImpl bleAgentImpl8 = bleListenerImpl8.outer;
                    bleAgentImpl8.listener.onStorage(bleAgentImpl8.getDevice(), storageRsp);
                    return;
                } catch (Exception e13) {
                    Logger2.i("BleAgentImpl", e13, "deviceOpStorageRsp-" + storageRsp);
                    return;
                }
            default:
                // Only kind 29 reaches here, since no constructor sets any other value above 28.
                BleListenerImpl bleListenerImpl9 = (BleListenerImpl) this.target;
                GetStateRsp getStateRsp = (GetStateRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl9);
                try {
                    BleAgentImpl bleAgentImpl9 = bleListenerImpl9.outer;
                    bleAgentImpl9.listener.onDeviceStatus(bleAgentImpl9.getDevice(), getStateRsp);
                    return;
                } catch (Exception e14) {
                    Logger2.i("BleAgentImpl", e14, "deviceStatusRsp-" + getStateRsp);
                    return;
                }
        }
    }
}
