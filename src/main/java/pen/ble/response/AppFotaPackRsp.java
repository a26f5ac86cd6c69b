/*
 * Parses a firmware pack response holding a uid, a start value and an optional end value. All
 * three are 32-bit fields read in order from offset 3.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class AppFotaPackRsp extends BasePacket {
    public long end;
    public long start;
    public long uid;

    public AppFotaPackRsp(byte[] data) throws Exception {
        super(data);
        // uid occupies bytes 3–6 and start occupies 7–10. Both are always read.
        this.uid = TntBleCommUtils.b().readInt(32, data, 3);
        this.start = TntBleCommUtils.b().readInt(32, data, 7);
        // A packet of 11 bytes or fewer has no end field, so the constructor returns early and end
        // stays 0.
        if (data.length <= 11) {
            return;
        }
        this.end = TntBleCommUtils.b().readInt(32, data, 11);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("AppFotaPackRsp{uid=");
        sb.append(this.uid);
        sb.append(", start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append('}');
        return sb.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 52;
    }
}
