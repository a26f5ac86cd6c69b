/*
 * Builds the phone's Wi-Fi configuration request: the password becomes the body, code 1 goes in
 * the header, and RequestPacket's toBytes frames both into the bytes to send.
 */
package app.encoder;

import java.nio.charset.StandardCharsets;

import packet.RequestPacket;

/**
 * The Wi-Fi configuration the phone sends after the recorder's hello (code 2) named the expected
 * hotspot: code 1, the password as UTF-8 bytes; the recorder answers with code 1. The vendor's
 * frame is not known; this layout is ours (RequestPacket framing).
 */
public class WifiConfigEncoder extends RequestPacket {
    public final String password;

    public WifiConfigEncoder(String password) {
        this.password = password;
    }

    @Override
    protected int getCode() {
        return 1;
    }

    @Override
    protected byte[] body() {
        // A null password sends an empty body instead of failing, and no terminator is added to
        // the text.
        return password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] encode() {
        return toBytes();
    }
}
