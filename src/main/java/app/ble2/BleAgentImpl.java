/*
 * Drives one BLE pen recorder for the app. Connection events and unsolicited packets from
 * BleGattManager come in through BleListenerImpl, which updates this agent's public state
 * (battery, charging, recordingStarted, ready) and posts listener callbacks through TaskRunner.
 * Every request method builds a packet, hands it to gattManager.sendData with the reply codes to
 * wait for, a CallbackRelay for the send status and a parser for the reply, and reports false at
 * once when the send is refused. The connect path runs in order: connect, CONNECTED, notification
 * setup, sendHandshake, then the steps driven by ConnectStepHandler; TimeoutHandler and
 * onConnectFailed end it on failure. syncFile streams a file by offset and restarts itself after
 * lost frames.
 */
package app.ble2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torsatec.penblesdk.Constants.CommonSettings;
import com.torsatec.penblesdk.Constants.ConnectBleFailed;
import com.torsatec.penblesdk.Constants.OtaPushError;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import adapter.MultiplexCallback;
import app.bridge.DispatchRunnable;
import callback.BoolCallback;
import callback.OtaPushCallback;
import callback.ParseCallback;
import convert.SyncStateHandler;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;
import torsatec.sdk.core.OtaPushHelper;
import torsatec.sdk.core.SdkAuth;
import helper.SyncState;
import app.agent.AgentListener;
import app.callbacks.MultiTypeCallback;
import pen.packet.ActionCommand;
import pen.packet.AlarmCommand;
import packet.AlarmReadCommand;
import pen.packet.FlagCommand;
import pen.packet.IntValueCommand;
import pen.packet.LongValueCommand;
import pen.packet.ModeCommand;
import pen.packet.PairCommand;
import pen.packet.RangeCommand;
import pen.packet.ResetCommand;
import pen.packet.StatusQueryCommand;
import pen.packet.SwitchCommand;
import pen.packet.SyncTimeCommand;
import pen.packet.TimeSettingCommand;
import pen.packet.TripleValueCommand;
import pen.packet.VersionInfoCommand;
import record.RecordStartHandler;
import app.ble.BleRequest;
import pen.ble.response.AlarmRecRsp;
import pen.ble.response.AnglesRsp;
import pen.ble.response.AppFotaPushRsp;
import pen.ble.response.BattStatusRsp;
import pen.ble.response.CommonSettingsRsp;
import pen.ble.response.DepairRsp;
import pen.ble.response.GetLedStatusAltRsp;
import pen.ble.response.GetLedStatusRsp;
import pen.ble.response.GetRecSessionsRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.PrivacySetRsp;
import pen.ble.response.RecordPauseRsp;
import pen.ble.response.RecordResumeRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.SyncFileHeadRsp;
import pen.ble.response.SyncFileTailRsp;
import pen.ble.response.SyncRecFileDeleteResponse;
import pen.ble.response.SyncRecFileStopRsp;
import pen.ble.response.TimeSyncRsp;
import pen.ble.response.WiFiOpRsp;
import pen.ble.PenSdk;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import cylerix.CyleRix;
import transfer.TransferContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class BleAgentImpl implements PenSdk {

    public String uuid;
    public String appKey;
    public String appSecret;
    public int protocolVersion;
    public int version;
    public BleDevice device;
    public AgentListener listener;
    /**
     * Stays -1 until the first battery reply arrives, and resetState puts it back to -1, so -1
     * means "not known yet".
     */
    public int batteryLevel = -1;
    public boolean charging = false;
    /**
     * Read as the handshake-done flag: isPaired needs it, getBluetoothStatus reports CONNECTED as
     * CONNECTING while it is false, and the DISCONNECTED branch uses it to tell a drop during
     * connection from a normal drop.
     */
    public boolean ready = false;
    /**
     * When set and the SDK is not authorized, onConnectFailed turns notifications off instead of
     * disconnecting.
     */
    public boolean retryEnabled = false;
    public boolean paired = false;
    public boolean recording = false;
    public boolean bound = false;
    /**
     * Holds the auth timeout connect was given (30000 ms when negative), not the link timeout that
     * TimeoutTask receives.
     */
    public long connectTimeout = -1L;
    /**
     * Set by requestDisconnect and cleared by connect; a disconnect the app asked for skips the
     * connect-failure path in onStatusChange.
     */
    public boolean manualDisconnect = false;
    /**
     * Set by the record start reply (cmd 20), cleared by the stop reply (cmd 23), and set from a
     * state reply (cmd 3); isAuthenticated returns it.
     */
    public boolean recordingStarted = false;
    /**
     * Set by connect, which then ignores every later call while it stays true.
     */
    public boolean connecting = false;
    public int batLevelCount = 0;
    public int syncTimeCount = 0;
    /**
     * Cleared by getPinCode and syncFile. While true, lost frames in a sync arm the session
     * timeout, and empty or tail packets restart the sync, instead of taking the resend path.
     */
    public boolean isPacketLossStopSync = false;
    public int retryCount = 0;
    public final Context context;
    public String address;
    /**
     * Holds the connect and handshake timer as message 1; disconnect sets it to null.
     */
    public TimeoutHandler handler;
    public BleGattManager gattManager;
    /** Capabilities and serial the handshake reported. */
    public int audioChannel = 1;
    public boolean supportWifi = false;
    public boolean noNsAgc = false;
    public boolean oggAudio = false;
    public boolean connected = false;
    public String sn;

    /**
     * Runs on the thread that built the agent; only message 1 is acted on, and
     * startHandshakeTimeout is the only code here that sends it, delayed.
     */
    @SuppressLint("HandlerLeak")
    public class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // message 1: connection or handshake did not finish in time
            if (msg.what == 1) {
                removeMessages(1);
                onConnectFailed(ConnectBleFailed.TIME_OUT);
            }
        }
    }

    /**
     * Receives the GATT manager's link states and the recorder's notifications for this agent.
     */
    public final class BleListenerImpl implements BleGattManager.BleStateListener {
            /**
             * Gives code holding only the listener a way back to this agent.
             */
            public final BleAgentImpl agent = BleAgentImpl.this;

            public BleAgentImpl getAgent() {
                return agent;
            }

            /** Data the recorder sends on its own (not a reply to a request). */
            public void onClientData(byte[] data) {
                // Unsolicited packets use the same decoder as replies, so a state push and a reply
                // to a request update the same fields.
                onDataReceived(data);
            }

            /**
             * gattManager calls this for each link or adapter state; every branch that talks to
             * the app posts through TaskRunner instead of calling the listener inline.
             */
            public void onStatusChange(BluetoothStatus st) {
                switch (st) {
                    // Link is up but not ready: first turn on battery notifications, whose
                    // ResponseHandler continues the connect; if that cannot be set up the connect
                    // fails at once with HANDSHAKE_CMD_SEND_FAIL.
                    case CONNECTED:
                        // Recorders with bleVersion 5 or more use the newer battery service and go
                        // through gattManager.enableNotification; a null device or a lower version
                        // takes the descriptor-write path below.
                        boolean isNewBatteryService = device != null && device.bleVersion >= 5;
                        if (isNewBatteryService) {
                            log("New Battery Service");
                            boolean ble = gattManager.enableNotification(new ResponseHandler(BleAgentImpl.this, 0));
                            if (!ble) {
                                Logger2.warn("BleAgentImpl", "setDataNotify:fail");
                                onConnectFailed(ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                            }
                        } else {
                            // Older path: a DescriptorWrite request on the battery level
                            // characteristic is queued by hand, and its ResponseHandler (mode 1)
                            // runs when the write completes.
                            BleGattManager bleOper = gattManager;
                            ResponseHandler responseHandler = new ResponseHandler(BleAgentImpl.this, 1);
                            BleRequest ble = new BleRequest(BleRequest.OperationType.DescriptorWrite, BleUuids.batteryService, BleUuids.batteryLevelChar, true, responseHandler, null);
                            ble.startTime = System.currentTimeMillis();
                            // The request is queued before notification is enabled, and a failed
                            // add still fails the connect, through e in the check below.
                            boolean e = bleOper.queues.add(ble);
                            BluetoothGattDescriptor descriptor = bleOper.getNotifyDescriptor(ble.serviceUuid, ble.characteristicUuid, true);
                            boolean c;
                            // Any failed step makes c false: no notify descriptor,
                            // setCharacteristicNotification refused, or the queue add failed.
                            if (descriptor == null || !bleOper.bluetoothGatt.setCharacteristicNotification(descriptor.getCharacteristic(), true) || !e) {
                                c = false;
                            } else {
                                c = true;
                            }
                            if (!c) {
                                Logger2.warn("BleAgentImpl", "setBatteryLevelNotify:fail");
                                onConnectFailed(ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
                            }
                        }
                        break;
                    // The connect timer is dropped first so it cannot fire a TIME_OUT after the
                    // link is already gone, and a running firmware push is interrupted because it
                    // cannot go on without the link.
                    case DISCONNECTED:
                        handler.removeMessages(1);
                        if (OtaPushHelper.getInstance().sending) {
                            OtaPushHelper.getInstance().interrupt();
                        }
                        // Not ready and not asked for means the link dropped during connection or
                        // handshake: state is reset and BleCallbackTask kind 1 is posted. With no
                        // device there is no attempt to report, so nothing is posted.
                        if (!ready && !manualDisconnect) {
                            if (device == null) {
                                break;
                            }
                            resetState();
                            if (listener != null) {
                                TaskRunner.post(new BleCallbackTask(this, 1));
                            }
                        } else {
                            // A drop after the handshake, or one the app asked for, is passed on
                            // as the plain DISCONNECTED status before the state is cleared.
                            if (listener != null) {
                                TaskRunner.post(new DispatchRunnable(this, st));
                            }
                            resetState();
                        }
                        break;
                    // Adapter going off also stops the connect timer; the state is not reset here,
                    // since the DISCONNECTED that follows handles that.
                    case TURNING_OFF:
                    case OFF:
                        handler.removeMessages(1);
                        if (listener != null) {
                            TaskRunner.post(new DispatchRunnable(this, st));
                        }
                        break;
                    default:
                        if (listener != null) {
                            TaskRunner.post(new DispatchRunnable(this, st));
                        }
                        break;

                }
            }

            /**
             * Decodes a reply or state packet: byte 0 is the packet type and only type 1 is
             * handled; bytes 1-2 hold the command code. Each parsed response goes to the listener
             * on a named TaskRunner task; unknown codes and other packet types are dropped.
             */
            public void onDataReceived(byte[] data) {
                boolean isStateResponse = (int) TntBleCommUtils.getInstance().readInt(8, data, 0) == 1;
                if (isStateResponse) {
                    int bleCmd = (int) TntBleCommUtils.getInstance().readInt(16, data, 1);
                    switch (bleCmd) {
                        // Record stop reply: recordingStarted is cleared before the parse, so it
                        // is cleared even when the reply fails to parse and nothing is dispatched.
                        case 23:
                            recordingStarted = false;
                            RecordStopRsp recrdStopRsp = null;
                            try {
                                recrdStopRsp = new RecordStopRsp(data);
                            } catch (Exception e) {
                            }
                            if (listener != null && recrdStopRsp != null) {
                                TaskRunner.executeNamed(new DispatchRunnable(this, recrdStopRsp), "deviceOpRecordStop");
                            }
                            break;
                        // Device state reply; recordingStarted is only updated here while a
                        // listener is set, since the update sits inside the listener check.
                        case 3:
                            GetStateRsp getStateRsp = null;
                            try {
                                getStateRsp = new GetStateRsp(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (listener != null && getStateRsp != null) {
                                recordingStarted = getStateRsp.state == 4099;
                                TaskRunner.executeNamed(new DispatchRunnable(this, getStateRsp), "deviceStatusRsp");
                            }
                            break;
                        // Record start reply; like stop, the flag is set before parsing.
                        case 20:
                            recordingStarted = true;
                            RecordStartRsp recordStartRsp = null;
                            try {
                                recordStartRsp = new RecordStartRsp(data);
                            } catch (Exception e) {
                            }
                            if (listener != null && recordStartRsp != null) {
                                TaskRunner.executeNamed(new DispatchRunnable(this, recordStartRsp), "deviceOpRecordStart");
                            }
                            break;
                        case 6:
                            StorageRsp storageRsp = null;
                            try {
                                storageRsp = new StorageRsp(data);
                            } catch (Exception e) {
                            }
                            if (listener != null && storageRsp != null) {
                                TaskRunner.executeNamed(new DispatchRunnable(this, storageRsp), "deviceOpStorageRsp");
                            }
                            break;
                        case 9:
                            // Battery reply: level and charging are compared with the stored
                            // values and each sends its own callback only on change. For example,
                            // with batteryLevel 80 and a reply of level 80 charging true after
                            // charging false, only kind 3 (charging change) is posted.
                            BattStatusRsp battStatusRsp = null;
                            try {
                                battStatusRsp = new BattStatusRsp(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (battStatusRsp != null) {
                                if (batteryLevel != battStatusRsp.level) {
                                    batteryLevel = battStatusRsp.level;
                                    if (listener != null) {
                                        TaskRunner.executeNamed(new BleCallbackTask(this, 2), "batteryLevelUpdate");
                                    }
                                }

                                if (charging != battStatusRsp.charging) {
                                    charging = battStatusRsp.charging;
                                    if (listener != null) {
                                        TaskRunner.executeNamed(new BleCallbackTask(this, 3), "chargingStatusChange");
                                    }
                                }
                            }
                            break;
                        case 10:
                            WiFiOpRsp wiFiOpRsp = null;
                            try {
                                wiFiOpRsp = new WiFiOpRsp(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (listener != null && wiFiOpRsp != null) {
                                TaskRunner.executeNamed(new DispatchRunnable(this, wiFiOpRsp), "deviceSwitchWifiMode");
                            }
                            break;
                        case 50:
                            AppFotaPushRsp appFotaPushRsp = null;
                            try {
                                appFotaPushRsp = new AppFotaPushRsp(data);
                            } catch (Exception e) {
                            }

                            if (listener != null && appFotaPushRsp != null) {
                                TaskRunner.executeNamed(new DispatchRunnable(this, appFotaPushRsp), "deviceFotaResult");
                            }
                            break;
                        // Motor status is the byte at offset 3, passed raw to BleValueTask kind 2
                        // without a response class.
                        case 40:
                            int motorStatus = (int) TntBleCommUtils.getInstance().readInt(8, data, 3);
                            if (listener != null) {
                                TaskRunner.executeNamed(new BleValueTask(this, motorStatus, 2), "stickMotorStatus");
                            }
                            break;
                        // Code 36, the angles reply.
                        case 6*6:
                            AnglesRsp anglesRsp = null;
                            try {
                                anglesRsp = new AnglesRsp(data);
                            } catch (Exception e) {
                            }
                            if (listener != null && anglesRsp != null) {
                                TaskRunner.executeNamed(new DispatchRunnable(this, anglesRsp), "AnglesRsp");
                            }
                            break;
                    }
                }
            }
    }

    /**
     * Builds the GATT manager on the application context and wires this agent's listener into it.
     * It also registers the manager's StateReceiver for adapter STATE_CHANGED broadcasts, which
     * disconnect unregisters, so each agent must be ended with disconnect.
     */
    public BleAgentImpl(Context context, String address) {
        // The listener is an inner instance; it reads and writes this agent's fields directly.
        BleListenerImpl stateListener = new BleListenerImpl();
        log("--- create ---");
        this.context = context;
        this.address = address;
        handler = new TimeoutHandler();
        BleGattManager operation = new BleGattManager(context.getApplicationContext());
        gattManager = operation;
        operation.listener = stateListener;
        operation.stateReceiver = operation.new StateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        operation.context.registerReceiver(operation.stateReceiver, filter);
    }

    /**
     * The agent argument is not used; the message is logged at warn level under this class's tag.
     */
    public static void logMessage(BleAgentImpl agent, String msg) {
        Logger2.warn("BleAgentImpl", msg);
    }

    @Override
    public String getMacAddress() {
        // Returns "" while the link is down or the gatt has no device, never null.
        if (gattManager.isConnected()) {
            BluetoothDevice device1 = gattManager.bluetoothGatt.getDevice();
            if (device1 != null) {
                return device1.getAddress();
            }
        }
        return "";
    }

    @Override
    public BleGattManager getSdkConfig() {
        return gattManager;
    }

    @Override
    public boolean isDestroyed() {
        return gattManager == null;
    }

    /**
     * Returns whether an adapter exists and is enabled; scanning itself is not checked.
     */
    @Override
    public boolean isScanning() {
        BluetoothAdapter adapter = this.gattManager.bluetoothAdapter;
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True once the adapter and a LE scanner exist, that is, after enableBluetooth(true) has
     * started a scan.
     */
    @Override
    public boolean isReady() {
        return this.gattManager.bluetoothAdapter != null && this.gattManager.mScanner != null;
    }

    /**
     * Starts (true) or stops (false) a BLE scan through gattManager. Starting needs an adapter, no
     * scanner running yet, the bluetooth_le feature and a scanner from the adapter; otherwise it
     * returns false. Stopping returns false when no scan is running or stopScan throws.
     */
    @Override
    public boolean enableBluetooth(boolean enable) {
        BleGattManager operation = this.gattManager;
        if (enable) {
            // The scanner is fetched and stored inside the condition, so a throwing startScan
            // leaves mScanner set and a later start returns false until a stop.
            if (operation.bluetoothAdapter != null && operation.mScanner == null
                    && operation.context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")
                    && (operation.mScanner = operation.bluetoothAdapter.getBluetoothLeScanner()) != null) {
                operation.defaultScanCallback = operation.new ScanResultCallback();
                operation.logInfo("startScanBLE");
                try {
                    operation.mScanner.startScan(operation.scanFilters, operation.scanSettings, operation.defaultScanCallback);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (operation.mScanner != null) {
                operation.logInfo("stopScanBLE");
                try {
                    operation.mScanner.stopScan(operation.defaultScanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // Cleared only after a successful stop, so a failed stop can be tried again.
                operation.defaultScanCallback = null;
                operation.mScanner = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Only interrupts a running firmware push; no scan is started.
     */
    @Override
    public void startScan() {
        OtaPushHelper.getInstance().interrupt();
    }

    @Override
    public BluetoothStatus getBluetoothStatus() {
        // A connection state equal to NONE's code means the link was never opened, so the
        // adapter's own state is mapped instead, or NONE with no adapter.
        int state = this.gattManager.connectionState;
        BluetoothStatus status = state == BluetoothStatus.NONE.getStatus() ? (this.gattManager.bluetoothAdapter != null ? BluetoothStatus.findStatus(this.gattManager.bluetoothAdapter.getState()) : BluetoothStatus.NONE) : BluetoothStatus.findStatus(state);
        // A connected link is reported as CONNECTING until the handshake sets ready.
        if (status == BluetoothStatus.CONNECTED) {
            if (!this.ready) {
                status = BluetoothStatus.CONNECTING;
            }
        }
        return status;
    }

    /**
     * Returns whether the shared OtaPushHelper is sending a firmware push.
     */
    @Override
    public Boolean getAutoConnect() {
        return OtaPushHelper.getInstance().sending;
    }

    @Override
    public void setListener(final AgentListener listener) {
        this.listener = listener;
    }

    /**
     * Like readStatus, sendCommand and getPenPosition, this is a REC_MODE or REC_SCENE setting
     * sent through sendSetting, with the int as the value.
     */
    @Override
    public void writeCommand(int cmd, BoolCallback callback, ParseCallback parse) {
        sendSetting(CommonSettings.ActionType.SETTING, CommonSettings.SettingType.REC_MODE, (long) cmd, 0L, callback, parse);
    }

    @Override
    public void readStatus(BoolCallback callback, ParseCallback parse) {
        sendSetting(CommonSettings.ActionType.READ, CommonSettings.SettingType.REC_MODE, 0L, 0L, callback, parse);
    }

    @Override
    public void sendCommand(int cmd, BoolCallback callback, ParseCallback parse) {
        sendSetting(CommonSettings.ActionType.SETTING, CommonSettings.SettingType.REC_SCENE, (long) cmd, 0L, callback, parse);
    }

    @Override
    public void getPenPosition(BoolCallback callback, ParseCallback parse) {
        sendSetting(CommonSettings.ActionType.READ, CommonSettings.SettingType.REC_SCENE, 0L, 0L, callback, parse);
    }

    /**
     * Requests one session by id (cmd 31); the reply is parsed by ResponseHandler2 mode 6.
     */
    @Override
    public void readRecord(long seesionId, BoolCallback callback, ParseCallback parse) {
        ResponseHandler2 dataCallback = new ResponseHandler2(this, parse,6);
        CallbackRelay statusCallback =new CallbackRelay(callback,12);
        LongValueCommand data = new LongValueCommand(seesionId);
        if (!this.gattManager.sendData(new int[]{31}, data.buildPacket(), statusCallback, dataCallback) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getUsage(BoolCallback callback, ParseCallback parse) {
        CallbackRelay statusCallback = new CallbackRelay(callback,15);
        DataCallback dataCallback = new ResponseParser(parse, 3);
        ModeCommand data = new ModeCommand(0);
        if (!this.gattManager.sendData(new int[]{10}, data.packHeader(), statusCallback, dataCallback) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void startRecording(long ts, int timeFormat, BoolCallback callback, ParseCallback parse) {
        CallbackRelay statusCallback =new CallbackRelay(callback,10);
        DataCallback dataCallback =new ResponseHandler2(this, parse,5);
        // Protocols below 7 do not take a timestamp, so 0 is sent in its place; readNotes follows
        // the same rule with the test reversed.
        if (this.protocolVersion < 7) {
            ts = 0L;
        }
        TimeSettingCommand data = new TimeSettingCommand(ts,timeFormat,2);
        if (!this.gattManager.sendData(new int[]{22}, data.buildPacket(),statusCallback, dataCallback) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getPenNotes(int direction, BoolCallback callback, ParseCallback parse, TransferContext transferContext) {
        RangeCommand data = new RangeCommand(1, direction, 0);
        CallbackRelay callbeack = new CallbackRelay(callback,14);
        // RecordStartHandler gets the transfer context and the status callback as well, so it can
        // drive the transfer the reply starts.
        DataCallback dataCallback = new RecordStartHandler(this, parse, transferContext,callback);
        if (!this.gattManager.sendData(new int[]{20}, data.buildPacket(),callbeack, dataCallback) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void downloadNotes(long dotUid, long version, int dTypes, BoolCallback callback, ParseCallback parse) {
        // The reply is parsed as AlarmRecRsp; a parse failure still calls the parse callback, with
        // null.
        DataCallback data1 = new DataCallback() {
            @Override
            public void onData(byte[] bytes) {
                AlarmRecRsp rsp;
                try {
                    rsp = new AlarmRecRsp(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    rsp = null;
                }
                ParseCallback cb = parse;
                if (cb != null) {
                    cb.onResult(rsp);
                }
            }
        };
        CallbackRelay callbackRelay = new CallbackRelay(callback,8);
        PairCommand data = new PairCommand(dotUid,version,dTypes);
        if (!this.gattManager.sendData(new int[]{106}, data.buildPacket(),callbackRelay, data1) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getAlarms(BoolCallback callback, ParseCallback parse) {
        DataCallback dataCallback = new DataCallback() {
            @Override
            public void onData(byte[] bytes) {
                AlarmRecRsp rsp;
                try {
                    rsp = new AlarmRecRsp(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    rsp = null;
                }
                ParseCallback cb = parse;
                if (cb != null) {
                    cb.onResult(rsp);
                }
            }
        };
        // Sends under code 106 like downloadNotes; both wait on the same code, and the reply is
        // parsed the same way.
        if (!this.gattManager.sendData(new int[]{106}, new AlarmReadCommand().packHeader(), new CallbackRelay(callback,4), dataCallback) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void syncStrokes(long seessionId, long startOffset, long endOffset, BoolCallback callback, ParseCallback parse, ParseCallback parse1, TransferContext transferContext) {
        // The first call of a sync, so resend is false.
        this.syncFile(seessionId, startOffset, endOffset, false, callback, parse, parse1, transferContext);
    }

    @Override
    public void readNotes(long ts, int timeFormat, BoolCallback callback, ParseCallback parse) {
        DataCallback dataCallback = new ResponseHandler2(this, parse,7);
        CallbackRelay status = new CallbackRelay(callback,13);
        long correctTime = 0L;
        if (this.protocolVersion >= 7) {
            correctTime = ts;
        }
        TimeSettingCommand data = new TimeSettingCommand(correctTime, timeFormat, 1);
        if (!this.gattManager.sendData(new int[]{21}, data.buildPacket(), status, dataCallback) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void readOffline(int timeFormat, BoolCallback callback, ParseCallback parse) {
        // Same command as startRecording (cmd 22), with timestamp 0 on every protocol.
        this.startRecording(0L, timeFormat, callback, parse);
    }

    @Override
    public void getPenName(BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{3}, new ModeCommand(1).packHeader(), new CallbackRelay(callback,3), new ResponseHandler2(this, parse,1)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getBattery(BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{6}, new SwitchCommand(1).packHeader(), new CallbackRelay(callback,2), new ResponseParser(parse, 0)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getSetting(int param, BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{23}, new RangeCommand(1, param, 1).buildPacket(), new CallbackRelay(callback,7), new ResponseHandler2(this, parse,3)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void setNotify(boolean notify, BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{5}, new FlagCommand(notify, 2).buildPacket(), new CallbackRelay(callback,0), new ResponseHandler2(this, parse,0)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void setLed(boolean enable, BoolCallback callback, ParseCallback parse) {
        Logger2.info("BleAgentImpl", "openVAD: " + enable);
        sendSetting(CommonSettings.ActionType.SETTING, CommonSettings.SettingType.ENABLE_VAD, enable ? 1 : 0, 0L, callback, parse);
    }

    @Override
    public void setVibration(boolean enable, BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{34}, new FlagCommand(enable, 1).buildPacket(), new CallbackRelay(callback,11), new ResponseParser(parse, 2)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void setPenLock(boolean enable, BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{103}, new FlagCommand(enable, 0).buildPacket(), new CallbackRelay(callback,16), new ResponseParser(parse, 4)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getPinCode(BoolCallback callback, ParseCallback parse) {
        this.isPacketLossStopSync = false;
        // Starting this query also leaves packet-loss stop mode, so later syncs use the resend
        // path.
        if (!this.gattManager.sendData(new int[]{30}, (new StatusQueryCommand()).packHeader(), new CallbackRelay(callback,17), new ResponseParser(parse, 5)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getRecSessions(long syncTime, BoolCallback callback, ParseCallback parse) {
        // SyncState.obtain may return a used object, so its timestamp, cached result, cached data
        // and protocol are all set here before SyncStateHandler reads them.
        SyncState processor = SyncState.obtain();
        int protocolVersion = this.protocolVersion;
        // Phone time in whole seconds, stored on the state and sent in the packet.
        long remoteReadTimestamp = processor.timestamp = System.currentTimeMillis() / 1000L;
        processor.cachedResult = null;
        processor.cachedData = null;
        processor.protocolVersion = protocolVersion;
        AlarmCommand data = new AlarmCommand(remoteReadTimestamp,syncTime,false);
        DataCallback dataCallback = new SyncStateHandler(this, processor, parse);
        CallbackRelay statusCallback = new CallbackRelay(callback,1);
        if (!this.gattManager.sendData(new int[]{26}, data.buildPacket(), statusCallback, dataCallback)) {
            callback.onResult(false);
        }
    }

    @Override
    public void getDeviceInfo(BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{33}, (new ResetCommand()).packHeader(), new CallbackRelay(callback,6), new ResponseParser(parse, 1)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getPenTime(BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{4}, (new SyncTimeCommand()).buildPacket(), new CallbackRelay(callback,5), new ResponseHandler2(this, parse,2)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void getFirmwareVersion(BoolCallback callback, ParseCallback parse) {
        if (!this.gattManager.sendData(new int[]{9}, new SwitchCommand(0).packHeader(), new CallbackRelay(callback,19), new ResponseParser(parse, 7)) && callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public String getSerialNumber() {
        return this.device != null ? this.device.serialNumber : "";
    }

    @Override
    public boolean isConnected() {
        // Same as isPaired: link up and handshake done.
        return this.isPaired();
    }

    @Override
    public boolean isRecording() {
        return this.recording;
    }

    @Override
    public int getState() {
        // Returns the last battery level, -1 when unknown.
        return this.batteryLevel;
    }

    @Override
    public boolean isBound() {
        // Returns the connected field, which this code never sets.
        return this.connected;
    }

    @Override
    public boolean isPaired() {
        return this.gattManager.isConnected() && this.ready;
    }

    @Override
    public boolean isAuthenticated() {
        return this.recordingStarted;
    }

    @Override
    public int getVolume() {
        // Returns the version field.
        return this.version;
    }

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public BleDevice getDevice() {
        return this.device;
    }

    /**
     * Asks for connection priority 2 (low power in the platform's BluetoothGatt constants);
     * syncFile calls it on every other connected pen.
     */
    @Override
    public void reset() {
        BluetoothGatt gatt = this.gattManager.bluetoothGatt;
        if (gatt != null) {
            gatt.requestConnectionPriority(2);
        }
    }

    /**
     * The flag is set before disconnecting so the DISCONNECTED callback takes the normal path
     * rather than the connect-failure path.
     */
    @Override
    public void requestDisconnect() {
        this.manualDisconnect = true;
        this.gattManager.disconnect();
    }

    /**
     * Ends the agent for good: timers are cleared, the GATT closed, the receiver unregistered and
     * gattManager set to null. Methods that use gattManager must not be called afterwards;
     * isDestroyed then returns true.
     */
    @Override
    public void disconnect() {
        this.log("--- destroy ---");
        if (this.handler != null) {
            // A null token removes every pending message, not just the timeout.
            this.handler.removeCallbacksAndMessages((Object) null);
        }

        // resetState runs while gattManager is still set, so the GATT is closed there before the
        // manager is torn down below.
        this.resetState();
        BleGattManager operation = this.gattManager;
        if (operation != null) {
            operation.logInfo("--- onDestroy ---");
            // The manager's listener is cleared before close, so the close does not report back
            // into this agent.
            operation.listener = null;
            operation.close();
            BleGattManager.StateReceiver receiver = operation.stateReceiver;
            if (receiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver not
                // registered, and that is ignored.
                try {
                    operation.context.unregisterReceiver(receiver);
                } catch (Exception ignored) {
                }
                operation.stateReceiver = null;
            }
            operation.bluetoothAdapter = null;
            operation.context = null;
        }

        this.gattManager = null;
        this.handler = null;
        this.device = null;
        this.uuid = null;
        this.appKey = null;
        this.appSecret = null;
    }

    /**
     * Stores the credentials and device, then starts TimeoutTask kind 0 with the link timeout on a
     * one-shot executor. A second call while connecting is set is only logged.
     */
    @Override
    public void connect(BleDevice binfo, String uuid, String appKey, String appSecret, long connectionTimeout, long requestAuthTimeout) {
        if (this.connecting) {
            Logger2.warn("BleAgentImpl", "frequently connectionBLE ignore!!!");
        }else{
            this.connecting = true;
            this.manualDisconnect = false;
            this.uuid = uuid;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.device = binfo;
            this.handler.removeMessages(1);
            // Negative timeouts take the defaults: 10000 ms for the link and 30000 ms for auth.
            if (connectionTimeout < 0L) {
                connectionTimeout = 10000L;
            }

            this.connectTimeout = -1L;
            if (requestAuthTimeout < 0L) {
                requestAuthTimeout = 30000L;
            }
            this.connectTimeout = requestAuthTimeout;

            // checks the thread name format before it is used
            String.format(Locale.ROOT, "tnt-connectionBLE-pool-%d", 0);
            ThreadFactory factory = Executors.defaultThreadFactory();
            AtomicLong threadCount = new AtomicLong(0L);
            ThreadFactory threadFactory = new ThreadFactoryBuilder().setThreadFactory(factory).setNameFormat("tnt-connectionBLE-pool-%d").build();
            // One thread and a queue of one: the single TimeoutTask runs on its own named thread.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(1), threadFactory, new ThreadPoolExecutor.AbortPolicy());
            executor.execute(new TimeoutTask(this, connectionTimeout, 0));
            // shutdown lets the submitted task finish and then ends the thread, so each connect
            // leaves no executor running.
            executor.shutdown();
        }
    }

    /**
     * Starts a firmware push through the shared OtaPushHelper. It opens the file, checks its size,
     * stores the push settings, and sends the version info packet under codes 50, 51 and 52 whose
     * replies drive the transfer. A push already running is aborted with OTA_PUSH_ERROR_RESTART
     * instead of starting another.
     */
    @Override
    public void login(String firmwarePath, String deviceId, String firmwareVersion, int packetSize, OtaPushCallback callback) {
        OtaPushHelper pushHelper = OtaPushHelper.getInstance();
        if (this.device != null) {
            // delayEnabled is set from the product id; with no device the old value stays.
            pushHelper.delayEnabled = this.device.productId == 501L;
        }

        if (pushHelper.sending) {
            pushHelper.abort(OtaPushError.OTA_PUSH_ERROR_RESTART);
        } else {
            pushHelper.sending = true;
            pushHelper.interrupted = false;
            pushHelper.finished = false;
            // sending is already true, so each abort below ends a push that was marked as running.
            File file = new File(firmwarePath);
            if (!file.exists()) {
                pushHelper.abort(OtaPushError.OTA_PUSH_ERROR_FILE_NOT_EXISTS);
            } else {
                try {
                    pushHelper.file = new RandomAccessFile(file, "r");
                    pushHelper.fileSize = pushHelper.file.length();
                } catch (IOException ex) {
                    Logger2.error("OtaPushHelper", ex);
                    pushHelper.abort(OtaPushError.OTA_PUSH_ERROR_FILE_ERROR);
                    return;
                }

                // An empty file is closed and sending cleared before the abort, so the helper is
                // not left holding the file.
                if (pushHelper.fileSize <= 0L) {
                    pushHelper.sending = false;
                    if (pushHelper.file != null) {
                        try {
                            pushHelper.file.close();
                        } catch (IOException ignored) {
                        }

                        pushHelper.file = null;
                    }

                    pushHelper.abort(OtaPushError.OTA_PUSH_ERROR_FILE_ERROR);
                } else {
                    // Settings are stored on the helper only after the file passes both checks.
                    pushHelper.filePath = firmwarePath;
                    pushHelper.firmwareVersion = firmwareVersion;
                    pushHelper.deviceId = deviceId;
                    pushHelper.packetSize = packetSize;
                    pushHelper.listener = callback;
                    // interrupted was cleared above, so this only fires when it was set again in
                    // between.
                    if (pushHelper.interrupted) {
                        pushHelper.abort(OtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT);
                    } else {
                        // The push is sent through the current device's manager from CyleRix, not
                        // through this agent's gattManager; with none, nothing is sent and the
                        // push stays marked as sending.
                        BleGattManager ble = CyleRix.instance.currentDevice.getSdkConfig();
                        if (ble != null) {
                            pushHelper.bytesSent = 0L;
                            pushHelper.startTime = 0L;
                            String filePath = pushHelper.filePath;
                            // The file CRC is stored as sizeHint and also passed as the CRC field
                            // of the packet.
                            int fileCrc = TntBleCommUtils.getInstance().tntGetFileCrc(filePath, 65535);
                            pushHelper.sizeHint = fileCrc;
                            Logger2.debug("OtaPushHelper", "fileSize:" + pushHelper.fileSize);
                            // The device id (its OTA MAC) names the recorder, not a hardware version.
                            VersionInfoCommand data = new VersionInfoCommand(pushHelper.sizeHint, pushHelper.firmwareVersion, null, pushHelper.packetSize, pushHelper.fileSize, fileCrc);
                            // Send status goes to MultiTypeCallback, and the replies on all three
                            // codes go to MultiplexCallback, which gets the manager for later
                            // packets.
                            if (!ble.sendData(new int[]{50, 51, 52}, data.buildPacket(),  new MultiTypeCallback(pushHelper),new MultiplexCallback(pushHelper, ble))) {
                                pushHelper.abort(OtaPushError.OTA_PUSH_ERROR_SEND_BLE_COMMAND_FAIL);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the connect timer with a handshake timer of the given length. It acts only for a
     * positive timeout and handshakeMode 0. When it fires, TimeoutHandler calls
     * onConnectFailed(TIME_OUT). device must not be null here.
     */
    public final void startHandshakeTimeout(long timeout) {
        if (timeout > 0L && this.device.handshakeMode == 0) {
            Logger2.warn("BleAgentImpl", "HandShakeReq:handshakeTimeout-changeTo " + timeout);
            // The old timer goes first, so only one TIME_OUT can be pending.
            this.handler.removeMessages(1);
            if (this.listener != null) {
                TaskRunner.executeNamed(new TimeoutTask(this, timeout, 1), "handshakeWaitSure");
            }

            // Armed after the TimeoutTask is queued, and armed even with no listener.
            this.handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    /**
     * Sends the handshake with the uuid and the device's bleVersion, waiting on codes 1 and 2. An
     * empty uuid fails the connect with UUID_IS_EMPTY before anything is sent.
     */
    @SuppressLint("WrongConstant")
    public final void sendHandshake() {
        if (TextUtils.isEmpty(this.uuid)) {
            onConnectFailed(ConnectBleFailed.UUID_IS_EMPTY);
        } else {
            int[] key = new int[]{1, 2};
            pen.packet.BasePacket data = new pen.packet.BasePacket(0, 0, this.uuid, this.device.bleVersion);
            // ResponseHandler mode 2 gets the send status and mode 3 the reply, which continues
            // the connect.
            boolean ble = this.gattManager.sendData(key, data.toBytes(), new ResponseHandler(this, 2), new ResponseHandler(this, 3));
            if (!ble) {
                Logger2.warn("BleAgentImpl", "HandShakeReq:one--sendFail");
                this.onConnectFailed(ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL);
            }
        }
    }

    /**
     * Chooses the next connect step by service generation, not by reading the battery: older or
     * unknown devices go straight to the time sync, and version 5 or more first reads the firmware
     * version through ConnectStepHandler step 1.
     */
    public final void readBatteryLevel() {
        log("getBatLevelCount:" + this.batLevelCount);
        boolean isOldVersion = this.device == null || this.device.bleVersion < 5;
        if (isOldVersion) {
            log("old battery service");
            this.syncTimeCount = 0;
            this.syncTime();
        } else {
            ConnectStepHandler callback = new ConnectStepHandler(this, 1);
            ParsedResultHandler cb = new ParsedResultHandler(this, 1);
            this.getFirmwareVersion(callback, cb);
        }

    }

    /**
     * Reads the pen time, with ConnectStepHandler and ParsedResultHandler step 2 handling the
     * reply.
     */
    public final void syncTime() {
        log("syncTimeCount:" + this.syncTimeCount);
        ConnectStepHandler callback = new ConnectStepHandler(this, 2);
        ParsedResultHandler cb = new ParsedResultHandler(this, 2);
        this.getPenTime(callback, cb);
    }

    /**
     * Streams a recorded file from startOffset to endOffset under codes 28 (head reply) and 29
     * (tail reply), with data frames in between. With a null transferCallback nothing is sent and
     * the callback is not called. resend marks a restart from SyncTask, which suppresses the
     * second head report and a second failure report.
     */
    public final void syncFile(long sessionId, long startOffset, long endOffset, boolean resend, BoolCallback callback, ParseCallback parseHeadRsp, ParseCallback parseTailRsp, TransferContext transferCallback) {
        if (transferCallback != null) {
            // Every other pen drops to low-power priority; device must not be null, since its mac
            // is read for each one.
            for (PenSdk sdk : CyleRix.instance.devices) {
                if (!sdk.getMacAddress().equals(this.device.mac)) {
                    sdk.reset();
                }
            }

            // Priority 1 (high in the platform's BluetoothGatt constants) for this link while the
            // file streams.
            BluetoothGatt gatt = this.gattManager.bluetoothGatt;
            if (gatt != null) {
                gatt.requestConnectionPriority(1);
            }

            // Each sync starts in resend mode; something else must set the flag for
            // stop-and-restart handling.
            this.isPacketLossStopSync = false;
            int[] key = new int[]{28, 29};
            TripleValueCommand data = new TripleValueCommand(sessionId, startOffset, endOffset);
            // The session keeps lastPosition, the next offset expected. Each data frame is checked
            // against it, and a gap starts a resend or a restart from lastPosition through
            // SyncTask.
            DataCallback dataCallback = new SyncSession() {
                public boolean isResend = resend;
                public final Runnable timeoutTask;

                {
                    // Runs before the field initializers in the subclass, and timeoutTask holds
                    // this session so SyncTask can read its lastPosition.
                    lastPosition = startOffset;
                    timeoutTask = new SyncTask(this, sessionId, endOffset, callback, parseHeadRsp, parseTailRsp, transferCallback, 0);
                }

                // Arms the stop timeout at most once per session: the executor is only made when
                // none exists, so repeated lost frames do not queue more tasks.
                public void startTimeout() {
                    this.timeout = 5000L;
                    if (this.executor == null) {
                        this.executor = TaskRunner.createExecutor("TimeoutSyncFileStop");
                        this.executor.execute(timeoutTask);
                    }

                }

                // Shutting down lets a running task finish; clearing the field lets startTimeout
                // arm a new one.
                public void stopTimeout() {
                    if (this.executor != null) {
                        this.executor.shutdown();
                        this.executor = null;
                    }

                }

                // Type 2 packets are data frames and type 1 are replies. For protocol 7 and up a
                // frame is [type][session id 4][offset 4][size 1][data]; older ones drop the
                // session id.
                @Override
                public void onData(byte[] data) {
                    int packetType = (int) TntBleCommUtils.getInstance().readInt(8, data, 0);
                    int readOffset;
                    if (packetType == 2) {
                        readOffset = 1;
                        // Frames carrying another session's id are dropped, so a late frame from
                        // an earlier sync cannot corrupt this one.
                        if (BleAgentImpl.this.protocolVersion >= 7) {
                            long curSessionId = TntBleCommUtils.getInstance().readInt(32, data, 1);
                            readOffset = 5;
                            if (sessionId != curSessionId) {
                                logMessage(BleAgentImpl.this, "---sessionId miss match--- sessionId:" + sessionId + "  curSessionId:" + curSessionId);
                                return;
                            }
                        }

                        long fileOffset = TntBleCommUtils.getInstance().readInt(32, data, readOffset);
                        readOffset += 4;
                        // An offset with all 32 bits set marks an empty packet; its return code is
                        // read one byte past the size field.
                        if (fileOffset == 4294967295L) {
                            long retCode = TntBleCommUtils.getInstance().readInt(8, data, readOffset + 1);
                            logMessage(BleAgentImpl.this, "EMPTY_PACKAGE,code: " + retCode);
                            // In stop mode, any code but 1 restarts the sync once (SyncTask kind
                            // 1); isRestart keeps later empty packets from starting more.
                            if (BleAgentImpl.this.isPacketLossStopSync) {
                                if (!this.isRestart && retCode != 1L) {
                                    this.isRestart = true;
                                    this.stopTimeout();
                                    BleAgentImpl.this.log("---isPacketLossStopSync---");
                                    TaskRunner.executeNamed(new SyncTask(this, sessionId, endOffset, callback, parseHeadRsp,  parseTailRsp, transferCallback, 1), "syncFileStart");
                                }
                            } else if (this.lastPosition != startOffset && !this.isResend) {
                                // Outside stop mode, an empty packet is an error only after some
                                // data has arrived and no resend is running; an empty first packet
                                // is ignored.
                                transferCallback.onError((int) retCode);
                            }
                        } else {
                            // A gap between the expected and received offsets. For example,
                            // lastPosition 1000 and fileOffset 1200 give 200, and a resend from
                            // 1000 is started once (SyncTask kind 2). A negative value, a repeated
                            // older frame, is dropped outside stop mode.
                            long lossPacketSize = fileOffset - this.lastPosition;
                            if (lossPacketSize != 0L) {
                                logMessage(BleAgentImpl.this, "lastPosition:" + this.lastPosition + " fileOffset:" + fileOffset + " lossPacketSize:" + lossPacketSize + " isPacketLossStopSync:" + BleAgentImpl.this.isPacketLossStopSync);
                                if (BleAgentImpl.this.isPacketLossStopSync) {
                                    this.startTimeout();
                                } else if (lossPacketSize >= 0L && !this.isResend) {
                                    // Set before the task runs so further out-of-order frames do
                                    // not start more resends; the next in-order frame clears it.
                                    this.isResend = true;
                                    Logger2.warn("BleAgentImpl", "start resend syncFileStart(sessionId:" + sessionId + "," + "lastPosition:" + this.lastPosition + ")");
                                    TaskRunner.executeNamed(new SyncTask(this, sessionId, endOffset, callback, parseHeadRsp,  parseTailRsp, transferCallback, 2), "fileSyncLossPkgStop");
                                }
                            } else {
                                // An in-order frame ends any resend.
                                this.isResend = false;
                                int pkgSize = (int) TntBleCommUtils.getInstance().readInt(8, data, readOffset);
                                int frameOffset = readOffset + 1;
                                // The size byte is clamped to what the packet holds. For example,
                                // protocol 7 gives frameOffset 10; with a size byte of 25 in a
                                // 30-byte packet, 10+25 exceeds 30, so 20 bytes are copied.
                                if (frameOffset + pkgSize > data.length) {
                                    pkgSize = data.length - frameOffset;
                                }

                                byte[] pkgData = new byte[pkgSize];
                                System.arraycopy(data, frameOffset, pkgData, 0, pkgSize);
                                // Advanced by the bytes copied, so the next expected offset
                                // matches what was passed to transferCallback.
                                this.lastPosition += (long) pkgSize;
                                transferCallback.onData(pkgData, fileOffset);
                            }
                        }
                    } else if (packetType == 1) {
                        // Replies share the command code at bytes 1-2 with the main decoder.
                        int command = (int) TntBleCommUtils.getInstance().readInt(16, data, 1);
                        if (command == 28) {
                            SyncFileHeadRsp head_rsp = null;

                            try {
                                head_rsp = new SyncFileHeadRsp(data);
                            } catch (Exception e) {
                                Logger2.errorFormat("BleAgentImpl", e, "---SyncFileHeadRsp---(%s)", new Object[]{e.getLocalizedMessage()});
                            }

                            boolean headFailed = false;
                            // A head that does not parse or has a nonzero status ends the sync:
                            // the pending tail request (29) is removed, and nothing more is
                            // expected.
                            if (head_rsp == null || head_rsp.status > 0) {
                                BleAgentImpl.this.gattManager.removeRequest(29);
                                headFailed = true;
                            }

                            // During a resend the head is reported only on failure, so a restart
                            // does not report the same head twice.
                            if ((!this.isResend || headFailed) && parseHeadRsp != null) {
                                parseHeadRsp.onResult(head_rsp);
                            }
                        } else if (command == 29) {
                            // A tail counts as the end only outside stop mode and after data has
                            // moved lastPosition. It then removes request 29, which makes
                            // isSyncing false, and passes the tail, null if it fails to parse.
                            if (!BleAgentImpl.this.isPacketLossStopSync && this.lastPosition != startOffset) {
                                BleAgentImpl.this.gattManager.removeRequest(29);
                                if (parseTailRsp != null) {
                                    SyncFileTailRsp tailRsp = null;
                                    try {
                                        tailRsp = new SyncFileTailRsp(data);
                                    } catch (Exception e) {
                                        Logger2.errorFormat("BleAgentImpl", e, "---SyncFileTailRsp---(%s)", new Object[]{e.getLocalizedMessage()});
                                    }
                                    TaskRunner.executeNamed(new DispatchRunnable(parseTailRsp, tailRsp), "syncFileTailRsp");
                                }
                            } else if (!this.isRestart) {
                                // Otherwise, a tail with no data or in stop mode restarts the sync
                                // once, from lastPosition, through SyncTask kind 3.
                                this.isRestart = true;
                                this.stopTimeout();
                                TaskRunner.executeNamed(new SyncTask(this, sessionId, endOffset, callback, parseHeadRsp,  parseTailRsp, transferCallback, 3), "syncFileStart");
                            }
                        }
                    }

                }
            };
            // ConnectCallback gets every sync argument, so it can start the sync again from its
            // send status.
            ConnectCallback callback1 =new ConnectCallback(this, resend, sessionId, startOffset, endOffset, callback, parseHeadRsp, parseTailRsp, transferCallback);
            boolean ret = this.gattManager.sendData(key, data.buildPacket(), callback1, dataCallback);
            if (!ret) {
                // A failed restart stays silent: the original call has already reported, so only a
                // first attempt reports false.
                if (resend) {
                    return;
                }

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }

    }

    /**
     * A running file sync (syncFile's data callback): the state SyncTask and SyncResultCallback
     * read and set while they restart it from lastPosition after lost frames.
     */
    public abstract class SyncSession implements DataCallback {
        /**
         * Lets SyncTask reach the agent from the session.
         */
        public final BleAgentImpl agent = BleAgentImpl.this;
        /**
         * The next file offset expected; starts at startOffset and grows only by bytes passed on
         * in order.
         */
        public long lastPosition;
        public boolean isRestart = false;
        public long timeout = 5000L;
        public ThreadPoolExecutor executor = null;

        /**
         * Arms a task that stops the sync unless the session is restarted first.
         */
        public abstract void startTimeout();

        public abstract void stopTimeout();
    }

    /**
     * Reads or writes one common setting: the packet carries the action, setting code, value and
     * extra. The request waits on code 8 and on code + 1000, so each setting has its own second
     * key. For example, a setting with code 5 waits on 8 and 1005.
     */
    public final void sendSetting(CommonSettings.ActionType actionType, CommonSettings.SettingType settingType, long speakerId, long extra, BoolCallback boolCallback, ParseCallback parseCallback) {
        int code = settingType.getCode();
        ActionCommand data = new ActionCommand(actionType, code, speakerId, extra);
        // Send status goes to CallbackRelay 9 and the reply to ResponseHandler2 mode 4 for every
        // setting.
        boolean ble = gattManager.sendData(new int[]{8, code + 1000}, data.buildPacket(), new CallbackRelay(boolCallback,9), new ResponseHandler2(this, parseCallback,4));
        if (!ble && boolCallback != null) {
            boolCallback.onResult(false);
        }
    }

    /**
     * Ends a connect attempt: stops the timer, drops or quiets the link, and posts the reason to
     * the listener. When the handshake is done and the SDK authorized, a late failure is ignored
     * and nothing is reported.
     */
    public final void onConnectFailed(ConnectBleFailed failReason) {
        handler.removeMessages(1);
        Logger2.warn("BleAgentImpl", "bleConnectFail-" + failReason);
        // With the link up, isFailNeedDisconnect is set before acting, so the manager can tell
        // this close came from a failure.
        if (gattManager.isConnected()) {
            if (this.ready && SdkAuth.getInstance().isAuthorized()) {
                return;
            }
            gattManager.isFailNeedDisconnect = true;
            // Unauthorized with retry on: notifications are turned off and the link stays up;
            // otherwise it is disconnected, and the DISCONNECTED callback resets the state.
            if (retryEnabled && !SdkAuth.getInstance().isAuthorized()) {
                setNotify(false, null, null);
            } else {
                gattManager.disconnect();
            }
        } else {
            // With no link there is no DISCONNECTED to come, so the state is cleared here.
            resetState();
        }
        if (listener != null) {
            TaskRunner.post(new DispatchRunnable(this, failReason));
        }

    }

    public final void log(String msg) {
        Logger2.info("BleAgentImpl", msg);
    }

    /**
     * Clears the per-connection state and closes the GATT. Fields such as recordingStarted,
     * connecting, counts and capabilities are left as they are; the null check lets it run during
     * and after disconnect.
     */
    public final void resetState() {
        batteryLevel = -1;
        charging = false;
        ready = false;
        retryEnabled = false;
        uuid = null;
        appKey = null;
        appSecret = null;
        device = null;
        if (gattManager != null ) {
            gattManager.close();
        }

    }

    /**
     * Checks the serial from the handshake (sn) against the connecting device. It passes when
     * context, device serial, sn and model are all non-empty, and fails the connect with
     * SN_NOT_MATCH otherwise, or when device is null.
     */
    public final void checkSn(final String sn) {
        Logger2.info("BleAgentImpl", "start checkSn");
        if (this.device != null) {
            SdkAuth auth = SdkAuth.getInstance();
            Context context = this.context;
            String serialNumber = this.device.serialNumber;
            String model = this.device.getModel();
            boolean result;
            if (context != null && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(sn) && !TextUtils.isEmpty(model)) {
                result = true;
                // only re-verify when the cached verification does not match this device
                if (!auth.snValid || !Objects.equals(auth.sn, serialNumber) || !Objects.equals(auth.ssn, sn) || !Objects.equals(auth.swVersion, model)) {
                    auth.checking = true;
                    Logger2.info("HttpUtils", "appKey is in the white list");
                    // The server check runs on another thread and does not change the result here;
                    // checking tells SdkAuth it is still running.
                    TaskRunner.runAsync(() -> auth.checkSn(context, serialNumber, sn, model));
                }
            } else {
                result = false;
            }
            if (result) {
                Logger2.info("BleAgentImpl", "checkSn result: Pass");
                return;
            }
        }
        Logger2.warn("BleAgentImpl", "checkSn result: Fail");
        onConnectFailed(ConnectBleFailed.SN_NOT_MATCH);

    }

    public final void sendSyncStatistics(int sessionId) {
        // 0x3d
        IntValueCommand data = new IntValueCommand(sessionId);
        // The result of the send is only logged; both replies go to StatisticsSyncHandler, kind 0
        // for status and 1 for data.
        boolean ble = this.gattManager.sendData(new int[]{61}, data.buildPacket(), new StatisticsSyncHandler(this, sessionId, 0), new StatisticsSyncHandler(this, sessionId, 1));
        Logger2.info("BleAgentImpl", sessionId + " sendMsg syncStatistics:" + ble);
    }

    @Override
    public int getAudioChannel() {
        return this.audioChannel;
    }

    @Override
    public boolean isOggAudio() {
        return this.oggAudio;
    }

    /**
     * Disconnects as the app asked and keeps the agent; only disconnect tears it down.
     */
    @Override
    public void release() {
        requestDisconnect();
    }

    /**
     * Sends the same request as getRecSessions, with the time as its sync time.
     */
    @Override
    public void setPenTime(long time, BoolCallback callback, ParseCallback parse) {
        getRecSessions(time, callback, parse);
    }

    /**
     * Reads the ENABLE_VAD setting, the same setting setLed writes.
     */
    @Override
    public void getPenSettings(BoolCallback callback, ParseCallback parse) {
        sendSetting(CommonSettings.ActionType.READ, CommonSettings.SettingType.ENABLE_VAD, 0L, 0L, callback, parse);
    }

    /**
     * Returns the device's trailingValue as text, or "" with no device.
     */
    @Override
    public String getVersion() {
        return this.device != null ? String.valueOf(this.device.trailingValue) : "";
    }

    /** A file sync is running while its tail reply (cmd 29) is still awaited. */
    @Override
    public boolean isSyncing() {
        return this.gattManager != null && this.gattManager.findPendingRequest(29) != null;
    }
}
