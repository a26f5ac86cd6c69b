package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class RecordPauseRsp extends BasePacket {
    public boolean fileExist;
    public long fileSize;
    public int reason;
    public long sessionId;

    public RecordPauseRsp(byte[] data) throws Exception {
        super(data);
        // Packets shorter than 8 bytes leave every field at 0 or false. A longer packet fills the
        // fields it has room for, from sessionId at 3 through fileSize ending at byte 12.
        if (data.length < 3 + 4 + 1) {
            return;
        }
        this.sessionId = TntBleCommUtils.b().readInt(32, data, 3);
        this.reason = (int) TntBleCommUtils.b().readInt(8, data, 7);
        if (data.length >= 3 + 4 + 2) {
            this.fileExist = ((int) TntBleCommUtils.b().readInt(8, data, 8)) == 1;
            if (data.length >= 3 + 4 + 2 + 4) {
                this.fileSize = TntBleCommUtils.b().readInt(32, data, 9);
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder buffer = StringBuilderFactory.create("RecordPauseRsp{sessionId=");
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
        return 21;
    }
}
