package com.torsatec.penblesdk.entity;

import androidx.annotation.NonNull;

/**
 * Stand-in for the recorder vendor's SDK class com.torsatec.penblesdk.entity.BleDevice (the SDK is
 * not published): a recorder found by the BLE scan, built from its advertisement, completed with the
 * capabilities its handshake reports. The app copies it positionally through the single-letter
 * getters n..w, x, y, z and the fields A, B (RecorderMappers.toRecorderDeviceInfo).
 */
public class BleDevice {
    public String name;
    /** The BLE address; the app calls it mac. */
    public String mac;
    public int rssi;
    public int manufacturerCode;
    public long productId;
    public String typeCode;
    public int typeValue;
    /** The identifier the advertisement carries: the recorder's serial number. */
    public String serialNumber;
    public int statusValue;
    /** The 16-bit value that follows the identifier: the firmware version. */
    public int trailingValue;
    /** BLE protocol version (5 and up reports battery through the newer path). */
    public int bleVersion;
    /** 0: the handshake must be confirmed on the device within a time limit. */
    public int handshakeMode;
    /** Set by the handshake: audio channel count, no noise suppression/AGC, Ogg instead of raw Opus. */
    public int audioChannel = 1;
    public boolean noNsAgc;
    public boolean A;
    /** Voice-activated recording switched on. */
    public boolean B;

    public BleDevice(String name, String address, int rssi, int manufacturerCode, long productId,
                     String typeCode, int typeValue, String identifier, int statusValue, int trailingValue) {
        this.name = name;
        this.mac = address;
        this.rssi = rssi;
        this.manufacturerCode = manufacturerCode;
        this.productId = productId;
        this.typeCode = typeCode;
        this.typeValue = typeValue;
        this.serialNumber = identifier;
        this.statusValue = statusValue;
        this.trailingValue = trailingValue;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return mac;
    }

    /** The model string the SDK licence check sends: type code and type value. */
    public String getModel() {
        return typeCode + typeValue;
    }

    public boolean isOggAudio() {
        return A;
    }

    public boolean isVadEnabled() {
        return B;
    }

    public void setVadEnabled(boolean enabled) {
        B = enabled;
    }

    public String getN() {
        return name;
    }

    public String getO() {
        return mac;
    }

    public int getP() {
        return rssi;
    }

    public int getQ() {
        return manufacturerCode;
    }

    public long getR() {
        return productId;
    }

    public String getS() {
        return typeCode;
    }

    public int getT() {
        return typeValue;
    }

    public String getU() {
        return serialNumber;
    }

    public int getV() {
        return statusValue;
    }

    public int getW() {
        return trailingValue;
    }

    public int getX() {
        return bleVersion;
    }

    public int getY() {
        return audioChannel;
    }

    public boolean getZ() {
        return noNsAgc;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + ", rssi=" + rssi + ", productId=" + productId
                + ", serialNumber=" + serialNumber + ", version=" + trailingValue + ", bleVersion=" + bleVersion
                + ", audioChannel=" + audioChannel + ", noNsAgc=" + noNsAgc + ", oggAudio=" + A + "}";
    }
}
