/*
 * Parses a recorder notice: ResponsePacket reads the header, the caller supplies the notice type,
 * and the first body byte, when present, becomes the status.
 */
package app.messages;

import packet.ResponsePacket;

/**
 * A notice the recorder sends over the Wi-Fi socket: type 1 tips (code 5), type 2 Wi-Fi closing
 * (code 4), type 0 the reply that switches it back to Bluetooth. The body starts with a status byte.
 */
public class DeviceMessage extends ResponsePacket {
    public final int type;
    public final int status;

    public DeviceMessage(byte[] data, int type) throws Exception {
        super(data);
        this.type = type;
        // A packet that ends at the header yields status 0 instead of reading an index that does
        // not exist.
        this.status = data.length > BODY ? (int) read(8, data, BODY) : 0;
    }

    @Override
    public String toString() {
        return "DeviceMessage{type=" + type + ", code=" + code + ", status=" + status + "}";
    }
}
