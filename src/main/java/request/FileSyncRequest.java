/*
 * Builds the send-file request body: session id, sequence and start position as 32-bit fields,
 * then a 16-bit file type.
 */
package request;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import packet.RequestPacket;

/**
 * Asks the recorder to send a file over the socket from startPosition (code 12).
 */
public class FileSyncRequest extends RequestPacket {
    public final long sessionId;
    public final int sequence;
    public final int startPosition;
    public final int fileType;

    public FileSyncRequest(long sessionId, int sequence, int startPosition, int fileType) {
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.startPosition = startPosition;
        this.fileType = fileType;
    }

    @Override
    protected int getCode() {
        return 12;
    }

    @Override
    protected byte[] body() {
        // 4 + 4 + 4 + 2 = 14 bytes, which gives a 20-byte frame.
        byte[] body = new byte[14];
        TntBleCommUtils utils = TntBleCommUtils.getInstance();
        // Each pack call returns the next offset, so the fields land at 0, 4, 8 and 12.
        int off = utils.packInt(32, body, 0, sessionId);
        off = utils.packInt(32, body, off, sequence);
        off = utils.packInt(32, body, off, startPosition);
        utils.packShort(body, off, fileType);
        return body;
    }
}
