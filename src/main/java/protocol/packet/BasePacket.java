/*
 * Base for command packets: subclasses supply getType and getCommand, and packHeader turns them
 * into the leading bytes that the buildPacket methods put before their bodies. The byte[]
 * constructor is the parsing side. It checks the incoming command field against getMagic, which a
 * parsing subclass has to override because the default throws.
 */
package protocol.packet;

import com.torsatec.penblesdk.utils.TntBleCommUtils;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public abstract class BasePacket<T> {

    public String logTag;

    public BasePacket() {
        logTag = getClass().getSimpleName();
    }

    public BasePacket(byte[] data) throws Exception {
        logTag = getClass().getSimpleName();

        // Reads the 16-bit field at offset 1, the same place packHeader writes the command after
        // the type byte.
        int magic = (int) TntBleCommUtils.getInstance().readInt(16, data, 1);
        if (magic != getMagic()) {
            throw new Exception(logTag + " Mismatch");
        }
    }

    public BasePacket(String logTag) {
        this.logTag = logTag;
    }

    /** A reply parsed from the recorder is a command packet (type 1) carrying its magic. */
    public int getType() {
        return 1;
    }

    public int getCommand() {
        return getMagic();
    }

    public int getMagic() {
        throw new UnsupportedOperationException();
    }

    public void writeValue(T var1, float var2) {
        throw new UnsupportedOperationException();
    }

    public float readValue(T var1) {
        throw new UnsupportedOperationException();
    }

    public byte[] packHeader() {
        byte[] header = new byte[0];
        try {
            // A type other than 1, 2 or 3 leaves header empty, and the buildPacket methods treat
            // that as a signal to return it without a body.
            switch (getType()) {
                case 1: {
                    // type byte followed by a 16-bit command
                    header = new byte[3];
                    int off = 0;
                    off = TntBleCommUtils.getInstance().packByte(header, off, getType());
                    TntBleCommUtils.getInstance().packShort(header, off, getCommand());
                    break;
                }
                case 2: {
                    // type byte followed by a 32-bit value of -1
                    header = new byte[5];
                    int off = 0;
                    off = TntBleCommUtils.getInstance().packByte(header, off, getType());
                    TntBleCommUtils.getInstance().packInt(32, header, off, -1L);
                    break;
                }
                case 3: {
                    header = new byte[5];
                    int off = 0;
                    off = TntBleCommUtils.getInstance().packByte(header, off, getType());
                    TntBleCommUtils.getInstance().packInt(32, header, off, -1L);
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.logException(logTag + "- packHead : ", e);
        }
        return header;
    }

}
