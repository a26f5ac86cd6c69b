/*
 * Bluetooth GATT UUIDs the BLE code addresses, all in the Bluetooth base UUID form; the battery
 * service, battery level and client characteristic configuration descriptor use standard assigned
 * numbers.
 */
package app.ble2;

import java.util.UUID;

public interface BleUuids {
    UUID customService  = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    UUID customWriteChar = UUID.fromString("00002BB0-0000-1000-8000-00805f9b34fb");
    UUID customNotifyChar = UUID.fromString("00002BB1-0000-1000-8000-00805f9b34fb");

    UUID batteryService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID batteryLevelChar = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    UUID clientConfigDescriptor = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
