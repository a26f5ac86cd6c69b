/*
 * Receives one packet as a byte array together with an int offset.
 */
package app.ble2;

public interface PacketListener {
    void onPacket(byte[] pkt, int offset);
}
