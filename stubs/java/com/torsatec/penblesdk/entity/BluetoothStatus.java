package com.torsatec.penblesdk.entity;

/**
 * Stand-in for the recorder vendor's SDK enum com.torsatec.penblesdk.entity.BluetoothStatus (the SDK
 * is not published). One status set covers the GATT link (android.bluetooth.BluetoothProfile
 * STATE_* values) and the adapter power (BluetoothAdapter STATE_* values); NONE is no state yet.
 */
public enum BluetoothStatus {
    NONE(-1),
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    DISCONNECTING(3),
    OFF(10),
    TURNING_ON(11),
    ON(12),
    TURNING_OFF(13);

    private final int status;

    BluetoothStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static BluetoothStatus findStatus(int status) {
        for (BluetoothStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return NONE;
    }
}
