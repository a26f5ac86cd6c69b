/*
 * Parses a recording-start response with the same layout as RecordResumeRsp, then adjusts the
 * parsed start value. scene and startTime are optional and are checked separately.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class RecordStartRsp extends BasePacket {
    public final int status;
    public final long sessionId;
    public long start;
    public int scene = 0;
    public long startTime = 0;

    public RecordStartRsp(byte[] data) throws Exception {
        super(data);
        this.sessionId = TntBleCommUtils.b().readInt(32, data, 3);
        this.start = TntBleCommUtils.b().readInt(32, data, 7);
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 11);
        // 13 bytes add scene from byte 12, and 17 bytes also add the 32-bit startTime at 13–16. A
        // 13- to 16-byte packet therefore has a scene but startTime 0.
        if (data.length >= 13) {
            this.scene = (int) TntBleCommUtils.b().readInt(8, data, 12);
            if (data.length >= 17) {
                this.startTime = TntBleCommUtils.b().readInt(32, data, 13);
            }
        }
        // The start adjustment runs after all reads. Any start of 8000 or less is forced to 0: for
        // example, 5000 becomes 0, while 8001 is kept.
        if (this.start <= 8000) {
            this.start = 0L;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Long.valueOf(this.sessionId), Long.valueOf(this.start), Integer.valueOf(this.status), Integer.valueOf(this.scene), Long.valueOf(this.startTime)};
        return String.format(Locale.getDefault(), "RecordStartRsp{sessionId=%d, start=%d, status=%d, scene=%d, startTime=%d}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 20;
    }
}
