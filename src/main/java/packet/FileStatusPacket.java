package packet;

/**
 * The recorder's status of a file it is about to send over the socket (code 12): the file's size.
 */
public class FileStatusPacket extends ResponsePacket {
    public final long sessionId;
    public final long size;

    public FileStatusPacket(byte[] data) throws Exception {
        super(data);
        this.sessionId = read(32, data, BODY);
        this.size = read(32, data, BODY + 4);
    }

    @Override
    public String toString() {
        return "FileStatusPacket{sessionId=" + sessionId + ", size=" + size + "}";
    }
}
