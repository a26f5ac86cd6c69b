/*
 * Parses an alarm response into start, duration and repeat. Each field is read from a fixed offset
 * after the base constructor has taken the bytes, and toString renders all three for logging.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class AlarmRecRsp extends BasePacket {
    public long duration;
    public int repeat;
    public long start;

    public AlarmRecRsp(byte[] data) throws Exception {
        super(data);
        // Layout from offset 3: start is a 32-bit field at bytes 3–6, duration at 7–10, and repeat
        // a single byte at 11. The reads reach byte 11.
        this.start = TntBleCommUtils.b().readInt(32, data, 3);
        this.duration = TntBleCommUtils.b().readInt(32, data, 7);
        this.repeat = (int) TntBleCommUtils.b().readInt(8, data, 11);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder buffer = StringBuilderFactory.create("AlarmRecRsp{start=");
        buffer.append(this.start);
        buffer.append(", duration=");
        buffer.append(this.duration);
        buffer.append(", repeat=");
        return buffer.append(this.repeat).append('}').toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 106;
    }
}
