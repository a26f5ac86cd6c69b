/*
 * Parses a recording-resume response. The mandatory fields are sessionId, start and status; scene
 * and startTime are optional and are read together. toString formats all five with the default
 * locale.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class RecordResumeRsp extends BasePacket {
    public final int status;
    public final long sessionId;
    public long start;
    public int scene = 0;
    public long startTime = 0;

    public RecordResumeRsp(byte[] data) throws Exception {
        super(data);
        // sessionId is a 32-bit field at bytes 3–6, start is 32 bits at 7–10 and status is byte
        // 11. These reads always run.
        this.sessionId = TntBleCommUtils.b().readInt(32, data, 3);
        this.start = TntBleCommUtils.b().readInt(32, data, 7);
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 11);
        // scene and startTime are read only when all 17 bytes are present. A 12- to 16-byte packet
        // leaves both at 0; RecordStartRsp, by contrast, reads scene alone from 13 bytes.
        if (data.length >= 17) {
            this.scene = (int) TntBleCommUtils.b().readInt(8, data, 12);
            this.startTime = TntBleCommUtils.b().readInt(32, data, 13);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Long.valueOf(this.sessionId), Long.valueOf(this.start), Integer.valueOf(this.status), Integer.valueOf(this.scene), Long.valueOf(this.startTime)};
        return String.format(Locale.getDefault(), "RecordResumeRsp{sessionId=%d, start=%d, status=%d, scene=%d, startTime=%d}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 22;
    }
}
