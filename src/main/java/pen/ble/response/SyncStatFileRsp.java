/*
 * Parses one chunk of a statistics file. A zero date marks a packet that carries only a reason
 * byte. Otherwise the packet holds the chunk count, the chunk index, a length byte and that many
 * data bytes, which are copied out. Read failures are logged rather than thrown.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import protocol.packet.BasePacket;

public class SyncStatFileRsp extends BasePacket {
    public int date;
    /**
     * Inside the constructor, the name data means the parameter; this.data is this field, which
     * receives the copied chunk.
     */
    public byte[] data;
    public int dataLength;
    public int index;
    public int reason;
    public int total;

    public SyncStatFileRsp(byte[] data) throws Exception {
        super(data);
        // date starts at 0 and reason at -1. Only a zero date sets reason, so it stays -1 on every
        // data packet.
        this.date = 0;
        this.reason = -1;
        // A NumberFormatException from the date read is logged at level 5 and leaves date at 0,
        // which sends the packet down the reason branch.
        try {
            this.date = (int) TntBleCommUtils.b().readInt(32, data, 3);
        } catch (NumberFormatException e) {
            Logger2.log("PenBleSDK-" + this.logTag, 5, e, e.getMessage());
        }
        // For a zero date, byte 7 is the reason, and the constructor returns without touching
        // total, index or data.
        if (this.date == 0) {
            this.reason = (int) TntBleCommUtils.b().readInt(8, data, 7);
            return;
        }
        // Otherwise bytes 7, 8 and 9 give total, index and dataLength, and dataLength bytes from
        // offset 10 are copied into data.
        this.total = (int) TntBleCommUtils.b().readInt(8, data, 7);
        this.index = (int) TntBleCommUtils.b().readInt(8, data, 8);
        this.dataLength = (int) TntBleCommUtils.b().readInt(8, data, 9);
        this.data = new byte[this.dataLength];
        // If the packet holds fewer than dataLength bytes after offset 10, arraycopy throws before
        // copying anything. The exception is logged, and data keeps its allocated length filled
        // with zeros.
        try {
            System.arraycopy(data, 10, this.data, 0, this.dataLength);
        } catch (Exception ex) {
            Logger2.error(this.logTag, ex);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder buffer = StringBuilderFactory.create("SyncStatFileRsp{date=");
        buffer.append(this.date);
        buffer.append(", total=");
        buffer.append(this.total);
        buffer.append(", index=");
        buffer.append(this.index);
        buffer.append(", dataLength=");
        buffer.append(this.dataLength);
        buffer.append(", reason=");
        return buffer.append(this.reason).append('}').toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 61;
    }
}
