/*
 * Checks that a received frame is long enough for its header, reads its code, and gives subclasses
 * a field reader for the body.
 */
package packet;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

/**
 * A binary frame the recorder sends over the Wi-Fi socket: a 4-byte length, the 16-bit code at
 * offset 4, then the body from offset 6.
 */
public class ResponsePacket {
    /**
     * A 4-byte length plus a 2-byte code, so every body starts here.
     */
    public static final int BODY = 6;

    public final int code;

    public ResponsePacket(byte[] data) throws Exception {
        if (data == null || data.length < BODY) {
            throw new Exception(getClass().getSimpleName() + " too short");
        }
        this.code = (int) TntBleCommUtils.getInstance().readInt(16, data, 4);
    }

    protected static long read(int bits, byte[] data, int offset) {
        return TntBleCommUtils.getInstance().readInt(bits, data, offset);
    }
}
