/*
 * Builds the stop-and-report request: an 8-byte body holding the session id and then the sequence,
 * each 32 bits, which gives a 14-byte frame.
 */
package request;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import packet.RequestPacket;

/**
 * Asks the recorder to stop sending a file and report its state (code 15).
 */
public class FileStatusRequest extends RequestPacket {
    public final long sessionId;
    public final int sequence;

    public FileStatusRequest(long sessionId, int sequence) {
        this.sessionId = sessionId;
        this.sequence = sequence;
    }

    @Override
    protected int getCode() {
        return 15;
    }

    @Override
    protected byte[] body() {
        byte[] body = new byte[8];
        TntBleCommUtils utils = TntBleCommUtils.getInstance();
        // packInt returns the next free offset, 4 here, which places the sequence right after the
        // session id.
        int off = utils.packInt(32, body, 0, sessionId);
        utils.packInt(32, body, off, sequence);
        return body;
    }
}
