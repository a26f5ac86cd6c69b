package com.torsatec.penblesdk.entity;

/**
 * Stand-in for the recorder vendor's SDK enum com.torsatec.penblesdk.entity.WifiStatus (the SDK is
 * not published): the phone's Wi-Fi power, from android.net.wifi.WifiManager WIFI_STATE_* values.
 */
public enum WifiStatus {
    TURNING_OFF(0),
    OFF(1),
    TURNING_ON(2),
    ON(3),
    NONE(4);

    private final int status;

    WifiStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static WifiStatus findStatus(int status) {
        for (WifiStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return NONE;
    }
}
