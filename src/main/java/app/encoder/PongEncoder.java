/*
 * Supplies RequestPacket's two hooks, code 3 and an empty body, and exposes the framed bytes
 * through encode.
 */
package app.encoder;

import packet.RequestPacket;

/**
 * The phone's answer to the recorder's heartbeat (code 3) on the Wi-Fi socket: a frame with code 3
 * and no body. The vendor's frame is not known; this layout is ours (RequestPacket framing).
 */
public class PongEncoder extends RequestPacket {

    @Override
    protected int getCode() {
        return 3;
    }

    @Override
    protected byte[] body() {
        return new byte[0];
    }

    public byte[] encode() {
        return toBytes();
    }
}
