/*
 * Listener contract for the Wi-Fi link to the recorder: hotspot scan, join and failure, status
 * transitions, socket client connect and disconnect, and the recorder's messages and battery
 * reports.
 */
package app.wifi.connect;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.entity.WifiStatus;

import app.messages.DeviceMessage;

/**
 * Events of the Wi-Fi agent: joining the recorder's hotspot and the recorder's socket client.
 */
public interface WifiConnectCallback {

    void wifiScanFinish();

    void wifiDisconnected();

    /**
     * Both statuses are passed, so a listener can react to the transition itself.
     */
    void wifiStatusChange(WifiStatus oldStatus, WifiStatus newStatus);

    void clientConnected();

    void wifiConnectFail(Constants.ConnectWifiFailed reason);

    void clientDisconnect();

    void clientTips(DeviceMessage instruction);

    void wifiConnected();

    void batteryLevelUpdate(boolean charging, int status, int battery);

    void deviceSwitchBtMode(DeviceMessage instruction);
}
