/*
 * Parses a recording-stop response. sessionId and reason are always read, followed by an optional
 * file-exists flag and an optional file size.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class RecordStopRsp extends BasePacket {
    public long fileSize;
    public int reason;
    public long sessionId;
    public boolean fileExist = false;

    public RecordStopRsp(byte[] data) throws Exception {
        super(data);
        // sessionId (bytes 3–6) and reason (byte 7) are read unconditionally. Unlike
        // RecordPauseRsp, there is no early return for short packets.
        this.sessionId = TntBleCommUtils.b().readInt(32, data, 3);
        this.reason = (int) TntBleCommUtils.b().readInt(8, data, 7);
        // 9 bytes (3 + 4 + 2) add fileExist, which is true only when byte 8 is 1. 13 bytes add the
        // 32-bit fileSize at 9–12. Without these bytes, fileExist stays false and fileSize stays
        // 0.
        if (data.length >= 3 + 4 + 2) {
            this.fileExist = ((int) TntBleCommUtils.b().readInt(8, data, 8)) == 1;
            if (data.length >= 3 + 4 + 2 + 4) {
                this.fileSize = TntBleCommUtils.b().readInt(32, data, 9);
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder buffer = StringBuilderFactory.create("RecordStopRsp{sessionId=");
        buffer.append(this.sessionId);
        buffer.append(", reason=");
        buffer.append(this.reason);
        buffer.append(", fileExist=");
        buffer.append(this.fileExist);
        buffer.append(", fileSize=");
        buffer.append(this.fileSize);
        buffer.append('}');
        return buffer.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 23;
    }
}
