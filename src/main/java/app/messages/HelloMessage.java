/*
 * Parses the recorder's hello: a 32-bit session counter right after the header, then every
 * remaining byte as the hotspot SSID, rendered by HexUtils.
 */
package app.messages;

import java.util.Arrays;

import packet.ResponsePacket;
import torsatec.sdk.core.HexUtils;

/**
 * The recorder's hello (code 2) after it joined the socket: its session counter, then the SSID of
 * the hotspot it opened, given here in hex.
 */
public class HelloMessage extends ResponsePacket {
    public final int sessionId;
    public final String ssid;

    public HelloMessage(byte[] data) throws Exception {
        super(data);
        this.sessionId = (int) read(32, data, BODY);
        // The SSID runs to the end of the packet with no length field, so a packet exactly BODY +
        // 4 long gives an empty range.
        this.ssid = HexUtils.toHexString(Arrays.copyOfRange(data, BODY + 4, data.length));
    }

    @Override
    public String toString() {
        return "HelloMessage{sessionId=" + sessionId + ", ssid=" + ssid + "}";
    }
}
