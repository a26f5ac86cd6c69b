/*
 * Packs one callback delivery into a Runnable. Each constructor pairs a receiver with an event and
 * fixes a kind code, and run() switches on that code to cast both back and make the call. Kinds 21
 * to 29 forward scan, status and pen-response events through a BleListenerImpl's agent to that
 * agent's listener, and all of them except 21 pass the agent's serial number. Kind 19 does the
 * same straight from a BleAgentImpl, and kinds 16 to 18 fan a Wi-Fi failure or device message out
 * to the WifiConnectCallback entries held by a ClientListenerHolder's agent. Kind 6 reschedules a
 * Bluetooth device search on a handler, kind 4 fires a long-click listener and kind 20 hands a
 * file-tail response to a ParseCallback. Most branches catch and log exceptions from the callback,
 * so a failing listener does not escape run().
 */
package app.bridge;

import android.view.View;

import app.ble2.BleAgentImpl;
import app.ble2.BleAgentImpl.BleListenerImpl;

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager.SearchHandler;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager;
import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.wifi.connect.WifiConnectCallback;
import app.messages.DeviceMessage;
import cylerix.CyleRix.ClientListenerHolder;
import callback.ParseCallback;

import pen.ble.response.AnglesRsp;
import pen.ble.response.AppFotaPushRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.SyncFileTailRsp;
import pen.ble.response.WiFiOpRsp;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public final class DispatchRunnable implements Runnable {

    /**
     * kind is set only by the constructors, to the values run() handles, so run() can rely on
     * target and argument having the types that constructor accepted. A new constructor needs its
     * own case in run(), because any unmatched kind falls into the default branch and is cast as
     * kind 29.
     */
    public final int kind;
    /**
     * Receiver of the delivered call, such as a listener, handler, holder, agent or callback;
     * run() takes its class for granted from kind.
     */
    public final Object target;
    /**
     * Event handed to the receiver. Every branch except kind 6 passes it on without a null check,
     * while kind 6 throws on a null manager.
     */
    public final Object argument;

    /**
     * Kind 4: a null listener turns run() into a no-op, and the boolean returned by onLongClick is
     * dropped.
     */
    public DispatchRunnable(View.OnLongClickListener listener, View view) {
        this.kind = 4;
        this.target = listener;
        this.argument = view;
    }

    /**
     * Kind 6: the handler is both the object whose pending message 1000 is cleared and the one
     * that receives the rescheduled message.
     */
    public DispatchRunnable(SearchHandler searchHandler, BluetoothDeviceSearchManager bluetoothDeviceSearchManager) {
        this.kind = 6;
        this.target = searchHandler;
        this.argument = bluetoothDeviceSearchManager;
    }

    /**
     * Kinds 21 to 29 share the BleListenerImpl receiver and differ only in event type, so the
     * event's compile-time type chooses the overload and with it the kind.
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

    /**
     * Kind 19 holds the agent itself, so run() reads the listener and serial number directly from
     * it instead of through an agent field.
     */
    public DispatchRunnable(BleAgentImpl bleAgentImpl, Constants.ConnectBleFailed connectBleFailed) {
        this.kind = 19;
        this.target = bleAgentImpl;
        this.argument = connectBleFailed;
    }

    // The third argument, always null, only tells this constructor apart from kind 17's.
    public DispatchRunnable(ClientListenerHolder clientListenerHolder, DeviceMessage deviceMessage, Object unused) {
        this.kind = 18;
        this.target = clientListenerHolder;
        this.argument = deviceMessage;
    }

    /**
     * Kind 17 leads to deviceSwitchBtMode, while the three-argument form passes the same message
     * to clientTips instead.
     */
    public DispatchRunnable(ClientListenerHolder clientListenerHolder, DeviceMessage deviceMessage) {
        this.kind = 17;
        this.target = clientListenerHolder;
        this.argument = deviceMessage;
    }

    /**
     * Kind 16 reports a Wi-Fi connection failure to each callback registered on the holder's
     * agent.
     */
    public DispatchRunnable(ClientListenerHolder clientListenerHolder, Constants.ConnectWifiFailed connectWifiFailed) {
        this.kind = 16;
        this.target = clientListenerHolder;
        this.argument = connectWifiFailed;
    }

    /**
     * Kind 20 has no try block in run(), so an exception from onResult propagates to whatever runs
     * this task.
     */
    public DispatchRunnable(ParseCallback parseCallback, SyncFileTailRsp syncFileTailRsp) {
        this.kind = 20;
        this.target = parseCallback;
        this.argument = syncFileTailRsp;
    }

    /**
     * Every field a branch reads, such as the sleep counts or the device, is read when run()
     * executes, not when this task was created.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 to 3 (androidx font, fragment strict mode, lifecycle), 5 (a download
            // progress listener), 7 (datatransport), 8 to 10 (Firebase components), 11 and 12
            // (Firebase Messaging), 13 and 14 (Firebase Performance) and 15 (EasyFloat):
            // library-internal cases, taken from the library jars.
            case 4:
                View.OnLongClickListener onLongClickListener = (View.OnLongClickListener) this.target;
                View view = (View) this.argument;
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(view);
                    return;
                }
                return;
            case 6:
                SearchHandler searchHandler = (SearchHandler) this.target;
                BluetoothDeviceSearchManager bluetoothDeviceSearchManager = (BluetoothDeviceSearchManager) this.argument;
                int defaultValue = BluetoothDeviceSearchManager.defaultValue;
                // If either reference is null, these checks throw before any message is removed or
                // sent.
                Intrinsics.checkNotNullParameter(searchHandler, "this$0");
                Intrinsics.checkNotNullParameter(bluetoothDeviceSearchManager, "this$1");
                // Any pending search message is removed first, so this branch never queues a
                // second one on top of it. When no new message is sent below, the search loop
                // stops until something else sends 1000.
                if (searchHandler.hasMessages(1000)) {
                    searchHandler.removeMessages(1000);
                }
                int count = bluetoothDeviceSearchManager.getSleepCount();
                int limit = bluetoothDeviceSearchManager.getSleepLimit();
                // A count equal to the limit still scans. For example, with a limit of 5, counts
                // up to 5 continue, while a count of 6 falls through to the reset below.
                if (count <= limit) {
                    TntManager tntManager = TntManager.getInstance();
                    // A connected pen, or an empty bound serial number, ends the branch without
                    // scheduling anything, and because the pending message was already removed,
                    // the search stops here.
                    if (!TntManager.getInstance().isBleConnected()) {
                        PreferencesUtil.Companion companion = PreferencesUtil.Companion;
                        if (PreferencesUtil.getInstance().getString("device_bind_sn_key").length() > 0) {
                            Logger2.tree.d("当前蓝牙未连接设备，并且有绑定关系,开启搜索设备");
                            RecorderManager recorderManager = RecorderManager.getInstance();
                            RecorderManager.getInstance().setScanning(true);
                            // The next scan waits longer the more scans have already run
                            int scanCount = bluetoothDeviceSearchManager.getSleepCount();
                            // The count is read again but not changed here. A count of 3 gives 3 *
                            // 30000 = 90000 ms, and a count of 0 sends the message at once.
                            long delay = scanCount * 30000L;
                            Logger2.tree.d("当前的扫描次数 " + scanCount + "  此次扫描的时间 " + delay);
                            searchHandler.sendEmptyMessageDelayed(1000, delay);
                            return;
                        }
                        return;
                    }
                    return;
                }
                Logger2 tree = Logger2.tree;
                // Past the limit no scan is scheduled. The manager's count is reset to 1, not 0.
                tree.d("总共扫描 " + limit + " 次，已达扫描上线");
                // No message is sent on this path, so the search stays stopped until message 1000
                // is posted again.
                bluetoothDeviceSearchManager.setSleepCount(1);
                return;
            case 16:
                ClientListenerHolder clientListenerHolder = (ClientListenerHolder) this.target;
                Constants.ConnectWifiFailed connectWifiFailed = (Constants.ConnectWifiFailed) this.argument;
                // requireNonNull sits outside the try, so a null holder throws out of run()
                // instead of being logged, and the same holds for kinds 17 and 18.
                Objects.requireNonNull(clientListenerHolder);
                try {
                    if (clientListenerHolder.agent.clientListeners != null) {
                        // The listener collection is copied first, so callbacks that add or remove
                        // listeners during the loop do not change which ones this loop calls.
                        ArrayList arrayList = new ArrayList(clientListenerHolder.agent.clientListeners);
                        int size = arrayList.size();
                        // An exception from one callback ends the loop, so later callbacks miss
                        // the event, and the catch below only logs it.
                        for (int index = 0; index < size; index++) {
                            WifiConnectCallback wifiConnectCallback = (WifiConnectCallback) arrayList.get(index);
                            wifiConnectCallback.wifiConnectFail(connectWifiFailed);
                        }
                        // clear() empties only the local copy, and the agent's collection keeps
                        // all of its listeners.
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
                    if (clientListenerHolder2.agent.clientListeners != null) {
                        // Uses the same copy-then-call pattern as kind 16, delivering the message
                        // to deviceSwitchBtMode.
                        ArrayList arrayList2 = new ArrayList(clientListenerHolder2.agent.clientListeners);
                        int size2 = arrayList2.size();
                        for (int index = 0; index < size2; index++) {
                            WifiConnectCallback wifiConnectCallback2 = (WifiConnectCallback) arrayList2.get(index);
                            wifiConnectCallback2.deviceSwitchBtMode(deviceMessage);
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
                    if (clientListenerHolder3.agent.clientListeners != null) {
                        // Uses the same pattern again, delivering to clientTips; kinds 17 and 18
                        // differ only in the method called.
                        ArrayList arrayList3 = new ArrayList(clientListenerHolder3.agent.clientListeners);
                        int size3 = arrayList3.size();
                        for (int index = 0; index < size3; index++) {
                            WifiConnectCallback wifiConnectCallback3 = (WifiConnectCallback) arrayList3.get(index);
                            wifiConnectCallback3.clientTips(deviceMessage2);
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
                    // A null listener throws inside the try, so the failure is logged rather than
                    // propagated.
                    bleAgentImpl.listener.bleConnectFail(bleAgentImpl.getSerialNumber(), connectBleFailed);
                    return;
                } catch (Exception e5) {
                    Logger2.i("BleAgentImpl", e5, "bleConnectFail-" + connectBleFailed);
                    return;
                }
            // Both casts and the call are unguarded, so a null target or a throwing callback
            // escapes run().
            case 20:
                ((ParseCallback) this.target).onResult((SyncFileTailRsp) this.argument);
                return;
            case 21:
                BleListenerImpl bleListenerImpl = (BleListenerImpl) this.target;
                BleDevice bleDevice = (BleDevice) this.argument;
                Objects.requireNonNull(bleListenerImpl);
                try {
                    // Unlike the other BleListenerImpl kinds, this call passes the scanned device
                    // without the agent's serial number.
                    bleListenerImpl.agent.listener.scanBleDeviceReceiver(bleDevice);
                    return;
                } catch (Exception e6) {
                    Logger2.i("BleAgentImpl", e6, "scanBtDevice-" + bleDevice);
                    return;
                }
            case 22:
                BleListenerImpl bleListenerImpl2 = (BleListenerImpl) this.target;
                BluetoothStatus bluetoothStatus = (BluetoothStatus) this.argument;
                Objects.requireNonNull(bleListenerImpl2);
                try {
                    BleAgentImpl bleAgentImpl2 = bleListenerImpl2.agent;
                    // Kinds 22 to 28 and the default share this shape: serial number first, then
                    // the event. Failures are logged under the BleAgentImpl tag together with the
                    // event's string form.
                    bleAgentImpl2.listener.btStatusChange(bleAgentImpl2.getSerialNumber(), bluetoothStatus);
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
                    BleAgentImpl bleAgentImpl3 = bleListenerImpl3.agent;
                    bleAgentImpl3.listener.deviceSwitchWifiMode(bleAgentImpl3.getSerialNumber(), wiFiOpRsp);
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
                    BleAgentImpl bleAgentImpl4 = bleListenerImpl4.agent;
                    bleAgentImpl4.listener.deviceFotaResult(bleAgentImpl4.getSerialNumber(), appFotaPushRsp);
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
                    BleAgentImpl bleAgentImpl5 = bleListenerImpl5.agent;
                    bleAgentImpl5.listener.stickAngles(bleAgentImpl5.getSerialNumber(), anglesRsp);
                    return;
                } catch (Exception e10) {
                    // The log text uses the AnglesRsp prefix rather than the method name, so
                    // search the logs for that string.
                    Logger2.i("BleAgentImpl", e10, "AnglesRsp-" + anglesRsp);
                    return;
                }
            case 26:
                BleListenerImpl bleListenerImpl6 = (BleListenerImpl) this.target;
                RecordStopRsp recordStopRsp = (RecordStopRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl6);
                try {
                    BleAgentImpl bleAgentImpl6 = bleListenerImpl6.agent;
                    bleAgentImpl6.listener.deviceOpRecordStop(bleAgentImpl6.getSerialNumber(), recordStopRsp);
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
                    BleAgentImpl bleAgentImpl7 = bleListenerImpl7.agent;
                    bleAgentImpl7.listener.deviceOpRecordStart(bleAgentImpl7.getSerialNumber(), recordStartRsp);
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
                    BleAgentImpl bleAgentImpl8 = bleListenerImpl8.agent;
                    bleAgentImpl8.listener.deviceOpStorageRsp(bleAgentImpl8.getSerialNumber(), storageRsp);
                    return;
                } catch (Exception e13) {
                    Logger2.i("BleAgentImpl", e13, "deviceOpStorageRsp-" + storageRsp);
                    return;
                }
            default:
                // The GetStateRsp constructor's kind 29 reaches this branch, since it is the one
                // constructor kind without its own case label, and the event goes to
                // deviceStatusRsp.
                BleListenerImpl bleListenerImpl9 = (BleListenerImpl) this.target;
                GetStateRsp getStateRsp = (GetStateRsp) this.argument;
                Objects.requireNonNull(bleListenerImpl9);
                try {
                    BleAgentImpl bleAgentImpl9 = bleListenerImpl9.agent;
                    bleAgentImpl9.listener.deviceStatusRsp(bleAgentImpl9.getSerialNumber(), getStateRsp);
                    return;
                } catch (Exception e14) {
                    Logger2.i("BleAgentImpl", e14, "deviceStatusRsp-" + getStateRsp);
                    return;
                }
        }
    }
}
