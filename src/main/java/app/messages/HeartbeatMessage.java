/*
 * Parses the recorder's heartbeat body into a pending flag and two 32-bit transfer positions, read
 * back to back after the header.
 */
package app.messages;

import packet.ResponsePacket;

/**
 * The recorder's heartbeat (code 3): whether a file is pending, and the transfer positions.
 */
public class HeartbeatMessage extends ResponsePacket {
    public final boolean pending;
    public final int lastPosition;
    public final int fileOffset;

    public HeartbeatMessage(byte[] data) throws Exception {
        super(data);
        // Only a byte equal exactly to 1 counts as pending. The three reads use offsets BODY, BODY
        // + 1 and BODY + 5, so the body spans nine bytes (1 + 4 + 4).
        this.pending = read(8, data, BODY) == 1;
        this.lastPosition = (int) read(32, data, BODY + 1);
        this.fileOffset = (int) read(32, data, BODY + 5);
    }

    @Override
    public String toString() {
        return "HeartbeatMessage{pending=" + pending + ", lastPosition=" + lastPosition + ", fileOffset=" + fileOffset + "}";
    }
}
