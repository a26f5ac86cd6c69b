/*
 * Parses a file-status frame: a four-byte session id and a four-byte size at body offsets 0 and 4,
 * then an optional status byte.
 */
package packet;

/**
 * The recorder's status of a file it is about to send over the socket (code 12): the file's size.
 */
public class FileStatusPacket extends ResponsePacket {
    public final long sessionId;
    public final long size;
    /** Result byte after the size, 0 when the file is ready to send (0 also when the frame ends before it). */
    public final int status;

    public FileStatusPacket(byte[] data) throws Exception {
        super(data);
        this.sessionId = read(32, data, BODY);
        this.size = read(32, data, BODY + 4);
        // The frame needs 15 bytes (6 of header plus 9 of body) to hold the status byte at body
        // offset 8.
        this.status = data.length >= BODY + 9 ? (int) read(8, data, BODY + 8) : 0;
    }

    @Override
    public String toString() {
        return "FileStatusPacket{sessionId=" + sessionId + ", size=" + size + "}";
    }
}
