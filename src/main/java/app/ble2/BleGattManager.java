/*
 * Manages one Bluetooth LE link for an Android app: it scans for devices and parses their
 * manufacturer data into BleDevice objects, connects through a GattCallback, and runs queued GATT
 * operations one at a time. After connect() the link goes up, requestMtu runs, then service
 * discovery, and only then is CONNECTED reported. Callers queue writes with sendData or
 * enableNotification; the loops runnable sends each request in turn and waits for its GATT
 * callback or its timeout. Notifications on the custom characteristic are matched by the integer
 * ids in each request's intValues against responseLists, and the matched request's failureCallback
 * gets the bytes. connectionState, bleRequest, the queues and the flags are shared by the loop
 * thread, Bluetooth callback threads and callers, which lock the manager around responseLists.
 */
package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import app.ble.BleRequest;
import app.bridge.DispatchRunnable;
import com.zenlero.nicebuild.android.nicebuild.util.log.LogFileConfig;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;
import torsatec.sdk.core.HexUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Every listener call casts the stored BleStateListener to BleAgentImpl.BleListenerImpl, so any
 * other listener type would throw ClassCastException at the first event.
 */
public class BleGattManager {

    /**
     * Passed to connectGatt in connect(); the constructor stores whatever context it is given.
     */
    public Context context = null;
    public BleStateListener listener = null;
    public StateReceiver stateReceiver = null;
    public ScanResultCallback defaultScanCallback = null;
    public BluetoothLeScanner mScanner = null;

    /**
     * Taken from BluetoothAdapter.getDefaultAdapter() in the constructor; connect() uses it to
     * resolve a MAC address to a device.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Non-null from a successful connect() until close(); isConnected() also needs it non-null, so
     * every GATT call made behind that check has a live handle.
     */
    public BluetoothGatt bluetoothGatt;
    public GattCallback gattCallback;

    public final List<ScanFilter> scanFilters = new ArrayList<>();
    public final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

    /**
     * Holds BluetoothStatus codes set by this class and raw state integers from the adapter
     * broadcast and onConnectionStateChange; the callback compares newState against it to skip
     * repeated reports.
     */
    public int connectionState = BluetoothStatus.NONE.getStatus();

    /**
     * isConnectReady turns true once the link is up, before MTU and service discovery finish;
     * isFailNeedDisconnect makes a disconnect end quietly, skipping the DISCONNECTING report and
     * the reconnect logic.
     */
    public boolean isConnectReady = false, isFailNeedDisconnect = false;
    /**
     * The MTU asked for on each new link; a successful onMtuChanged replaces it with the
     * negotiated value, which the next connection then requests.
     */
    public int mtu = 255;
    /**
     * False until the first MTU callback of a link has started service discovery; later MTU
     * callbacks go to the listener instead.
     */
    public boolean isServiceDiscover = false;
    public ExecutorService executorService;
    /**
     * GATT operations waiting to run; the loop takes one only while no bleRequest is in flight, so
     * Android gets one GATT operation at a time.
     */
    public final LinkedBlockingQueue<BleRequest> queues = new LinkedBlockingQueue<>();
    /**
     * Requests still waiting for a notification reply, matched by the ids in their intValues;
     * reads and changes happen under the manager's lock.
     */
    public final LinkedList<BleRequest> responseLists = new LinkedList<>();
    /**
     * The one GATT operation in flight; volatile because the loop thread sets and times it out
     * while Bluetooth callback threads complete it and clear it.
     */
    public volatile BleRequest bleRequest;
    /**
     * maxFailCount allows five failed operations in a row; the sixth (count 6 > 5) clears all
     * pending work and drops the link, and any success or incoming notification resets the count.
     */
    public int sendFailCount = 0, maxFailCount = 5, reConnectCount = 0;//重连次数

    /**
     * Request pump, started once per link on a new executor; it exits when close() or the retry
     * path shuts that executor down.
     */
    public final Runnable loops = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    // The field is read again on each pass because close() and the retry path
                    // replace or null it from other threads.
                    ExecutorService executor = executorService;
                    if (executor == null || executor.isShutdown()) {
                        break;
                    }
                    // With no link or an empty queue, the loop only sleeps 30 ms, so queued
                    // requests wait until isConnectReady is set.
                    if (isConnected() && !queues.isEmpty()) {
                        if (bleRequest == null) {
                            // take() would block, but the isEmpty check just before means an item
                            // is normally present.
                            BleRequest req = queues.take();
                            // When checkRequest has started an operation the loop skips the sleep
                            // and at once watches that request for a timeout.
                            if (checkRequest(BleGattManager.this, req)) {
                                continue;
                            }
                        } else if (bleRequest.isTimedOut()) {
                            callBackRequest(null, -98);
                        }
                    }
                    Thread.sleep(30);
                } catch (Exception e) {
                    Logger2.printException("BluetoothLeOperation", e);
                }
            }
        }
    };

    /**
     * Fetches the default adapter at once; on a device with no Bluetooth it is null and connect()
     * would throw when resolving a device.
     */
    public BleGattManager(Context context) {
        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public interface BleStateListener {
    }

    /**
     * Adapter on/off receiver: it stores the adapter state in connectionState, forwards it to the
     * listener, and on OFF tears the link down with close().
     */
    public class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // -1 is the fallback when the intent has no state extra;
                // BluetoothStatus.findStatus maps whatever integer arrives.
                final int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                connectionState = status;
                BluetoothStatus btStatus = BluetoothStatus.findStatus(status);
                logInfo("BtStatusReceiver: " + btStatus.toString());
                if (listener != null) {
                    ((BleAgentImpl.BleListenerImpl) listener).onStatusChange(btStatus);
                }
                // Only OFF triggers cleanup, after the listener has already been told about the
                // new state.
                if (btStatus == BluetoothStatus.OFF) {
                    close();
                }
            }
        }
    }

    /**
     * Turns each scan hit into a BleDevice and hands it to the agent listener on a TaskRunner
     * thread; batch results are only logged.
     */
    public class ScanResultCallback extends ScanCallback {
        /**
         * Parses only the first manufacturer entry; any field that cannot be read keeps its
         * default (0, empty string or -1) and the device is still reported.
         */
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (listener != null) {
                BleAgentImpl.BleListenerImpl agentListener = (BleAgentImpl.BleListenerImpl) listener;
                String name = result.getDevice().getName();
                String address = result.getDevice().getAddress();
                int rssi = result.getRssi();
                ScanRecord scanRecord = result.getScanRecord();
                int manufacturerCode = 0;
                long productId = 0L;
                String typeCode = "";
                int typeValue = 0;
                String identifier = "";
                int statusValue = -1;
                int trailingValue = 0;
                // Manufacturer data: length-prefixed product id, type and identifier, then trailing values
                if (scanRecord != null) {
                    // Any exception while parsing is logged and swallowed, so fields filled before
                    // the failure are kept and the rest stay at their defaults.
                    try {
                        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
                        if (manufacturerData != null && manufacturerData.size() > 0) {
                            manufacturerCode = manufacturerData.keyAt(0);
                            Logger2.verbose("manufacturerSpecificData", "manufacturerCode:" + manufacturerCode);
                            byte[] data = manufacturerData.get(manufacturerCode);
                            if (data != null && data.length > 0) {
                                Logger2.verbose("manufacturerSpecificData:", HexUtils.toHexString(data));
                                // Byte 0 gives the product id length n; the id is read as n*8 bits
                                // from index 1, and the type block's length byte follows at n+1.
                                // With n = 2 the id is bytes 1-2 and the type length is at index
                                // 3.
                                byte productIdLength = data[0];
                                int typeLengthOffset = productIdLength + 1;
                                if (data.length > typeLengthOffset) {
                                    productId = TntBleCommUtils.getInstance().readInt(productIdLength * 8, data, 1);
                                    // The type length L counts the one-byte type code plus the
                                    // value bytes; continuing the example, L at index 3, code at
                                    // 4, value from 5.
                                    int typeLength = data[typeLengthOffset];
                                    int typeCodeOffset = typeLengthOffset + 1;
                                    int typeValueOffset = typeCodeOffset + 1;
                                    if (data.length > typeValueOffset) {
                                        typeCode = new String(data, typeCodeOffset, 1);
                                        // After removing the type code byte, L-1 bytes remain for
                                        // typeValue; with L = 2 that is one byte at index 5, and
                                        // the id length byte sits at index 6.
                                        typeLength--;
                                        int idLengthOffset = typeValueOffset + typeLength;
                                        if (data.length > idLengthOffset) {
                                            typeValue = (int) TntBleCommUtils.getInstance()
                                                    .readInt(typeLength * 8, data, typeValueOffset);
                                            // The id follows its length byte; with id length 4 at
                                            // index 6 the id is bytes 7-10 and idEnd is 11, so at
                                            // least one byte must follow the id for parsing to go
                                            // on.
                                            byte idLength = data[idLengthOffset];
                                            int idOffset = idLengthOffset + 1;
                                            int idEnd = idOffset + idLength;
                                            if (data.length > idEnd) {
                                                byte[] idBytes = new byte[idLength];
                                                System.arraycopy(data, idOffset, idBytes, 0, idLength);
                                                // An id made only of zero bytes becomes an empty
                                                // identifier in the text branches.
                                                boolean hasContent = false;
                                                for (byte b : idBytes) {
                                                    if (b != 0) {
                                                        hasContent = true;
                                                        break;
                                                    }
                                                }
                                                int flagLength;
                                                int flagOffset;
                                                // productId 901 and 705 always take the text-id
                                                // layout with a 16-bit trailing value; others choose
                                                // by id length.
                                                if (productId != 901L && productId != 705L) {
                                                    // Short ids (under 10 bytes) become a hex string,
                                                    // with a 16-bit trailing value right after the id
                                                    // and the status flag in the final byte.
                                                    if (idLength < 10) {
                                                        identifier = HexUtils.toHexString(idBytes);
                                                        trailingValue = (int) TntBleCommUtils.getInstance()
                                                                .readInt(16, data, idEnd);
                                                        flagOffset = data.length - 1;
                                                        flagLength = 1;
                                                    } else {
                                                        identifier = hasContent ? new String(idBytes) : "";
                                                        // Long ids: the byte at idEnd is a length and the
                                                        // status starts at idEnd + 1; because the check
                                                        // below reads the byte at flagOffset - 1, which is
                                                        // that same length byte, the status is taken only
                                                        // when the length equals 1.
                                                        flagLength = data[idEnd];
                                                        flagOffset = idEnd + 1;
                                                    }
                                                } else {
                                                    identifier = hasContent ? new String(idBytes) : "";
                                                    trailingValue = (int) TntBleCommUtils.getInstance()
                                                            .readInt(16, data, idEnd);
                                                    flagOffset = data.length - 1;
                                                    flagLength = 1;
                                                }
                                                // Common check: the byte just before flagOffset must
                                                // equal 1 and the data must reach flagOffset +
                                                // flagLength; for the final-byte layouts that means
                                                // the second-to-last byte is 1. Otherwise
                                                // statusValue stays -1.
                                                if (data.length >= flagLength + flagOffset
                                                        && (int) TntBleCommUtils.getInstance()
                                                        .readInt(8, data, flagOffset - 1) == 1) {
                                                    statusValue = (int) TntBleCommUtils.getInstance()
                                                            .readInt(8, data, flagOffset);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.debug("PkgUtils", "convertManufacturerSpecificData2BleDevice:" + e.getMessage());
                    }
                }
                // The device is always built, but it is dispatched only when it has a name and
                // address and the agent has a listener set.
                BleDevice device = new BleDevice(name, address, rssi, manufacturerCode, productId, typeCode,
                        typeValue, identifier.replaceAll("", ""), statusValue, trailingValue);
                if (!TextUtils.isEmpty(name) &&
                        !TextUtils.isEmpty(address) &&
                        agentListener.getAgent().listener != null) {
                    // Dispatch runs through TaskRunner so listener code does not block the scanner
                    // callback thread.
                    TaskRunner.execute(new DispatchRunnable(agentListener, device), "scanBaleDeviceReceiver");
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            logInfo("onBatchScanResults: " + Arrays.deepToString(results.toArray()));
        }

        /**
         * The error code goes to the agent through BleValueTask with tag 0; onReadRemoteRssi uses
         * the same task with tag 1.
         */
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger2.error("BluetoothLeOperation", "onScanFailed. errorCode: " + errorCode);
            if (listener != null) {
                BleAgentImpl.BleListenerImpl agentListener = (BleAgentImpl.BleListenerImpl) listener;
                if (agentListener.getAgent().listener != null) {
                    TaskRunner.execute(new BleValueTask(agentListener, errorCode, 0), "scanFail");
                }
            }
        }
    }

    /**
     * Receives GATT events for the link made in connect(); a new instance is created for each
     * connection attempt.
     */
    public class GattCallback extends BluetoothGattCallback {
        /** The manager this callback reports to (the tasks it posts reach it through this). */
        public final BleGattManager operation = BleGattManager.this;

        /**
         * The first MTU callback of a link drives setup: on failure it disconnects, on success it
         * starts service discovery. Later callbacks are only forwarded to the agent.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
            super.onMtuChanged(gatt, newMtu, status);
            logInfo("" + newMtu + " status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful change updates mtu; a failed one keeps the previous value for
                // the next request.
                mtu = newMtu;
            }
            if (!isServiceDiscover) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    disconnect();
                    return;
                }
                // Set before discoverServices so a second MTU callback goes to the listener rather
                // than starting discovery again.
                isServiceDiscover = true;
                boolean result = isConnected();
                if (result) {
                    logInfo("start discoverServices");
                    result = bluetoothGatt.discoverServices();
                }
                if (!result) {
                    disconnect();
                }
            } else {
                if (listener != null) {
                    BleAgentImpl.BleListenerImpl agentListener = (BleAgentImpl.BleListenerImpl) listener;
                    if (agentListener.getAgent().listener != null) {
                        TaskRunner.execute(new MtuChangeTask(agentListener, newMtu, status), "mtuChange");
                    }
                }
            }
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            logInfo("" + txPhy + rxPhy + " status:" + status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            logInfo("" + txPhy + rxPhy + " status:" + status);
        }

        /**
         * Starts the request loop and MTU exchange on connect; on disconnect it fails the pending
         * request, may retry, then closes. CONNECTED is not reported here; onServicesDiscovered
         * reports it.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            BluetoothStatus btStatus = BluetoothStatus.findStatus(newState);
            logInfo(
                    "onConnectionStateChange:" +
                            "errorCode: " + status +
                            " newState: " + btStatus +
                            " isConnectFailUseDisConnect:" + isFailNeedDisconnect
            );
            // Repeated reports of the state already stored are ignored, which also hides a new
            // state whose code matches a value stored from elsewhere.
            if (connectionState == newState) {
                return;
            }
            connectionState = newState;
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // Each connected link gets a fresh executor; close() or the retry path shuts
                    // the old one down, which ends its loop.
                    executorService = TaskRunner.newExecutor("ble-loops");
                    executorService.execute(loops);
                    // Set before requestMtu so isConnected() passes and the loop can start sending
                    // once discovery finishes.
                    isConnectReady = true;
                    boolean result = isConnected();
                    int mtu = BleGattManager.this.mtu;
                    if (result) {
                        logInfo("start requestMtu " + mtu);
                        result = bluetoothGatt.requestMtu(mtu);
                    }
                    if (!result) {
                        disconnect();
                    }
                    // Returns without notifying the listener, so CONNECTED reaches it only through
                    // onServicesDiscovered.
                    return;
                // Fails the request waiting on id 5 with an empty array, then closes and reports
                // DISCONNECTED, except on the quiet path or a retried 133.
                case BluetoothProfile.STATE_DISCONNECTED:
                    /* disconnected */
                    if (isFailNeedDisconnect) {
                        // findPendingRequest(5) returns the newest request holding id 5 and leaves
                        // it in responseLists; close() then clears the list.
                        BleRequest temp = findPendingRequest(5);
                        if (temp != null) {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean != null");
                            DataCallback response = temp.failureCallback;
                            if (response != null) {
                                Log.i("BluetoothLeOperation", "depair response != null");
                                response.onData(new byte[]{});
                            }
                        } else {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean == null");
                        }
                        // The quiet path returns before the listener call, so no DISCONNECTED
                        // report is made for it.
                        close();
                        isFailNeedDisconnect = false;
                        return;
                    }
                    // Status 133 is retried on the same address up to five times (reConnectCount 1
                    // to 5); the sixth closes and reports like any other disconnect. close()
                    // resets the counter.
                    if (status == 133) {
                        reConnectCount++;
                        logError("reconnectBleCount:" + reConnectCount);
                        if (reConnectCount <= 5) {
                            if (bluetoothGatt != null) {
                                // Pre-setting CONNECTING makes connect() skip its own CONNECTING
                                // report, so the listener sees no state change for a retry.
                                connectionState = BluetoothStatus.CONNECTING.getStatus();
                                // A link that was up is down now: its request loop stops, connect() must not take it
                                // as still up, and the new link discovers its services again
                                if (executorService != null) {
                                    executorService.shutdown();
                                }
                                isConnectReady = false;
                                isServiceDiscover = false;
                                // connect() closes the old handle and creates a new GattCallback,
                                // so later events come to a different callback object.
                                connect(bluetoothGatt.getDevice().getAddress());
                                return;
                            } else {
                                logError("bluetoothGatt is null");
                            }
                        }
                    } else {
                        // For other statuses the request waiting on id 5 gets an empty array
                        // before close(); a 133 that used up its retries skips this.
                        BleRequest temp = findPendingRequest(5);
                        if (temp != null) {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean != null");
                            DataCallback response = temp.failureCallback;
                            if (response != null) {
                                Log.i("BluetoothLeOperation", "depair response != null");
                                response.onData(new byte[]{});
                            }
                        } else {
                            Log.i("BluetoothLeOperation", "depair bleRequestBean == null");
                        }
                    }
                    // close() sets connectionState to NONE, but the listener below still gets the
                    // status mapped from newState.
                    close();
                    break;
                default:
                    break;
            }
            BleStateListener listener = BleGattManager.this.listener;
            if (listener != null) {
                ((BleAgentImpl.BleListenerImpl) listener).onStatusChange(btStatus);
            }
        }

        /**
         * Reports CONNECTED once services are known, after which findCharacteristic can resolve
         * the custom service; a failed discovery drops the link.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            logInfo("onServicesDiscovered status: " + status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
                return;
            }
            connectionState = BluetoothStatus.CONNECTED.getStatus();
            if (listener != null) {
                ((BleAgentImpl.BleListenerImpl) listener).onStatusChange(BluetoothStatus.CONNECTED);
            }
        }

        /**
         * Completes the in-flight request only if it has not timed out and targets this
         * characteristic; a late or mismatched callback is ignored.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            logCharacteristic("onCharacteristicRead: " + status, characteristic);
            if (bleRequest != null && !bleRequest.isTimedOut()) {
                UUID uuid = bleRequest.characteristicUuid;
                // A timed-out request is left for the loop, which fails it with -98.
                if (Objects.equals(uuid, characteristic.getUuid())) {
                    callBackRequest(characteristic.getValue(), status);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            logCharacteristic("onCharacteristicWrite: " + status, characteristic);
            if (bleRequest != null && !bleRequest.isTimedOut()) {
                UUID uuid = bleRequest.characteristicUuid;
                if (Objects.equals(uuid, characteristic.getUuid())) {
                    callBackRequest(characteristic.getValue(), status);
                }
            }
        }

        /**
         * Routes notifications: battery level goes to the listener, custom-characteristic replies
         * go to the request waiting on their id, and unmatched replies go to the listener as
         * client data. Synchronized on this callback object, so notifications are handled one at a
         * time.
         */
        @Override
        public synchronized void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            logInfo("onCharacteristicChanged:---------------");
            logCharacteristic("onCharacteristicChanged-Thread:" + Thread.currentThread().getName(), characteristic);
            // Any notification counts as proof the link works, so the run of failed writes starts
            // again from zero.
            sendFailCount = 0;
            // Battery notifications do not belong to any request and go to the listener through
            // EventTask.
            if (BleUuids.batteryLevelChar.equals(characteristic.getUuid())) { // 不在请求队列
                if (listener != null) {
                    TaskRunner.execute(new EventTask(this, characteristic), "batteryLevelUpdate");
                }
            } else {
                // Only non-empty values on customWriteChar are parsed; anything else, even a value
                // on another characteristic, only logs.
                byte[] response = characteristic.getValue();
                // 分发数据
                if (BleUuids.customWriteChar.equals(characteristic.getUuid()) && response != null && response.length > 0) {
                    // Byte 0 picks the reply kind: 1 is a command reply, 2 goes to the request
                    // holding id 29, 4 to the request holding id 101, others are dropped.
                    int type = (int) TntBleCommUtils.getInstance().readInt(8, response, 0);
                    switch (type) {
                        case 1: {
                            // For kind 1, bytes 1-2 hold a 16-bit id used to look up the waiting
                            // request.
                            int commIdh = (int) TntBleCommUtils.getInstance().readInt(16, response, 1);
                            Logger2.info("BluetoothLeOperation", "cmd type:" + commIdh);
                            // Id 8 has a second 16-bit id at bytes 3-4; the request must hold both
                            // 8 and that id plus 1000, so a second id of 5 matches a request
                            // holding 8 and 1005.
                            if (commIdh == 8) {
                                int commId = (int) TntBleCommUtils.getInstance().readInt(16, response, 3);
                                // The matched request stays in responseLists and gets the reply
                                // through a task with flag 0; with no match the reply goes to the
                                // listener, also with flag 0.
                                BleRequest temp = findRequestByCommand(BleGattManager.this, commId);
                                if (temp != null) {
                                    if (temp.failureCallback != null) {
                                        TaskRunner.execute(new DataCallbackTask(temp.failureCallback, response, 0), commIdh + "-onCallback");
                                    }
                                } else {
                                    if (listener != null) {
                                        TaskRunner.execute(new ClientDataTask(this, response, 0), "bleNotify");
                                    }
                                }
                                return;
                            }
                            // For other ids the newest request holding that id gets the reply;
                            // older duplicates are pruned by the lookup.
                            BleRequest temp = findPendingRequest(commIdh);
                            if (temp != null) {
                                // Replies to ids 11, 19, 26, 28, 35, 50, 52 and 61 leave their
                                // request registered so more notifications can reach it; every
                                // other id removes it after one reply.
                                if (commIdh != 11
                                        && commIdh != 19
                                        && commIdh != 26
                                        && commIdh != 28
                                        && commIdh != 35
                                        && commIdh != 50
                                        && commIdh != 52
                                        && commIdh != 61
                                ) {
                                    // Locks the manager, not this callback, because that is the
                                    // lock sendData, removeRequest and the lookups use for
                                    // responseLists.
                                    synchronized (BleGattManager.this) {
                                        responseLists.remove(temp);
                                    }
                                }
                                if (temp.failureCallback != null) {
                                    Logger2.info("BluetoothLeOperation", "onCallback: " + commIdh);
                                    // For the listed ids, 20 included, the callback runs on this
                                    // Bluetooth thread, keeping the order in which notifications
                                    // arrive; others run through TaskRunner with flag 1.
                                    if (commIdh == 11
                                            || commIdh == 26
                                            || commIdh == 28
                                            || commIdh == 35
                                            || commIdh == 50
                                            || commIdh == 52
                                            || commIdh == 61
                                            || commIdh == 19
                                            || commIdh == 20
                                    ) {
                                        temp.failureCallback.onData(response);
                                    } else {
                                        TaskRunner.execute(new DataCallbackTask(temp.failureCallback, response, 1), commIdh + "-onCallback");
                                    }
                                }
                            } else {
                                // No waiting request: the reply goes to the listener as client
                                // data with flag 1.
                                if (listener != null) {
                                    TaskRunner.execute(new ClientDataTask(this, response, 1), "bleNotify");
                                }
                            }
                            break;
                        }
                        // The request holding id 29 gets every reply of kind 2 and is not removed,
                        // so it stays registered until removed or closed.
                        case 2: { // 文件同步
                            BleRequest temp = findPendingRequest(29);
                            if (temp != null) {
                                if (temp.failureCallback != null) {
                                    temp.failureCallback.onData(response);
                                }
                            } else {
                                logError("File Sync Callback is Null");
                            }
                            break;
                        }
                        // Kind 4 goes to the request holding id 101 the same way and likewise
                        // stays registered.
                        case 4: { // rate test
                            BleRequest temp = findPendingRequest(101);
                            if (temp != null) {
                                if (temp.failureCallback != null) {
                                    temp.failureCallback.onData(response);
                                }
                            } else {
                                logError("Ble Rate Test Callback is Null");
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    Logger2.info("BluetoothLeOperation", "characteristic value == null");
                }
            }
        }

        /**
         * Descriptor callbacks match the in-flight request against the descriptor's parent
         * characteristic, as checkRequest stores the characteristic UUID.
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            logDescriptor("onDescriptorRead: " + status, descriptor);
            if (bleRequest != null && !bleRequest.isTimedOut()) {
                UUID uuid = bleRequest.characteristicUuid;
                if (Objects.equals(uuid, descriptor.getCharacteristic().getUuid())) {
                    callBackRequest(descriptor.getValue(), status);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            logDescriptor("onDescriptorWrite: " + status, descriptor);
            if (bleRequest != null && !bleRequest.isTimedOut()) {
                UUID uuid = bleRequest.characteristicUuid;
                if (Objects.equals(uuid, descriptor.getCharacteristic().getUuid())) {
                    callBackRequest(descriptor.getValue(), status);
                }
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            logInfo("onReliableWriteCompleted: " + status);
        }

        /**
         * RSSI readings go to the agent on a TaskRunner thread whatever the status, tagged 1 in
         * BleValueTask.
         */
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            logInfo("onReadRemoteRssi: " + rssi + " status: " + status);
            if (listener != null) {
                BleAgentImpl.BleListenerImpl agentListener = (BleAgentImpl.BleListenerImpl) listener;
                if (agentListener.getAgent().listener != null) {
                    TaskRunner.execute(new BleValueTask(agentListener, rssi, 1), "rssiChange");
                }
            }
        }
    }

    /**
     * Runs one request on the manager's lock: it sets bleRequest, finds the GATT target and starts
     * the operation. Returns true once an operation was tried, even if Android refused it; false
     * when the link is down, the request is null, or the target is missing.
     */
    public static boolean checkRequest(BleGattManager manager, BleRequest request) {
        synchronized (manager) {
            if (!manager.isConnected() || request == null) {
                return false;
            }
            // Stored before the GATT call so a fast callback on another thread can already match
            // this request.
            manager.bleRequest = request;
            Logger2.info("BluetoothLeOperation", HexUtils.toHexString(manager.bleRequest.data) + "-checkRequest-" + Arrays.toString(manager.bleRequest.intValues));
            switch (request.type) {
                case DescriptorRead: {
                    BluetoothGattDescriptor desc = null;
                    BluetoothGattCharacteristic ch = manager.findCharacteristic(request.serviceUuid, request.characteristicUuid);
                    if (ch != null) {
                        desc = ch.getDescriptor(BleUuids.clientConfigDescriptor);
                    }
                    // When the target is missing, each of the request's ids only prunes older
                    // duplicates in responseLists; bleRequest stays set, so the loop fails it with
                    // -98 after its timeout.
                    if (desc == null) {
                        for (int i : request.intValues) {
                            manager.findPendingRequest(i);
                        }
                        break;
                    }
                    manager.logDescriptor("DescriptorRead", desc);
                    // A refused start fails the request at once with -99, which counts toward the
                    // disconnect limit and clears bleRequest.
                    if (!manager.bluetoothGatt.readDescriptor(desc)) {
                        manager.callBackRequest(null, -99);
                    }
                    return true;
                }
                case CharacteristicRead: {
                    BluetoothGattCharacteristic ch = manager.findCharacteristic(request.serviceUuid, request.characteristicUuid);
                    if (ch == null) {
                        for (int i : request.intValues) {
                            manager.findPendingRequest(i);
                        }
                        break;
                    }
                    manager.logCharacteristic("CharacteristicRead", ch);
                    if (!manager.bluetoothGatt.readCharacteristic(ch)) {
                        manager.callBackRequest(null, -99);
                    }
                    return true;
                }
                case DescriptorWrite: {
                    BluetoothGattDescriptor desc = null;
                    // With withResponse the descriptor gets the enable-notification or
                    // enable-indication value from getNotifyDescriptor; otherwise the request's
                    // own bytes are written.
                    if (request.withResponse) {
                        desc = manager.getNotifyDescriptor(request.serviceUuid, request.characteristicUuid, request.withResponse);
                    } else {
                        BluetoothGattCharacteristic ch = manager.findCharacteristic(request.serviceUuid, request.characteristicUuid);
                        if (ch != null) {
                            desc = ch.getDescriptor(BleUuids.clientConfigDescriptor);
                        }
                    }
                    if (desc == null) {
                        if (request.intValues != null) {
                            for (int i : request.intValues) {
                                manager.findPendingRequest(i);
                            }
                        }
                        break;
                    }

                    if (!request.withResponse) {
                        desc.setValue(request.data);
                    }
                    manager.logDescriptor("DescriptorWrite", desc);
                    if (!manager.bluetoothGatt.writeDescriptor(desc)) {
                        manager.callBackRequest(null, -99);
                    }
                    return true;
                }
                case CharacteristicWrite: {
                    BluetoothGattCharacteristic ch = manager.findCharacteristic(request.serviceUuid, request.characteristicUuid);
                    if (ch == null) {
                        for (int i : request.intValues) {
                            manager.findPendingRequest(i);
                        }
                        break;
                    }
                    ch.setValue(request.data);
                    manager.logCharacteristic("CharacteristicWrite", ch);
                    if (!manager.bluetoothGatt.writeCharacteristic(ch)) {
                        manager.callBackRequest(null, -99);
                    }
                    return true;
                }
                // Unknown operation types are dropped at once by clearing bleRequest, so the loop
                // takes the next one.
                default: {
                    manager.bleRequest = null;
                    break;
                }
            }
            return false;
        }
    }

    /**
     * Returns null when there is no link, the service is absent (as before discovery) or the
     * characteristic is absent; callers treat every null the same.
     */
    public final BluetoothGattCharacteristic findCharacteristic(UUID service, UUID character) {
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattService btService = bluetoothGatt.getService(service);
        if (btService == null) {
            return null;
        }
        return btService.getCharacteristic(character);
    }

    /**
     * Finds the configuration descriptor of a characteristic and sets its value: indication if the
     * characteristic supports it, else notification, or disable when enable is false. Only sets
     * the value; the write happens in checkRequest.
     */
    public final BluetoothGattDescriptor getNotifyDescriptor(UUID service, UUID character, boolean enable) {
        BluetoothGattDescriptor desc;
        BluetoothGattCharacteristic ch = findCharacteristic(service, character);
        if (ch == null) {
            return null;
        }
        desc = ch.getDescriptor(BleUuids.clientConfigDescriptor);
        if (desc == null) {
            return null;
        }
        int properties = ch.getProperties();
        // Indication is chosen whenever the characteristic has the indicate property, even if it
        // supports notify too.
        boolean isIndication = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0;
        if (enable) {
            desc.setValue(isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            desc.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        return desc;
    }

    /**
     * Opens a new GATT link to the address with autoConnect false; ignored for an empty address or
     * when a link is already ready. Any old handle is closed first so only one stays open.
     */
    public void connect(String btAddress) {
        if (TextUtils.isEmpty(btAddress)) {
            logError("not connect mac isEmpty");
            return;
        }
        if (isConnected()) {
            logError("wifiConnected,not connect:" + btAddress);
            return;
        }
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bluetoothGatt = null;
        }
        if (gattCallback != null) {
            gattCallback = null;
        }
        BluetoothDevice conBtDevice = bluetoothAdapter.getRemoteDevice(btAddress);
        logInfo("start connect" + " conBtDevice name:" + conBtDevice.getName() + " mac:" + conBtDevice.getAddress());
        gattCallback = new GattCallback();
        // A new GattCallback goes with each attempt; callbacks still due on the closed handle go
        // to the old callback object.
        bluetoothGatt = conBtDevice.connectGatt(context, false, gattCallback);
        if (bluetoothGatt != null) {
            // The listener hears CONNECTING only on the change into that state, so the 133 retry
            // path, which sets it first, stays silent.
            if (connectionState != BluetoothStatus.CONNECTING.getStatus()) {
                connectionState = BluetoothStatus.CONNECTING.getStatus();
                if (listener != null) {
                    ((BleAgentImpl.BleListenerImpl) listener).onStatusChange(BluetoothStatus.CONNECTING);
                }
            }
        }
    }

    /**
     * Finds the reply target for id-8 notifications: the newest request holding both 8 and commId
     * + 1000. Older matches are removed; the returned one stays.
     */
    public static BleRequest findRequestByCommand(BleGattManager manager, int commId) {
        BleRequest temp = null;
        synchronized (manager) {
            if (manager.responseLists.size() > 0) {
                // Walking from the end finds the newest request first, and removing by index while
                // counting down keeps the remaining indexes valid.
                for (int i = manager.responseLists.size() - 1; i >= 0; i--) {
                    int[] values = manager.responseLists.get(i).intValues;
                    if (manager.containsInt(values, 8) && manager.containsInt(values, commId + 1000)) {
                        if (temp == null) {
                            temp = manager.responseLists.get(i);
                        } else {
                            manager.responseLists.remove(i);
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Returns the newest request whose ids contain id, removes older requests with that id, and
     * leaves the returned one in place; null when none matches.
     */
    public final synchronized BleRequest findPendingRequest(int id) {
        BleRequest temp = null;
        if (responseLists.size() > 0) {
            for (int i = responseLists.size() - 1; i >= 0; i--) {
                int[] values = responseLists.get(i).intValues;
                if (containsInt(values, id)) {
                    if (temp == null) {
                        temp = responseLists.get(i);
                    } else {
                        responseLists.remove(i);
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Linear search; a null array throws NullPointerException, so each request in responseLists
     * needs non-null intValues.
     */
    public final boolean containsInt(int[] array, int id) {
        for (int item : array) {
            if (item == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a write of value to customNotifyChar and also registers the request in responseLists
     * so notification replies can find it by the ids in processID. Returns true once both lists
     * accepted it.
     */
    public synchronized boolean sendData(
            int[] processID,
            byte[] value,
            PacketListener packetListener,
            final DataCallback responseCallback) {
        // Hex-encodes the payload for the log: each byte gives two digits, high nibble first, so
        // 0x3A logs as 3A.
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            int v = value[i] & 0xff;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0x0f];
        }
        Logger2.debug("BluetoothLeOperation", "sendData:" + new String(hexChars));
        BleRequest request = new BleRequest(BleRequest.OperationType.CharacteristicWrite,
                processID, BleUuids.customService, BleUuids.customNotifyChar, value, packetListener, responseCallback);
        // startTime is the base from which isTimedOut later measures, for both the in-flight
        // timeout and callback matching.
        request.startTime = System.currentTimeMillis();
        // The queue is a default LinkedBlockingQueue, which has no practical bound, so add
        // succeeds and the request is then registered.
        boolean result = queues.add(request);
        if (result) {
            result = responseLists.add(request);
        }
        return result;
    }

    /**
     * Queues a descriptor write that turns on notifications for customWriteChar and turns them on
     * locally at once. The request is queued first, so it stays queued even when this returns
     * false for a missing descriptor or a refused local switch.
     */
    public boolean enableNotification(PacketListener packetListener) {
        boolean result = false;
        BleRequest request = new BleRequest(BleRequest.OperationType.DescriptorWrite, BleUuids.customService,
                BleUuids.customWriteChar, true, packetListener, null);
        request.startTime = System.currentTimeMillis();
        result = queues.add(request);
        // getNotifyDescriptor sets the enable value on the descriptor now; checkRequest later
        // calls it again for the same value before writing.
        BluetoothGattDescriptor desc = getNotifyDescriptor(request.serviceUuid, request.characteristicUuid, true);
        if (desc == null) {
            return false;
        }
        // Local notification delivery is enabled here, separate from the descriptor write that
        // tells the device.
        if (!bluetoothGatt.setCharacteristicNotification(desc.getCharacteristic(), true)) {
            return false;
        }
        return result;
    }

    /**
     * Drops every registered request whose ids contain requestId, unlike findPendingRequest, which
     * keeps the newest.
     */
    public synchronized void removeRequest(int requestId) {
        if (responseLists.size() > 0) {
            for (int i = responseLists.size() - 1; i >= 0; i--) {
                int[] values = responseLists.get(i).intValues;
                if (containsInt(values, requestId)) {
                    responseLists.remove(i);
                    Logger2.info("BluetoothLeOperation", "removeResponseBean:" + Arrays.toString(values));
                }
            }
        }
    }

    /**
     * Completes the in-flight request: counts failures, reports data and status to its
     * successCallback, and clears bleRequest so the loop can take the next. Does nothing when no
     * request is in flight.
     */
    public final void callBackRequest(final byte[] data, int status) {
        if (bleRequest == null) {
            return;
        }
        PacketListener packetListener = bleRequest.successCallback;
        Logger2.info("BluetoothLeOperation", HexUtils.toHexString(bleRequest.data) + "-callBackRequest:" + Arrays.toString(bleRequest.intValues) + " status:" + status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            sendFailCount++;
            Logger2.info("BluetoothLeOperation", "sendFailCount:" + sendFailCount);
            // Sixth failure in a row: all queued and registered requests are dropped and the link
            // is dropped with a direct gatt disconnect; the agent gets BleCallbackTask.
            if (sendFailCount > maxFailCount) {
                queues.clear();
                synchronized (this) {
                    responseLists.clear();
                }
                if (isConnected()) {
                    bluetoothGatt.disconnect();
                    BleStateListener listener = this.listener;
                    if (listener != null) {
                        BleAgentImpl.BleListenerImpl agentListener = (BleAgentImpl.BleListenerImpl) listener;
                        Logger2.warn("BleAgentImpl", "--- sendMoreFailDisconnect ---");
                        if (agentListener.getAgent().listener != null) {
                            TaskRunner.execute(new BleCallbackTask(agentListener, 0), "sendMoreFailDisconnect");
                        }
                    }
                }
            }
        } else {
            sendFailCount = 0;
        }
        // The packet listener is called even when the failure limit just dropped the link, with
        // null data on timeouts and refused starts.
        if (packetListener != null) {
            packetListener.onPacket(data, status);
        }//数据回调
        // Cleared last, so the loop does not start the next request before the listener has run.
        bleRequest = null;
    }

    /**
     * Asks the stack to disconnect; the clean-up happens later in onConnectionStateChange. Does
     * nothing without a ready link or while already disconnecting.
     */
    public void disconnect() {
        if (!isConnected()) {
            return;
        }
        BluetoothStatus curStatus = BluetoothStatus.findStatus(connectionState);
        if (curStatus != BluetoothStatus.DISCONNECTING) {
            // On the quiet path the state is not changed to DISCONNECTING and the listener is not
            // told.
            if (!isFailNeedDisconnect) {
                connectionState = BluetoothStatus.DISCONNECTING.getStatus();
                if (listener != null) {
                    ((BleAgentImpl.BleListenerImpl) listener).onStatusChange(BluetoothStatus.DISCONNECTING);
                }
            }
            logInfo("start disconnect");
            bluetoothGatt.disconnect();
        }
    }

    /**
     * True from the CONNECTED event until close(), before MTU and service discovery finish, so
     * requests can be sent before CONNECTED is reported.
     */
    public boolean isConnected() {
        return bluetoothGatt != null && isConnectReady;
    }

    /**
     * Ends the link and resets every piece of link state, including the request lists and retry
     * counter, returning the manager to NONE; any later link needs connect() again.
     */
    public void close() {
        // Runs first, while bluetoothGatt is still set, so a ready link gets a disconnect request
        // before the handle is closed.
        disconnect();
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        if (executorService != null) {
            // Shutting down the executor ends the loops runnable on its next pass.
            executorService.shutdown();
        }
        sendFailCount = 0;
        // Resetting reConnectCount gives the next link a fresh allowance of five 133 retries.
        reConnectCount = 0;
        executorService = null;
        isConnectReady = false;
        bluetoothGatt = null;
        gattCallback = null;
        isServiceDiscover = false;
        queues.clear();
        synchronized (this) {
            responseLists.clear();
        }
        bleRequest = null;
        connectionState = BluetoothStatus.NONE.getStatus();
    }

    public final void logError(String msg) {
        Logger2.warn("BluetoothLeOperation", msg);
    }

    public final void logInfo(String msg) {
        Logger2.info("BluetoothLeOperation", msg);
    }

    /**
     * Descriptor and characteristic values are logged in hex only when LogFileConfig.enabled is
     * true.
     */
    public final void logDescriptor(String action, BluetoothGattDescriptor descriptor) {
        if (LogFileConfig.enabled) {
            Logger2.debug("BluetoothLeOperation", descriptor.getCharacteristic().getUuid() + "(" + descriptor.getUuid() + ") " + action + " Arrays_value: " + HexUtils.toHexString(descriptor.getValue()));
        }
    }

    public final void logCharacteristic(String action, BluetoothGattCharacteristic characteristic) {
        if (LogFileConfig.enabled) {
            Logger2.debug("BluetoothLeOperation", characteristic.getUuid() + " " + action + " Arrays_value: " + HexUtils.toHexString(characteristic.getValue()));
        }
    }
}
