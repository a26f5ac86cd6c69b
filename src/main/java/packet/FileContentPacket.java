/*
 * Parses one file piece from a recorder frame and derives the progress figures for the transfer
 * from the piece's offset, its length and the total size.
 */
package packet;

import java.util.Arrays;

/**
 * A piece of a file the recorder sends over the socket (code 13): session, file size, offset of the
 * piece, end flag, packet-loss flag, then the bytes.
 */
public class FileContentPacket extends ResponsePacket {
    public final long sessionId;
    public final long fileSize;
    public final int fileOffset;
    public final int endFlag;
    public final int packetLossFlag;
    public final byte[] data;
    /** Bytes of the file received up to the end of this piece. */
    public final long position;
    public final long bytesReceived;
    public final int percent;
    public final boolean isFinished;

    public FileContentPacket(byte[] data) throws Exception {
        super(data);
        // Body layout: a four-byte session, size and offset, then one-byte end and loss flags, so
        // the file bytes start at frame offset 20.
        this.sessionId = read(32, data, BODY);
        this.fileSize = read(32, data, BODY + 4);
        this.fileOffset = (int) read(32, data, BODY + 8);
        this.endFlag = (int) read(8, data, BODY + 12);
        this.packetLossFlag = (int) read(8, data, BODY + 13);
        // Everything after the 20-byte header is the piece, so a frame of exactly 20 bytes gives
        // an empty piece.
        this.data = Arrays.copyOfRange(data, BODY + 14, data.length);
        this.position = fileOffset + this.data.length;
        this.bytesReceived = position;
        // For example, offset 1000 plus 500 bytes of a 3000-byte file gives position 1500 and 50
        // percent. A zero size gives 0 instead of dividing.
        this.percent = fileSize > 0 ? (int) (position * 100 / fileSize) : 0;
        this.isFinished = endFlag == 1;
    }

    @Override
    public String toString() {
        return "FileContentPacket{sessionId=" + sessionId + ", fileOffset=" + fileOffset + ", length=" + data.length
                + ", fileSize=" + fileSize + ", endFlag=" + endFlag + ", packetLossFlag=" + packetLossFlag + "}";
    }
}
