/*
 * Parses a file-sync reply and accepts frames too short to hold its fields.
 */
package packet;

/**
 * The recorder's answer to a file-sync stop (code 15): the session and its status.
 */
public class FileSyncPacket extends ResponsePacket {
    public final long sessionId;
    public final int status;

    public FileSyncPacket(byte[] data) throws Exception {
        super(data);
        // Each field reads 0 when absent, so a bare 6-byte header parses as session 0 with status
        // 0.
        this.sessionId = data.length >= BODY + 4 ? read(32, data, BODY) : 0L;
        this.status = data.length >= BODY + 5 ? (int) read(8, data, BODY + 4) : 0;
    }

    @Override
    public String toString() {
        return "FileSyncPacket{sessionId=" + sessionId + ", status=" + status + "}";
    }
}
