/*
 * Callback contract a BLE agent uses to pass events to its relay. Every event except the two scan
 * callbacks is keyed by the recorder's sn string, so one listener can serve several devices.
 * Events fall into link state (connect failure, Bluetooth status, MTU, RSSI, battery, charging),
 * scan results, and typed response objects for firmware push, Wi-Fi mode, device state, angles,
 * storage and recording.
 */
package app.agent;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.BleDevice;
import com.torsatec.penblesdk.entity.BluetoothStatus;

import pen.ble.response.AnglesRsp;
import pen.ble.response.AppFotaPushRsp;
import pen.ble.response.GetStateRsp;
import pen.ble.response.RecordStartRsp;
import pen.ble.response.RecordStopRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.WiFiOpRsp;

/**
 * Events of a BLE agent (PenSdk): connection, scan results and what the recorder reports on its own.
 * CyleRix relays them to the app's listeners.
 */
public interface AgentListener {

    void bleConnectFail(String sn, Constants.ConnectBleFailed failed);

    void btStatusChange(String sn, BluetoothStatus status);

    /**
     * The scan callbacks are the only ones without an sn argument.
     */
    void scanBleDeviceReceiver(BleDevice device);

    void scanFail(Constants.ScanFailed failed);

    void mtuChange(String sn, int mtu, boolean readOnly);

    void batteryLevelUpdate(String sn, int level);

    void rssiChange(String sn, int rssi);

    void sendMoreFailDisconnect(String sn);

    void chargingStatusChange(String sn, boolean charging);

    void motorStatus(String sn, int motorStatus);

    void deviceFotaResult(String sn, AppFotaPushRsp fotaRsp);

    void deviceSwitchWifiMode(String sn, WiFiOpRsp wifiRsp);

    void deviceStatusRsp(String sn, GetStateRsp stateRsp);

    void stickAngles(String sn, AnglesRsp anglesRsp);

    void handshakeWaitSure(String sn, long timeStamp);

    void deviceOpStorageRsp(String sn, StorageRsp storageRsp);

    void deviceOpRecordStart(String sn, RecordStartRsp record);

    void deviceOpRecordStop(String sn, RecordStopRsp record);
}
