/*
 * Subclasses supply a code and a body, and toBytes wraps them in the same header that
 * ResponsePacket parses.
 */
package packet;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

/**
 * A frame the phone sends to the recorder's socket: a 4-byte length of the whole frame, the 16-bit
 * code, then the body (the layout of ResponsePacket).
 */
public abstract class RequestPacket {

    protected abstract int getCode();

    protected abstract byte[] body();

    public byte[] toBytes() {
        byte[] body = body();
        // Sized from BODY so the body always starts at offset 6.
        byte[] frame = new byte[ResponsePacket.BODY + body.length];
        TntBleCommUtils utils = TntBleCommUtils.getInstance();
        // The length counts the header too, so an 8-byte body gives a 14-byte frame.
        utils.packInt(32, frame, 0, frame.length);
        utils.packShort(frame, 4, getCode());
        System.arraycopy(body, 0, frame, ResponsePacket.BODY, body.length);
        return frame;
    }
}
