package pen.ble;

import com.torsatec.penblesdk.entity.BleDevice;

/**
 * The Wi-Fi agent of the SDK (app.wifi.WifiAgentImpl): joins the hotspot a recorder opens for a
 * fast transfer and serves the socket the recorder connects to.
 */
public interface WifiAgentCallback {

    /** Joins the hotspot of device; uuid is the bind token the recorder checks. */
    void connectWifi(BleDevice device, String uuid, int timeoutMs);

    /** Leaves the hotspot and closes the socket server. */
    void disconnectWifi();
}
