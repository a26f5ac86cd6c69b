/*
 * Holds the pen connection state for the app as one shared agent and relays device and wifi events
 * to app listeners. The constructor creates a BLE agent as the current device and a wifi agent,
 * wires deviceListener into the first and a ClientListenerHolder into the second, and starts
 * SdkAuth initialisation through TaskRunner. deviceListener updates devices, currentDevice and
 * nextDevice on connection changes, through removeDevice and switchToLastDevice, and then forwards
 * each event to agentListeners. ClientListenerHolder forwards wifi events to clientListeners
 * through runnables. Both listener lists are null-checked and copied before each pass.
 */
package cylerix;

import android.annotation.SuppressLint;
import android.content.Context;


import app.agent.AgentListener;
import app.ble2.BleAgentImpl;
import app.bridge.DispatchRunnable;
import app.messages.DeviceMessage;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;
import app.wifi.WifiAgentImpl;
import torsatec.sdk.core.SdkAuth;
import app.wifi.connect.WifiConnectCallback;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;
import com.torsatec.penblesdk.entity.WifiStatus;

import java.util.ArrayList;
import java.util.List;

import pen.ble.PenSdk;
import pen.ble.WifiAgentCallback;
import pen.ble.response.AnglesRsp;
import pen.ble.response.AppFotaPushRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.WiFiOpRsp;

public class CyleRix
{
    /**
     * Log tag shared with the runnables in this package.
     */
    static final String TAG = "CyleRix";

    @SuppressLint("WrongConstant")
    public static int mode = 1;

    public final Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static CyleRix instance;
    /**
     * Reassigned by removeDevice, switchToLastDevice and btStatusChange; only removeDevice tests
     * it for null before using it.
     */
    public PenSdk currentDevice;
    /**
     * A device waiting to connect. When btStatusChange sees it CONNECTED, it joins devices and, if
     * currentDevice is not paired, becomes currentDevice and this field is cleared.
     */
    public PenSdk nextDevice;

    /**
     * The wifi agent created in the constructor; its callback is the ClientListenerHolder.
     */
    public WifiAgentCallback wifiConnector;

    /**
     * Connected devices in the order their CONNECTED events arrived, and switchToLastDevice takes
     * the last one. Entries are added without a duplicate check, and removeDevice drops every
     * entry with a matching serial number.
     */
    public ArrayList<PenSdk> devices = new ArrayList<>();
    /**
     * Receivers of device events and of wifi or client events. Both stay null until assigned
     * elsewhere, and every dispatch skips a null list.
     */
    public List<AgentListener> agentListeners;
    public List<WifiConnectCallback> clientListeners;
    /**
     * Passed to every BleAgentImpl and WifiAgentImpl built here and to SdkAuth.
     */
    public final String customerId;

    /**
     * Field initializers run before the constructor body, so deviceListener is already set when it
     * is handed to the BLE agent. Both agents get the application context rather than the context
     * passed in, and no device is added to devices here.
     */
    public CyleRix(Context context, String customerId)
    {
        // As a non-static inner class, the holder is bound to this instance through CyleRix.this,
        // which the runnables read back as holder.agent.
        WifiConnectCallback clientConnectListener = new ClientListenerHolder();
        appContext = context.getApplicationContext();
        this.customerId = customerId;
        BleAgentImpl bleAgent = new BleAgentImpl(context.getApplicationContext(), customerId);
        currentDevice = bleAgent;
        bleAgent.listener = deviceListener;

        WifiAgentImpl wifiAgent = new WifiAgentImpl(context.getApplicationContext(), customerId);
        wifiConnector = wifiAgent;
        wifiAgent.callback = clientConnectListener;

        TaskRunner.execute(() -> SdkAuth.getInstance().init(appContext, customerId), "tryCheckCustomer");
    }

    // Drops every device with this serial number and replaces the current device when it is no longer usable
    public static void removeDevice(CyleRix agent, String serialNumber)
    {
        // Walking from the end keeps the indices of unvisited entries stable when one is removed.
        // With devices [A, B, A] and serial A, index 2 is removed, index 1 is kept and index 0 is
        // removed, leaving [B].
        int size = agent.devices.size();
        while (--size >= 0)
        {
            if (agent.devices.get(size).getSerialNumber() == serialNumber)
            {
                // release is called while the entry is still reachable by index, before it leaves
                // the list.
                agent.devices.get(size).release();
                agent.devices.remove(size);
            }
        }
        PenSdk current = agent.currentDevice;
        // A fresh agent replaces currentDevice in four cases: it is missing or destroyed, no
        // connected devices remain, it carries the removed serial number, or its serial number is
        // empty. The fresh agent gets deviceListener but is not added to devices. Afterwards
        // currentDevice is non-null, which switchToLastDevice relies on.
        if (current == null || current.isDestroyed() || agent.devices.isEmpty() || agent.currentDevice.getSerialNumber() == serialNumber || agent.currentDevice.getSerialNumber().isEmpty())
        {
            BleAgentImpl bleAgent = new BleAgentImpl(agent.appContext, agent.customerId);
            agent.currentDevice = bleAgent;
            bleAgent.listener = agent.deviceListener;
        }
    }

    /**
     * Lazily creates the shared instance with double-checked locking. Once it exists, later calls
     * return it and ignore their context and customerId arguments.
     */
    static public CyleRix getInstance(Context context, String customerId)
    {
        if (instance == null)
            synchronized (CyleRix.class)
            {
                if (instance == null)
                    instance = new CyleRix(context, customerId);
            }
        return instance;
    }

    /**
     * Leaves a paired currentDevice alone. Otherwise it makes the most recently connected entry of
     * devices current (with [A, B] that is B), copies its volume into the static mode and requests
     * its state and battery. With an empty list nothing changes, and currentDevice must be
     * non-null.
     */
    public void switchToLastDevice()
    {
        if (currentDevice.isPaired())
        {
            return;
        }
        if (devices.size() > 0)
        {
            currentDevice = devices.get(devices.size() - 1);
            // mode is static, so the last switched-to volume is not tied to any one CyleRix.
            mode = currentDevice.getVolume();
            currentDevice.getVolume();
            currentDevice.getState();
            currentDevice.getBattery(null, null);
        }
    }

    /**
     * Receives callbacks from every BleAgentImpl built here. bleConnectFail and btStatusChange
     * update the device fields first and then forward the event to agentListeners through
     * TaskRunner. Every other callback forwards directly within the call.
     */
    public final AgentListener deviceListener = new AgentListener()
    {
        @Override
        public void bleConnectFail(String sn_ji, Constants.ConnectBleFailed failed)
        {
            Logger2.info(TAG, "bleConnectFail:" + sn_ji);

            // Cleanup runs before the listener task is scheduled, so a listener reading
            // currentDevice sees the replacement.
            removeDevice(CyleRix.this, sn_ji);
            switchToLastDevice();

            if (agentListeners != null)
            {
                // The list is copied inside the task when it runs, not when it is scheduled, and
                // one failing listener stops the loop for the rest.
                TaskRunner.execute(() -> {
                    try {
                        for (AgentListener ad : new ArrayList<>(agentListeners)) {
                            ad.bleConnectFail(sn_ji, failed);
                        }
                    } catch (Exception e) {
                        Logger2.error(TAG, e, "CyleRix-bleConnectFail");
                    }
                }, "CyleRix-bleConnectFail");
            }
        }

        @Override
        public void btStatusChange(String deviceId, BluetoothStatus status)
        {
            Logger2.info(TAG, "btStatusChange:" + deviceId + ", " + status);
            Logger2.info(TAG, "cur sn:" + currentDevice.getSerialNumber());
            // On CONNECTED, a device is recorded only if it is currentDevice or nextDevice. A
            // match on currentDevice wins, and nextDevice is then left waiting.
            if (status == BluetoothStatus.CONNECTED)
            {
                if (currentDevice.getSerialNumber() == deviceId)//==instance
                {
                    devices.add(currentDevice);
                }
                else if (nextDevice != null && nextDevice.getSerialNumber() == deviceId)
                {
                    devices.add(nextDevice);
                    // A paired currentDevice keeps its place; nextDevice still joins devices but
                    // stays in nextDevice.
                    if (!currentDevice.isPaired())
                    {
                        currentDevice = nextDevice;
                        nextDevice = null;
                    }
                }
            }
            else if (status == BluetoothStatus.DISCONNECTED)
            {
                // Same cleanup as a failed connection: drop the device, then fall back to the last
                // connected one.
                removeDevice(CyleRix.this, deviceId);
                switchToLastDevice();
            }
            else if (status == BluetoothStatus.OFF)
            {
                Logger2.warn(TAG, "BluetoothStatus.OFF");
                // With Bluetooth off, every device is dropped from the list, nextDevice is
                // cleared, and a fresh agent with deviceListener becomes current.
                devices.clear();
                nextDevice = null;
                currentDevice = new BleAgentImpl(appContext, customerId);
                currentDevice.setListener(deviceListener);
            }
            // Every status, including ones with no branch above, is forwarded after the state
            // update.
            if (agentListeners != null)
            {
                TaskRunner.execute(() -> {
                    try {
                        for (AgentListener ad : new ArrayList<>(agentListeners)) {
                            ad.btStatusChange(deviceId, status);
                        }
                    } catch (Exception e) {
                        Logger2.error(TAG, e, "CyleRix-btStatusChange");
                    }
                }, "CyleRix-btStatusChange");
            }
        }

        @Override
        public void scanBleDeviceReceiver(BleDevice device)
        {
            // From here on, each callback copies agentListeners and calls the same method on each
            // entry directly, with no TaskRunner hop. One exception ends the pass and is logged
            // together with the event's value.
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.scanBleDeviceReceiver(device);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-scanBaleDeviceReceiver-" + device);
                }
            }
        }

        @Override
        public void scanFail(Constants.ScanFailed failed)
        {
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.scanFail(failed);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-scanFail-" + failed);
                }
            }
        }

        @Override
        public void mtuChange(String sn_ji, int mtu, boolean readOnly)
        {
            // mtu and readOnly are passed through untouched; mtu shows up only in the failure log.
            Logger2.info(TAG, "mtuChange:" + sn_ji);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.mtuChange(sn_ji, mtu, readOnly);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-mtuChange-" + mtu);
                }
            }
        }

        // Device-side battery level, separate from the charging flag and two integers that wifi
        // clients get through ClientListenerHolder.batteryLevelUpdate.
        @Override
        public void batteryLevelUpdate(String sn_ji, int level)
        {
            Logger2.info(TAG, "batteryLevelUpdate:" + sn_ji);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.batteryLevelUpdate(sn_ji, level);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-batteryLevelUpdate-" + level);
                }
            }
        }

        @Override
        public void rssiChange(String deviceId, int rssi)
        {
            // Scan results, scan failures and RSSI changes are forwarded without an info log,
            // unlike the other callbacks.
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.rssiChange(deviceId, rssi);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-rssiChange-" + rssi);
                }
            }
        }

        @Override
        public void sendMoreFailDisconnect(String sn_ji)
        {
            Logger2.info(TAG, "sendMoreFailDisconnect:" + sn_ji);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> l = new ArrayList<>(agentListeners);
                    for (AgentListener ad : l)
                    {
                        ad.sendMoreFailDisconnect(sn_ji);
                    }
                    l.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-sendMoreFailDisconnect");
                }
            }
        }

        @Override
        public void chargingStatusChange(String deviceId, boolean charging)
        {
            Logger2.info(TAG, "chargingStatusChange:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.chargingStatusChange(deviceId, charging);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-chargingStatusChange-" + charging);
                }
            }
        }

        @Override
        public void motorStatus(String deviceId, int motorStatus)
        {
            Logger2.info(TAG, "motorStatus:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.motorStatus(deviceId, motorStatus);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-motorStatus-" + motorStatus);
                }
            }
        }

        // Device results pass through unchanged with their response objects, following the same
        // copy-and-call pattern down to deviceOpRecordStop.
        @Override
        public void deviceFotaResult(String deviceId, AppFotaPushRsp fotaRsp)
        {
            Logger2.info(TAG, "deviceFotaResult:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.deviceFotaResult(deviceId, fotaRsp);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-deviceFotaResult-" + fotaRsp);
                }
            }
        }

        @Override
        public void deviceSwitchWifiMode(String deviceId, WiFiOpRsp wifiRsp)
        {
            Logger2.info(TAG, "deviceSwitchWifiMode:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.deviceSwitchWifiMode(deviceId, wifiRsp);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-deviceSwitchWifiMode-" + wifiRsp);
                }
            }
        }

        @Override
        public void deviceStatusRsp(String deviceId, GetStateRsp stateRsp)
        {
            Logger2.info(TAG, "deviceStatusRsp:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.deviceStatusRsp(deviceId, stateRsp);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-deviceStatusRsp-" + stateRsp);
                }
            }
        }

        @Override
        public void stickAngles(String sn_ji, AnglesRsp anglesRsp)
        {
            Logger2.info(TAG, "angles:" + sn_ji);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.stickAngles(sn_ji, anglesRsp);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-stickAngles-" + anglesRsp);
                }
            }
        }

        @Override
        public void handshakeWaitSure(String deviceId, long timeStamp)
        {
            Logger2.info(TAG, "handshakeWaitSure:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.handshakeWaitSure(deviceId, timeStamp);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-handshakeWaitSure-" + timeStamp);
                }
            }
        }

        @Override
        public void deviceOpStorageRsp(String deviceId, StorageRsp storageRsp)
        {
            Logger2.info(TAG, "deviceOpStorageRsp:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.deviceOpStorageRsp(deviceId, storageRsp);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-deviceOpStorageRsp-" + storageRsp);
                }
            }
        }

        @Override
        public void deviceOpRecordStart(String deviceId, RecordStartRsp record)
        {
            Logger2.info(TAG, "deviceOpRecordStart:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.deviceOpRecordStart(deviceId, record);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-deviceOpRecordStart-" + record);
                }
            }
        }

        @Override
        public void deviceOpRecordStop(String deviceId, RecordStopRsp record)
        {
            Logger2.info(TAG, "deviceOpRecordStop:" + deviceId);
            if (agentListeners != null)
            {
                try
                {
                    ArrayList<AgentListener> adapters = new ArrayList<>(agentListeners);
                    for (AgentListener ad : adapters)
                    {
                        ad.deviceOpRecordStop(deviceId, record);
                    }
                    adapters.clear();
                }
                catch (Exception e)
                {
                    Logger2.error(TAG, e, "CyleRix-deviceOpRecordStop-" + record);
                }
            }
        }
    };

    /**
     * Wifi-side callback installed on WifiAgentImpl. Each method does nothing while
     * clientListeners is null. Otherwise it wraps the event in a runnable handed to TaskRunner,
     * which reads the list again through agent when it runs. Simple events use ClientEventRunnable
     * type codes, battery uses BatteryLevelRunnable, status changes use a lambda, and failures,
     * tips and Bluetooth mode switches use DispatchRunnable.
     */
    public final class ClientListenerHolder implements WifiConnectCallback
    {
        // owning agent, read by the dispatch runnables
        public final CyleRix agent = CyleRix.this;

        @Override
        public void wifiScanFinish()
        {
            if (clientListeners != null)
            {
                TaskRunner.execute(new ClientEventRunnable(this, ClientEventRunnable.WIFI_SCAN_FINISH), "CyleRix-wifiScanFinish");
            }
        }

        @Override
        public void wifiDisconnected()
        {
            if (clientListeners != null)
            {
                TaskRunner.execute(new ClientEventRunnable(this, ClientEventRunnable.WIFI_DISCONNECT), "CyleRix-wifiDisconnected");
            }
        }

        @Override
        public void wifiStatusChange(WifiStatus oldStatus, WifiStatus newStatus)
        {
            if (clientListeners != null)
            {
                // Unlike the other events, this one is dispatched by a lambda that captures both
                // statuses.
                TaskRunner.execute(() -> {
                    try {
                        for (WifiConnectCallback ad : new ArrayList<>(clientListeners)) {
                            ad.wifiStatusChange(oldStatus, newStatus);
                        }
                    } catch (Exception e) {
                        Logger2.error(TAG, e, "CyleRix-wifiStatusChange");
                    }
                }, "CyleRix-wifiStatusChange");
            }
        }

        @Override
        public void clientConnected()
        {
            if (clientListeners != null)
            {
                // Type code 4, which ClientEventRunnable reaches through its default branch.
                TaskRunner.execute(new ClientEventRunnable(this, ClientEventRunnable.CLIENT_CONNECTED), "CyleRix-clientConnected");
            }
        }

        @Override
        public void wifiConnectFail(Constants.ConnectWifiFailed reason)
        {
            if (clientListeners != null)
            {
                TaskRunner.execute(new DispatchRunnable(this, reason), "CyleRix-wifiConnectFail");
            }
        }

        @Override
        public void clientDisconnect()
        {
            if (clientListeners != null)
            {

                TaskRunner.execute(new ClientEventRunnable(this, ClientEventRunnable.CLIENT_DISCONNECT), "CyleRix-clientDisconnect");
            }
        }

        @Override
        public void clientTips(DeviceMessage instruction)
        {
            if (clientListeners != null)
            {
                // clientTips and deviceSwitchBtMode both pass a DeviceMessage to DispatchRunnable,
                // but clientTips uses the three-argument constructor with null as the last
                // argument.
                TaskRunner.execute(new DispatchRunnable(this, instruction, null), "CyleRix-clientTips");
            }
        }

        @Override
        public void wifiConnected()
        {
            if (clientListeners != null)
            {
                TaskRunner.execute(new ClientEventRunnable(this, ClientEventRunnable.WIFI_CONNECTED), "CyleRix-wifiConnected");
            }
        }

        @Override
        public void batteryLevelUpdate(boolean charging, int status, int battery)
        {
            if (clientListeners != null)
            {
                // status and battery become the runnable's level and extra fields, so listeners
                // receive them in the same order.
                TaskRunner.execute(new BatteryLevelRunnable(this, charging, status, battery), "CyleRix-batteryLevelUpdate");
            }
        }

        @Override
        public void deviceSwitchBtMode(DeviceMessage instruction)
        {
            if (clientListeners != null)
            {
                TaskRunner.execute(new DispatchRunnable(this, instruction), "CyleRix-deviceSwitchBtMode");
            }
        }

    }
}
